/*
 * Runs one deferred job, picked by taskType, on a single payload, so work posted or scheduled
 * across several subsystems shares one Runnable type. run() casts taskPayload to the type each
 * branch expects and acts on it directly. Branches 12 and 13 end by scheduling a new
 * TaskDispatcher of the same type, so each repeats after its delay. Branch 22 always throws.
 * Branch 24 is the one the secondary constructor selects.
 */
package app.tasks

import A.A_2
import A.C_2
import A.D0_2
import A.P0_2
import A.h0_2
import A.w_2
import A.y0_2

import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk

import com.google.android.gms.tasks.Task

import io.flutter.embedding.engine.FlutterJNI

/**
 * taskPayload must match the type the chosen branch casts it to, or run() throws
 * ClassCastException.
 */
class TaskDispatcher(@JvmField val taskPayload: Any?, @JvmField val taskType: Int) : Runnable {

    /**
     * operation is not stored; the instance always runs branch 24, which calls owner.a(null).
     */
    constructor(owner: T0.m_2, operation: T0.Y_2) : this(owner, 24)

    override fun run() {
        when (taskType) {
            0 -> {
                val analyzer = taskPayload as h0_2
                synchronized(analyzer.H) {
                    analyzer.J = null
                    val pending = analyzer.I
                    if (pending != null) {
                        analyzer.I = null
                        analyzer.f(pending)
                    }
                }
            }
            1 -> {
                (taskPayload as D0_2).r()
            }
            2 -> {
                val loader = taskPayload as B4.e
                val queue = loader.f
                // The head of f is run and then removed, until f is empty or l becomes non-null;
                // an exception from the runnable leaves that entry at the head.
                while (!queue.isEmpty() && loader.l == null) {
                    (queue[0] as C4.e).a.run()
                    queue.removeAt(0)
                }
            }
            3 -> {
                val listener = ((taskPayload as y0_2).b as t.y0_2).a as F.o_2?
                if (listener != null) {
                    val request = listener.h
                    J.g_2.g()
                    // h is set only when neither g nor h is already set.
                    if (!request.g && !request.h) {
                        request.h = true
                    }
                }
            }
            4 -> {
                (taskPayload as A0.d_2).onResult(null)
            }
            5 -> {
                val callback = taskPayload as t.x_2
                // K(false) runs only when W is 4 or 5; other values leave callback.c untouched.
                if (callback.c.W == 4 || callback.c.W == 5) {
                    callback.c.K(false)
                }
            }
            6 -> {
                val holder = taskPayload as Z.c_2
                // D() is called only when W equals 10.
                if ((holder.b as t.B_2).W == 10) {
                    (holder.b as t.B_2).D()
                }
            }
            7 -> {
                (taskPayload as j0.l_2).cancel(true)
            }
            8 -> {
                (taskPayload as H0.f_2).f()
                    .i(B0.c_2("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            9 -> {
                (taskPayload as J0.c_2).g()
                    .i(B0.c_2("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            10 -> {
                val runner = taskPayload as J3.S_2
                val datastore = runner.c as R3.A_2
                // A fresh J3.P_2 over datastore.d goes to apply_2; the completion listener runs on
                // (runner.b).a and receives both runner and that transaction.
                val transaction = J3.P_2(datastore.d)
                ((runner.d as G.f0_2).apply_2(transaction) as Task<Any?>)
                    .addOnCompleteListener((runner.b as S3.f_2).a, J3.Q_2(0, runner, transaction))
            }
            11 -> {
                (((taskPayload as E2.y0_2).b as K4.e).e as FlutterJNI).prefetchDefaultFontManager()
            }
            12 -> {
                val scheduler = taskPayload as P0_2
                val backfiller = scheduler.b as L3.e
                // After logging the written count, the job reschedules itself as INDEX_BACKFILL
                // after L3.e.g and stores the new handle in scheduler.c.
                val written = backfiller.b.O("Backfill Indexes", C_2(backfiller, 12)) as Int
                I.r_2.z(1, "IndexBackfiller", "Documents written: %s", written)
                val delay = L3.e.g
                scheduler.c = (scheduler.d as S3.f_2).b(S3.e.INDEX_BACKFILL, delay, TaskDispatcher(scheduler, 12))
            }
            13 -> {
                val scheduler = taskPayload as K4.b_2
                val collector = scheduler.c as L3.m_2
                val params = scheduler.e_2 as L3.r_2
                collector.a.O("Collect garbage", A_2(6, collector, params)) as L3.p_2
                // a_3 is set only after the collection pass returns; the job then reschedules
                // itself as GARBAGE_COLLECTION after L3.r_2.d and stores the handle in
                // scheduler.d.
                scheduler.a_3 = true
                val delay = L3.r_2.d
                scheduler.d = (scheduler.b as S3.f_2).b(S3.e.GARBAGE_COLLECTION, delay, TaskDispatcher(scheduler, 13))
            }
            14 -> {
                // Rebuilds the overlays of every user once, then drops the pending migration entry
                val migration = taskPayload as w_2
                // The one-element array is shared with the L3.J_2 row callback, and found[0] is
                // read after the query to decide whether the rebuild runs.
                val found = arrayOf(false)
                val persistence = migration.b as L3.Q_2
                persistence.f0("SELECT migration_name FROM data_migrations").I(L3.J_2(found, 1))
                if (found[0]) {
                    val uids = HashSet<String>()
                    val cursor = persistence.f0("SELECT DISTINCT uid FROM mutation_queues").Z()
                    // use closes the cursor even if reading a row throws.
                    cursor.use {
                        while (it.moveToNext()) {
                            uids.add(it.getString(0))
                        }
                    }
                    val overlayCache = persistence.f
                    for (uid in uids) {
                        val user = H3.f_2(uid)
                        val queue = persistence.A(user, persistence.z(user))
                        // The HashSet merges duplicates, so a value returned by several batches is
                        // passed to overlayCache.r only once.
                        val keys: MutableSet<Any?> = HashSet()
                        val batches = (queue as J3.S_2).i() as ArrayList<*>
                        for (batch in batches) {
                            keys.addAll((batch as N3.i_2).b())
                        }
                        val documentOverlays = persistence.y(user)
                        c4.v_2(overlayCache, queue, documentOverlays, persistence.z(user), 5).b0(overlayCache.r(keys))
                    }
                    // The migration entry is deleted only after every user is processed, so an
                    // exception midway leaves the entry in place.
                    persistence.e0("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS")
                }
            }
            15 -> {
                (taskPayload as Q.p_2).close()
            }
            16 -> {
                val session = taskPayload as Q.f_2
                // j is set before a() runs, so a() already sees it.
                session.j = true
                session.a()
            }
            17 -> {
                val listeners = (taskPayload as P0_2).b as G4.C_2?
                if (listeners != null) {
                    for (listener in listeners.values) {
                        (listener as Q.o_2).c()
                    }
                }
            }
            18 -> {
                val session = taskPayload as R.e
                session.f = true
                session.a()
            }
            19 -> {
                val listeners = (taskPayload as E4.b_2).e_2 as G4.C_2?
                if (listeners != null) {
                    for (listener in listeners.values) {
                        (listener as Q.o_2).c()
                    }
                }
            }
            20 -> {
                val stream = (taskPayload as B4.j_2).d as R3.c_2
                val simpleName = stream.javaClass.simpleName
                I.r_2.z(1, simpleName, "(%x) Stream is open", System.identityHashCode(stream))
                // The state becomes Open before l.a(), and a health-check timeout is scheduled
                // only when stream.a is null, so repeated opens do not add a second timer.
                stream.h = R3.B_2.Open
                stream.l.a()
                if (stream.a == null) {
                    stream.a = stream.f.b(S3.e.HEALTH_CHECK_TIMEOUT, R3.c_2.p, R3.a_2(stream, 1))
                }
            }
            21 -> {
                val tracker = taskPayload as R3.x_2
                // c is cleared before the check, which requires a to still equal 1; the message is
                // then passed to a, and b(3) runs.
                tracker.c = null
                v2.g_2.z("Timer should be canceled if we transitioned to a different state.",
                    tracker.a == 1)
                tracker.a("Backend didn't respond within 10 seconds\n")
                tracker.b(3)
            }
            22 -> {
                val cause = taskPayload as Throwable
                // Always throws: an OutOfMemoryError cause becomes a new OutOfMemoryError with the
                // original as its cause, and any other cause is wrapped in a RuntimeException.
                if (cause is OutOfMemoryError) {
                    val error = OutOfMemoryError("Firestore (26.1.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    error.initCause(cause)
                    throw error
                }
                throw RuntimeException("Internal error in Cloud Firestore (26.1.0).", cause)
            }
            23 -> {
                val delayedTask = taskPayload as P0_2
                (delayedTask.b as S3.f_2).d()
                // d() always runs first; S() and the stored runnable c run only when d is
                // non-null, with S() first.
                if (delayedTask.d != null) {
                    delayedTask.S()
                    (delayedTask.c as Runnable).run()
                }
            }
            24 -> {
                val owner = taskPayload as T0.m_2
                owner.a(null)
            }
            25 -> {
                val worker = taskPayload as T1.j_2
                (worker.d as U1.h_2).p(C_2(worker, 24))
            }
            26 -> {
                (taskPayload as V4.s_2).g()
            }
            27 -> {
                val request = taskPayload as W.d_2
                request.e()
                val tracker = request.d as W.f_2
                val ids = request.h as HashSet<*>?
                synchronized(tracker.a) {
                    // A null h means every key in tracker.b is processed; otherwise only the ids
                    // in h are processed, and ids absent from b are skipped, all under tracker.a.
                    val iterator = (ids ?: tracker.b.keys).iterator()
                    while (iterator.hasNext()) {
                        val id = iterator.next() as W.a_2
                        if (tracker.b.containsKey(id)) {
                            tracker.l(tracker.b.get(id) as W.b_2)
                        }
                    }
                }
            }
            28 -> {
                val recorder = taskPayload as e0.m_2
                J.g_2.m("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms")
                // X.D_2.r runs only when the quirk lookup returns non-null; otherwise the timeout
                // is only logged.
                if (c0.a_2.a.b(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    X.D_2.r(recorder)
                }
            }
            else -> {
                val setup = (taskPayload as P4.a_2).c as X.B_2
                // The retry runs only while setup.d is false, and the log line includes the
                // attempt counter e.
                if (!setup.d) {
                    J.g_2.m("Recorder", "Retry setupVideo #" + setup.e)
                    val request = setup.a
                    val timebase = setup.b
                    val recorder = setup.g
                    // The retry is posted to recorder.d as a G.a_2 that carries setup, request and
                    // timebase.
                    recorder.z().a(G.a_2(setup, request, timebase, 15), recorder.d)
                }
            }
        }
    }
}
