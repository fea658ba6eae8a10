/*
 * Checks TaskDispatcher, which is built from a payload and an integer type and whose run acts on
 * that payload in a way that differs by type. Each test fills in just the payload fields its type
 * reads, runs one dispatcher through the run helper and inspects the payload afterwards. Types
 * that schedule follow-up work are checked with assertRearmed. It expects a new A.P0_2 that holds
 * a dispatcher for the same payload and type, with a delay near the expected one. Database types
 * use an L3.Q_2 from db, and queue-bound types use an S3.f_2 executor that the test waits on.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.database.Cursor;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private static void run(Object payload, int type) {
        new TaskDispatcher(payload, type).run();
    }

    private static void assertRearmed(Object handle, Object payload, int type, long delay) {
        A.P0_2 timer = (A.P0_2) handle;
        assertSame(payload, ((TaskDispatcher) timer.c).taskPayload);
        assertEquals(type, ((TaskDispatcher) timer.c).taskType);
        // The 2000 ms tolerance absorbs the time that has passed since scheduling.
        assertEquals(delay, ((ScheduledFuture<?>) timer.d).getDelay(TimeUnit.MILLISECONDS), 2000);
    }

    private static L3.Q_2 db(String key) {
        return new L3.Q_2(RuntimeEnvironment.getApplication(), "db", key);
    }

    @Test
    public void pendingAnalysisHandedOn() {
        A.h0_2 analyzer = new A.h0_2();
        List<Object> seen = new ArrayList<>();
        analyzer.a = seen::add;
        analyzer.I = "image";
        analyzer.J = "posted";
        run(analyzer, 0);
        assertEquals(List.of("image"), seen);
        assertNull(analyzer.I);
        assertNull(analyzer.J);
    }

    @Test
    public void oneCallTypesReachTheirTarget() {
        A.D0_2 action = new A.D0_2();
        run(action, 1);
        j0.l_2 future = new j0.l_2();
        run(future, 7);
        K4.e loader = new K4.e();
        loader.e = new io.flutter.embedding.engine.FlutterJNI();
        E2.y0_2 holder = new E2.y0_2();
        holder.b = loader;
        run(holder, 11);
        Q.p_2 part = new Q.p_2();
        run(part, 15);
        T0.m_2 owner = new T0.m_2();
        run(owner, 24);
        // The two-argument constructor also reaches owner, so with type 24 the owner sees two
        // calls.
        new TaskDispatcher(owner, new T0.Y_2()).run();
        V4.s_2 callback = new V4.s_2();
        run(callback, 26);
        assertEquals(1, action.runs);
        assertTrue(future.isCancelled());
        assertTrue(((io.flutter.embedding.engine.FlutterJNI) loader.e).fontManagerPrefetched);
        assertTrue(part.closed);
        assertEquals(2, owner.calls);
        assertEquals(1, callback.calls);
    }

    @Test
    public void queueDrainedUntilStopped() {
        B4.e loader = new B4.e();
        List<Integer> ran = new ArrayList<>();
        loader.f.add(new C4.e(() -> ran.add(1)));
        loader.f.add(new C4.e(() -> loader.l = "failed"));
        loader.f.add(new C4.e(() -> ran.add(3)));
        // The second item sets l, after which draining stops. Item 1 ran, item 2 was taken off the
        // queue, and item 3 is still queued.
        run(loader, 2);
        assertEquals(List.of(1), ran);
        assertEquals(1, loader.f.size());
    }

    @Test
    public void requestFlaggedOnlyWhenNotAborted() {
        F.o_2.Request request = new F.o_2.Request(null, null);
        t.y0_2 session = new t.y0_2();
        session.a = new F.o_2(request);
        A.y0_2 holder = new A.y0_2();
        holder.b = session;
        // While g is set, type 3 leaves h false. Clearing g and running again sets h.
        request.g = true;
        run(holder, 3);
        assertFalse(request.h);
        request.g = false;
        run(holder, 3);
        assertTrue(request.h);
    }

    @Test
    public void callbacksGetResultAndSelectorFailures() {
        List<Object> got = new ArrayList<>();
        A0.d_2 callback = new A0.d_2() {
            public void i(Object value) {
                got.add(((Exception) value).getMessage());
            }

            public void onResult(Object result) {
                got.add(result);
            }
        };
        // Type 4 delivers a null result. Types 8 and 9 each pass i an exception with the same
        // selector-launch message.
        run(callback, 4);
        run(new H0.f_2(callback), 8);
        run(new J0.c_2(callback), 9);
        assertNull(got.get(0));
        assertTrue(((String) got.get(1)).startsWith("Failed to launch the selector UI."));
        assertEquals(got.get(1), got.get(2));
    }

    @Test
    public void cameraCallsDependOnState() {
        t.x_2 callback = new t.x_2();
        callback.c = new t.B_2();
        // Under type 5, a W of 3 is left alone while 5 becomes 1. Type 6 keeps 1 and turns 10 into
        // 4.
        callback.c.W = 3;
        run(callback, 5);
        assertEquals(3, callback.c.W);
        callback.c.W = 5;
        run(callback, 5);
        assertEquals(1, callback.c.W);
        Z.c_2 holder = new Z.c_2();
        holder.b = callback.c;
        run(holder, 6);
        assertEquals(1, callback.c.W);
        callback.c.W = 10;
        run(holder, 6);
        assertEquals(4, callback.c.W);
    }

    @Test
    public void transactionRunAndCompletedOnQueue() throws Exception {
        J3.S_2 runner = new J3.S_2();
        S3.f_2 queue = new S3.f_2();
        R3.A_2 datastore = new R3.A_2();
        datastore.d = new HashMap<>();
        runner.b = queue;
        runner.c = datastore;
        runner.d = new G.f0_2(Map.of("doc", "v"), "done");
        J3.S_2 failing = new J3.S_2();
        failing.b = queue;
        failing.c = new R3.A_2();
        ((R3.A_2) failing.c).d = Map.of(); // the commit throws
        failing.d = runner.d;
        run(runner, 10);
        run(failing, 10);
        // Waiting on an empty task submitted to the same executor ensures the two earlier runs
        // have finished before their results are read.
        queue.a.submit(() -> { }).get();
        assertEquals("done", runner.a.getTask().getResult());
        assertEquals(Map.of("doc", "v"), datastore.d);
        assertTrue(failing.a.getTask().getException() instanceof UnsupportedOperationException);
    }

    @Test
    public void backfillAndGarbageCollectionRearm() {
        L3.e backfiller = new L3.e();
        backfiller.b = db("t12");
        // With f set to 2, only the first two of the three items end up in d.
        backfiller.f = 2;
        backfiller.c.addAll(List.of("a", "b", "c"));
        A.P0_2 backfill = new A.P0_2();
        backfill.b = backfiller;
        backfill.d = new S3.f_2();
        run(backfill, 12);
        assertEquals(List.of("a", "b"), backfiller.d);
        assertRearmed(backfill.c, backfill, 12, L3.e.g);

        L3.m_2 collector = new L3.m_2();
        collector.a = backfiller.b;
        collector.c.put("x", 1);
        collector.c.put("y", 2);
        K4.b_2 gc = new K4.b_2();
        gc.b = backfill.d;
        gc.c = collector;
        // An L3.r_2 of 1 removes x and keeps y. The run sets a_3 and rearms with delay L3.r_2.d.
        gc.e_2 = new L3.r_2(1);
        run(gc, 13);
        assertEquals(Set.of("y"), collector.c.keySet());
        assertTrue(gc.a_3);
        assertRearmed(gc.d, gc, 13, L3.r_2.d);
    }

    private static String rows(L3.Q_2 db, String sql) {
        StringBuilder out = new StringBuilder();
        try (Cursor row = db.f0(sql).Z()) {
            while (row.moveToNext()) {
                out.append(row.getString(0)).append(' ');
            }
        }
        return out.toString();
    }

    @Test
    public void overlaysRebuiltOnlyWhileMigrationPending() {
        L3.Q_2 db = db("t14");
        db.e0("INSERT INTO mutation_queues VALUES ('u1'), ('u2')");
        db.e0("INSERT INTO document_mutations VALUES ('u1', 'd/a', 1), ('u1', 'd/a', 3), ('u2', 'd/b', 2)");
        db.e0("INSERT INTO remote_documents (path) VALUES ('d/a'), ('d/b')");
        A.w_2 migration = new A.w_2();
        migration.b = db;
        String overlays = "SELECT uid || path || largest_batch_id FROM document_overlays ORDER BY uid";
        // Without a BUILD_OVERLAYS row, type 14 writes no overlays.
        run(migration, 14);
        assertEquals("", rows(db, overlays));
        db.e0("INSERT INTO data_migrations VALUES ('BUILD_OVERLAYS')");
        run(migration, 14);
        // u1 has batches 1 and 3 for d/a, and its overlay keeps the larger, 3. The marker row is
        // deleted once the overlays are built.
        assertEquals("u1d/a3 u2d/b2 ", rows(db, overlays));
        assertEquals("", rows(db, "SELECT * FROM data_migrations"));
    }

    @Test
    public void sessionsReleasedAndListenersNotified() {
        Q.f_2 session = new Q.f_2();
        run(session, 16);
        R.e other = new R.e();
        run(other, 18);
        assertTrue(session.released && other.released);
        Q.o_2 listener = new Q.o_2();
        G4.C_2 listeners = new G4.C_2();
        listeners.put(1, listener);
        A.P0_2 holder = new A.P0_2();
        // This first type-17 run has no listener map. Only the run after b is set and the type-19
        // camera run reach the listener, giving two calls.
        run(holder, 17);
        holder.b = listeners;
        run(holder, 17);
        E4.b_2 camera = new E4.b_2();
        camera.e_2 = listeners;
        run(camera, 19);
        assertEquals(2, listener.calls);
    }

    @Test
    public void streamOpenedWithOneHealthCheckTimer() {
        R3.c_2 stream = new R3.c_2();
        int[] opened = {0};
        stream.l = () -> opened[0]++;
        stream.f = new S3.f_2();
        B4.j_2 callback = new B4.j_2();
        callback.d = stream;
        run(callback, 20);
        Object timer = stream.a;
        // The second run opens the stream again but reuses the first health-check timer. That
        // timer's delay stays within two seconds of R3.c_2.p.
        run(callback, 20);
        assertEquals(R3.B_2.Open, stream.h);
        assertEquals(2, opened[0]);
        assertSame(timer, stream.a);
        assertEquals(R3.c_2.p, ((ScheduledFuture<?>) ((A.P0_2) timer).d).getDelay(TimeUnit.MILLISECONDS), 2000);
    }

    @Test
    public void trackerTimeoutMovesToOfflineOnlyFromState1() {
        R3.x_2 tracker = new R3.x_2();
        tracker.a = 1;
        tracker.c = "timer";
        // From state 1, type 21 clears the timer, moves to state 3 and records a message. A second
        // run, now from state 3, fails an assertion.
        run(tracker, 21);
        assertNull(tracker.c);
        assertEquals(3, tracker.a);
        assertTrue(tracker.d.startsWith("Backend didn't respond"));
        assertThrows(AssertionError.class, () -> run(tracker, 21));
    }

    @Test
    public void throwablesWrappedAsGiven() {
        OutOfMemoryError oom = new OutOfMemoryError();
        // An OutOfMemoryError comes back as a new OutOfMemoryError whose cause is the original. An
        // IOException is wrapped in a RuntimeException.
        Throwable thrown = assertThrows(OutOfMemoryError.class, () -> run(oom, 22));
        assertSame(oom, thrown.getCause());
        IOException io = new IOException();
        assertSame(io, assertThrows(RuntimeException.class, () -> run(io, 22)).getCause());
    }

    @Test
    public void delayedTaskRunsOnlyWhileScheduled() throws Exception {
        S3.f_2 queue = new S3.f_2();
        int[] ran = {0};
        Object timer = queue.b(S3.e.INDEX_BACKFILL, 60_000, () -> ran[0]++);
        // Type 23 refuses to run off the queue's thread. On the executor, the first run fires the
        // action and the second does nothing, so the action ran once.
        assertThrows(IllegalStateException.class, () -> run(timer, 23));
        queue.a.submit(new TaskDispatcher(timer, 23)).get();
        queue.a.submit(new TaskDispatcher(timer, 23)).get();
        assertEquals(1, ran[0]);
    }

    @Test
    public void workerStartedOnTaskExecutor() {
        T1.j_2 worker = new T1.j_2();
        // A direct executor makes the start happen inside run.
        worker.d = new U1.h_2(Runnable::run);
        run(worker, 25);
        assertEquals(1, worker.starts);
    }

    @Test
    public void trackedIdsVisited() {
        W.f_2 tracker = new W.f_2();
        W.a_2 id = new W.a_2();
        W.b_2 item = new W.b_2();
        tracker.b.put(id, item);
        tracker.b.put(new W.a_2(), new W.b_2());
        W.d_2 request = new W.d_2();
        request.d = tracker;
        run(request, 27);
        // Before h is set, the run visits both tracked items. The second run visits only ids that
        // are both in h and tracked. item therefore reaches 2, the other stays at 1, and the
        // untracked id is skipped.
        request.h = new HashSet<>(List.of(id, new W.a_2()));
        run(request, 27);
        assertTrue(request.started);
        for (W.b_2 each : tracker.b.values()) {
            assertEquals(each == item ? 2 : 1, each.a);
        }
    }

    @Test
    public void recorderTimeoutDeactivatesSurfaceOnlyWithQuirk() {
        e0.m_2 recorder = new e0.m_2();
        // c0.a_2.a.c is reached through a class, so it is cleared before and after to keep the
        // quirk from affecting other tests.
        c0.a_2.a.c.clear();
        run(recorder, 28);
        assertTrue(recorder.encoderSurfaceActive);
        c0.a_2.a.c.add(new androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk());
        run(recorder, 28);
        assertFalse(recorder.encoderSurfaceActive);
        c0.a_2.a.c.clear();
    }

    @Test
    public void setupRetriedUntilDone() {
        X.B_2 setup = new X.B_2();
        setup.g = new e0.m_2();
        setup.g.d = Runnable::run;
        P4.a_2 holder = new P4.a_2(null);
        holder.c = setup;
        // Type 29 leaves e at 0 while c is incomplete. Completing c sets d, and type 30 then
        // raises e to 1.
        run(holder, 29);
        assertEquals(0, setup.e);
        setup.g.c.complete(null);
        assertTrue(setup.d);
        run(holder, 30);
        assertEquals(1, setup.e);
    }
}
