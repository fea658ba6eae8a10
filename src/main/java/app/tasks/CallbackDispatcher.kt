/*
 * Runs one of many small deferred actions on the target and argument it was built with, so that
 * each action can be handed to an executor as a single Runnable. run() switches on opcode and
 * casts both operands to the types that branch expects. It then either acts inline or forwards to
 * a private helper. Branches 8 and 10 queue a new CallbackDispatcher with opcode 13 or 12 on a
 * callback's executor, so one dispatch can lead to a second one on another thread. If the opcode
 * and operand types do not match, the ClassCastException surfaces only when run() executes, not at
 * construction.
 */
package app.tasks

import A.C0_2
import A.D_2
import A.H0_2
import A.P0_2
import A.S0_2
import A.e
import A.o0_2
import A.t_2
import A.u0_2
import A.z0_2

import android.graphics.Bitmap

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore

import java.io.File
import java.util.Objects
import java.util.concurrent.ExecutionException

/**
 * The three fields are set once at construction and read by run() and its helpers;
 * awaitSurfaceTermination reads target and argument directly instead of taking them as parameters.
 */
class CallbackDispatcher(
    @JvmField val opcode: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        // Opcodes 0 through 28 each pick a branch; any other value falls to the else branch, which
        // casts argument to B0.c_2.
        when (opcode) {
            0 -> {
                val source = target as e
                (argument as G.o0_2).b(source)
            }
            1 -> {
                shutDown(target, argument)
            }
            2 -> {
                val surface = target as H0_2
                // The second surface is nullable and is skipped when null, while the first always
                // has f() called.
                val other = argument as H0_2?
                surface.f()
                other?.f()
            }
            3 -> {
                val source = target as z0_2
                (argument as G.o0_2).b(source)
            }
            4 -> (target as C0_2).a(argument as S0_2)
            5 -> {
                val owner = target as B4.g_2
                val state = argument as B4.f_2
                // Order matters: state.b runs before the state is stored in owner.f, and owner.e
                // runs only after that store, so it sees the new state.
                state.b.run()
                owner.f = state
                owner.e.run()
            }
            6 -> {
                val registry = target as B4.i_2
                val entry = argument as B4.g_2
                synchronized(registry) {
                    // The snapshot is taken before entry is added, so the loop below revisits only
                    // entries that were already in e; if entry was already there, i runs for it
                    // twice.
                    val previous = HashSet(registry.e as HashSet<B4.g_2>)
                    (registry.f as HashSet<Any?>).remove(entry)
                    (registry.e as HashSet<B4.g_2>).add(entry)
                    val holder = entry.f?.a
                    // The pending mapping is removed when holder is null or when j() on its b
                    // returns false; a true result keeps the mapping in g.
                    if (holder == null || !(holder.b as B4.e).j()) {
                        if (entry.f?.a() != null) {
                            val pending = registry.g as HashMap<Any?, Any?>
                            pending.remove(entry.f?.a())
                        }
                    }
                    // i runs first for entry, then for every snapshot entry, all while the
                    // registry lock is held.
                    registry.i(entry)
                    for (other in previous) {
                        registry.i(other)
                    }
                }
            }
            7 -> {
                val listener = target as F.o_2
                val image = argument as u0_2
                val request = listener.h
                J.g_2.g()
                // When request.g is set, the image is closed here and never reaches the callback.
                if (request.g) {
                    image.close()
                } else {
                    v0.d_2.g("onImageCaptured() must be called before onFinalResult()", request.c.b.isDone)
                    request.a()
                    val callback = request.a
                    // Delivery runs on the callback's executor c, not on the thread running this
                    // branch.
                    callback.c.execute(F.t_2(callback, image, 0))
                }
            }
            8 -> {
                val listener = target as F.o_2
                val results = argument as G3.V_2
                val request = listener.h
                J.g_2.g()
                if (!request.g) {
                    v0.d_2.g("onImageCaptured() must be called before onFinalResult()", request.c.b.isDone)
                    request.a()
                    val callback = request.a
                    // Opcode 13 re-enters this class as dispatchSavedResult on that executor.
                    callback.c.execute(CallbackDispatcher(13, callback, results))
                }
            }
            9 -> {
                val listener = target as F.o_2
                val bitmap = argument as Bitmap
                val request = listener.h
                J.g_2.g()
                // Unlike branches 7, 8 and 10, the bitmap branch skips the isDone check and
                // request.a() before handing off.
                if (!request.g) {
                    val callback = request.a
                    callback.c.execute(F.t_2(callback, bitmap, 1))
                }
            }
            10 -> {
                val listener = target as F.o_2
                val error = argument as o0_2
                val request = listener.h
                J.g_2.g()
                if (!request.g) {
                    v0.d_2.g("onImageCaptured() must be called before onFinalResult()", request.c.b.isDone)
                    request.a()
                    J.g_2.g()
                    val callback = request.a
                    // Opcode 12 routes the error to dispatchError on the callback's executor.
                    callback.c.execute(CallbackDispatcher(12, callback, error))
                }
            }
            11 -> remove(target, argument)
            12 -> dispatchError(target, argument)
            13 -> dispatchSavedResult(target, argument)
            14 -> (target as A0.d_2).i((argument as kotlin.jvm.internal.r_2).a)
            15 -> reportException(target, argument)
            16 -> detachObserver(target, argument)
            17 -> attachObserver(target, argument)
            18 -> {
                val tracker = target as G.O_2
                val camera = argument as G.H_2
                synchronized(tracker.a) {
                    tracker.c.remove(camera)
                    // The last released camera completes the pending release
                    if (tracker.c.isEmpty()) {
                        // e is used before it is nulled; swapping these lines would call b on
                        // null.
                        tracker.e.b(null)
                        tracker.e = null
                        tracker.d = null
                    }
                }
            }
            19 -> {
                val source = target as G.a0_2
                val observer = argument as G.y0_2
                try {
                    // If reading source.a.b throws ExecutionException or InterruptedException, the
                    // error goes to onError; any other exception propagates out of run().
                    observer.a(source.a.b)
                } catch (error: ExecutionException) {
                    observer.onError(error)
                } catch (error: InterruptedException) {
                    observer.onError(error)
                }
            }
            20 -> awaitSurfaceTermination()
            21 -> {
                val observable = target as P0_2
                val completer = argument as j0.i_2
                val current = (observable.c as androidx.lifecycle.C_2).d() as G.u0_2?
                if (current == null) {
                    // A null value fails the completer with IllegalStateException; otherwise the
                    // completer gets the wrapped a.
                    completer.d(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    completer.b(current.a)
                }
            }
            22 -> notifyObserver(target, argument)
            23 -> {
                val observable = target as P0_2
                val observer = argument as G.y0_2
                // This is the same read as opcode 21, but a missing value is ignored and the
                // observer is not called.
                val current = (observable.c as androidx.lifecycle.C_2).d() as G.u0_2?
                if (current != null) {
                    observer.a(current.a)
                }
            }
            24 -> deliverResult(target, argument)
            25 -> clearPersistence(target, argument)
            26 -> (target as G3.P_2).b.b.c(argument as G3.S_2)
            27 -> (target as H0.f_2).f().onResult(argument as A0.n_2)
            28 -> (target as H0.f_2).f().i((argument as kotlin.jvm.internal.r_2).a)
            else -> (target as H0.f_2).f().i(argument as B0.c_2)
        }
    }

    // Clears the registered cameras, stops the camera thread and completes the shutdown.
    private fun shutDown(target: Any?, argument: Any?) {
        val owner = target as D_2
        val completer = argument as j0.i_2
        val repository = owner.g
        val registry = repository.b
        // All four collections and the counter g are reset under registry.a, so no other holder of
        // that lock sees a partial clear.
        synchronized(registry.a) {
            registry.c.clear()
            registry.d.clear()
            registry.f.clear()
            registry.e.clear()
            registry.g = 0
        }
        repository.j.d()
        // The executor shutdown and quit run only when owner.f is non-null; completer.b(null) is
        // reached in both cases.
        if (owner.f != null) {
            val executor = owner.d
            if (executor is t_2) {
                synchronized(executor.a) {
                    // The isShutdown check and the shutdown call are both made under executor.a.
                    if (!executor.b.isShutdown) {
                        executor.b.shutdown()
                    }
                }
            }
            owner.f.quit()
        }
        completer.b(null)
    }

    private fun remove(target: Any?, argument: Any?) {
        (target as F.s_2).e.remove(argument as F.q)
    }

    private fun dispatchError(target: Any?, argument: Any?) {
        val callback = target as F.f_2
        val error = argument as o0_2
        // A null d throws IllegalStateException with this message instead of delivering the error.
        val receiver = callback.d ?: throw IllegalStateException("One and only one callback is allowed.")
        receiver.W(error)
    }

    private fun dispatchSavedResult(target: Any?, argument: Any?) {
        val callback = target as F.f_2
        val results = argument as G3.V_2
        val receiver = callback.d
        // Both checks throw NullPointerException before the path is read; results is only checked
        // and is not passed on.
        Objects.requireNonNull(receiver)
        Objects.requireNonNull(results)
        V4.n0_2.b((receiver.b as File).absolutePath, receiver.c as V4.K_2)
    }

    private fun reportException(target: Any?, argument: Any?) {
        val callback = target as A0.d_2
        val error = argument as Exception
        // Only the exception's message, which may be null, is wrapped in B0.a_2; the exception
        // object itself is not forwarded.
        callback.i(B0.a_2(error.message))
    }

    private fun detachObserver(target: Any?, argument: Any?) {
        val camera = target as G.H_2
        val observer = argument as androidx.lifecycle.D_2
        camera.l().s().j(observer)
    }

    private fun attachObserver(target: Any?, argument: Any?) {
        val camera = target as G.F_2
        val observer = argument as G.I_2
        camera.s().f(observer)
    }

    private fun notifyObserver(target: Any?, argument: Any?) {
        // The entry's key is the observer; the entry's value is not read.
        val entry = target as Map.Entry<*, *>
        val result = argument as G.u0_2
        val observer = entry.key as G.y0_2
        observer.a(result.a)
    }

    // Waits for the surface to terminate; an abnormal termination is logged and rethrown.
    private fun awaitSurfaceTermination() {
        val surface = target as G.e0_2
        val creationStack = argument as String
        try {
            // get() blocks until e completes; on a normal result, surface.e receives the
            // decremented n counter and the current m.
            surface.e.get()
            surface.e(G.e0_2.n.decrementAndGet(), G.e0_2.m.get(), "Surface terminated")
        } catch (error: Exception) {
            J.g_2.p("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$creationStack")
            // The message reads c and b under surface.a so that both values come from the same
            // locked state.
            synchronized(surface.a) {
                val message = String.format(
                    "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                    surface, surface.c, surface.b
                )
                throw IllegalArgumentException(message, error)
            }
        }
    }

    private fun deliverResult(target: Any?, argument: Any?) {
        (target as A0.d_2).i(argument)
    }

    private fun clearPersistence(target: Any?, argument: Any?) {
        val firestore = target as FirebaseFirestore
        val taskCompletionSource = argument as TaskCompletionSource<Any?>
        try {
            // On success the task gets a null result; only G3.I_2 is routed to the task, and other
            // exceptions propagate out of run().
            L3.Q_2.c0(firestore.b, firestore.c, firestore.d)
            taskCompletionSource.setResult(null)
        } catch (error: G3.I_2) {
            taskCompletionSource.setException(error)
        }
    }
}
