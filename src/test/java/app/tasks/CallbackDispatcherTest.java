/*
 * Robolectric tests for CallbackDispatcher, which is built from an opcode, a target and an
 * argument and runs on the calling thread. Each test picks opcodes through the run helper and
 * checks the target's collections, futures and fields afterwards. Three anonymous callback fields
 * record every value or error they receive into got, so tests assert both what arrived and in what
 * order. The tests cover source hand-off, shutdown of a worker thread and executor, closing
 * surfaces, state hand-off and re-evaluation under a registry lock, capture results guarded by
 * abort and ordering checks, result delivery, release tracking, observable values, surface
 * termination and clearing stored persistence.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private final List<Object> got = new ArrayList<>();

    private static void run(int opcode, Object target, Object argument) {
        // Runs on the test thread, so any exception reaches the caller and effects are visible on
        // return.
        new CallbackDispatcher(opcode, target, argument).run();
    }

    private final A0.d_2 callback = new A0.d_2() {
        public void i(Object value) { got.add(value); }
        public void onResult(Object result) { got.add(result); }
    };

    private final G.y0_2 observer = new G.y0_2() {
        public void a(Object value) { got.add(value); }
        public void onError(Throwable error) { got.add(error); }
    };

    private final V4.K_2 reply = new V4.K_2() {
        public void a(Object value) { got.add(value); }
        public void b(Throwable error) { got.add(error); }
    };

    @Test
    public void sourcesAreHandedToTheReceiver() {
        G.o0_2 receiver = new G.o0_2();
        A.e first = new A.e();
        A.z0_2 second = new A.z0_2();
        // Opcodes 0 and 3 both hand the target to the receiver, which keeps them in call order.
        run(0, first, receiver);
        run(3, second, receiver);
        assertEquals(Arrays.asList(first, second), receiver.a);
    }

    @Test
    public void shutDownClearsRegistryStopsExecutorOnceAndCompletes() throws Exception {
        // Every map, set and counter in the registry is filled so the assertions can show that
        // opcode 1 resets each one.
        A.D_2 owner = new A.D_2();
        A.D_2.Registry registry = owner.g.b;
        registry.c.put(1, 1);
        registry.d.put(2, 2);
        registry.e.add(3);
        registry.f.add(4);
        registry.g = 5;
        owner.g.j.a.add(6);
        AtomicInteger shutdowns = new AtomicInteger();
        // The subclass counts shutdown calls; two opcode 1 runs must shut the executor down
        // exactly once.
        owner.d = new A.t_2(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void shutdown() {
                shutdowns.incrementAndGet();
                super.shutdown();
            }
        });
        // A running thread lets the test check that opcode 1 ends it; join waits up to five
        // seconds.
        owner.f = new HandlerThread("camera");
        owner.f.start();
        j0.i_2 completer = new j0.i_2();
        // The second run uses its own completer, so only the first one's null completion is
        // checked.
        run(1, owner, completer);
        run(1, owner, new j0.i_2());
        owner.f.join(5000);
        assertTrue(registry.c.isEmpty() && registry.d.isEmpty() && registry.e.isEmpty() && registry.f.isEmpty());
        assertEquals(0, registry.g);
        assertTrue(owner.g.j.a.isEmpty());
        assertEquals(1, shutdowns.get());
        assertFalse(owner.f.isAlive());
        assertTrue(completer.a.isDone());
        assertNull(completer.a.get());

        // Without a thread the executor stays up, and the completer still completes.
        A.D_2 idle = new A.D_2();
        ExecutorService service = Executors.newSingleThreadExecutor();
        idle.d = new A.t_2(service);
        j0.i_2 idleCompleter = new j0.i_2();
        run(1, idle, idleCompleter);
        assertFalse(service.isShutdown());
        assertTrue(idleCompleter.a.isDone());
        // Stops the executor thread this test created.
        service.shutdown();
    }

    @Test
    public void surfacesAreClosed() {
        A.H0_2 surface = new A.H0_2();
        A.H0_2 other = new A.H0_2();
        A.H0_2 alone = new A.H0_2();
        // Opcode 2 closes both target and argument; a null argument closes only the target.
        run(2, surface, other);
        run(2, alone, null);
        assertTrue(surface.c && other.c && alone.c);
        assertTrue(surface.e.isDone() && other.e.isDone() && alone.e.isDone());
    }

    @Test
    public void stateIsHandedOn() {
        A.C0_2 holder = new A.C0_2();
        A.S0_2 state = new A.S0_2();
        // Opcode 4 stores the argument as the holder's state.
        run(4, holder, state);
        assertSame(state, holder.b);
    }

    @Test
    public void newStateIsAppliedBeforeTheEntryIsReevaluated() {
        B4.g_2 entry = new B4.g_2();
        B4.f_2 state = new B4.f_2();
        state.b = () -> got.add("apply");
        // The evaluation checks which state the entry holds at that moment, so "evaluate new"
        // shows the field was set before re-evaluation.
        entry.e = () -> got.add(entry.f == state ? "evaluate new" : "evaluate old");
        run(5, entry, state);
        assertEquals(Arrays.asList("apply", "evaluate new"), got);
    }

    /**
     * The evaluation records the entry name plus whether the current thread holds the registry's
     * monitor, for example "newtrue".
     */
    private B4.g_2 entry(B4.i_2 registry, String name, Object key) {
        B4.g_2 entry = new B4.g_2();
        entry.f = new B4.f_2();
        entry.f.c = key;
        entry.e = () -> got.add(name + Thread.holdsLock(registry));
        return entry;
    }

    @Test
    public void registeringReevaluatesNewEntryThenEarlierOnesUnderTheLock() {
        B4.i_2 registry = new B4.i_2();
        registry.e.add(entry(registry, "old", null));
        B4.g_2 added = entry(registry, "new", "k");
        registry.f.add(added);
        registry.g.put("k", 1);
        // Opcode 6 is expected to evaluate the added entry first and then the earlier one, both
        // while holding the registry lock, then move the entry to the registered set and drop its
        // pending key.
        run(6, registry, added);
        assertEquals(Arrays.asList("newtrue", "oldtrue"), got);
        assertTrue(registry.e.contains(added) && registry.f.isEmpty());
        assertFalse(registry.g.containsKey("k"));

        // While the entry's loader is still loading, its key stays pending.
        B4.g_2 loading = entry(registry, "loading", "l");
        // The loader's non-empty list is what keeps the key pending.
        loading.f.a = new B4.f_2.Holder();
        B4.e loader = new B4.e();
        loader.f.add(new Object());
        loading.f.a.b = loader;
        registry.g.put("l", 2);
        run(6, registry, loading);
        assertTrue(registry.g.containsKey("l"));
    }

    /**
     * When captured is true the capture future is completed up front; the executor runs callbacks
     * inline, so results arrive before run returns.
     */
    private F.o_2 listener(boolean captured, F.f_2.Receiver receiver) {
        CompletableFuture<Object> capture = new CompletableFuture<>();
        if (captured) {
            capture.complete(null);
        }
        return new F.o_2(new F.o_2.Request(new F.f_2(Runnable::run, receiver), new F.o_2.Capture(capture)));
    }

    @Test
    public void captureResultsReachTheCallbackUnlessAborted() {
        File file = new File("/tmp/shot.jpg");
        F.f_2.Receiver receiver = new F.f_2.Receiver(file, reply);
        F.o_2 aborted = listener(true, receiver);
        // With the abort flag set, opcodes 7, 8 and 10 are all expected to deliver nothing and
        // leave the result future open, while the image given to opcode 7 is flagged.
        aborted.h.g = true;
        A.u0_2 dropped = new A.u0_2();
        run(7, aborted, dropped);
        run(8, aborted, new G3.V_2());
        run(10, aborted, new A.o0_2("late"));
        assertTrue(dropped.a);
        assertNull(receiver.a);
        assertFalse(aborted.h.f.isDone());
        assertTrue(got.isEmpty());

        A.u0_2 image = new A.u0_2();
        F.o_2 done = listener(true, receiver);
        // On the normal path the image reaches the receiver unflagged and completes the result
        // future.
        run(7, done, image);
        assertSame(image, receiver.a);
        assertFalse(image.a);
        assertTrue(done.h.f.isDone());

        // A bitmap is handed on without the capture check.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        run(9, listener(false, receiver), bitmap);
        assertSame(bitmap, receiver.a);

        F.o_2 saved = listener(true, receiver);
        F.o_2 failed = listener(true, receiver);
        // A saved result delivers the file's absolute path through the reply, and a failure
        // delivers the error object itself.
        run(8, saved, new G3.V_2());
        A.o0_2 error = new A.o0_2("failed");
        run(10, failed, error);
        assertEquals(Arrays.asList(file.getAbsolutePath(), error), got);
        assertTrue(saved.h.f.isDone() && failed.h.f.isDone());

        // Without a completed capture, each result opcode must throw with the ordering message.
        for (int opcode : new int[] {7, 8, 10}) {
            try {
                run(opcode, listener(false, receiver), opcode == 7 ? image : opcode == 8 ? new G3.V_2() : error);
                fail();
            } catch (IllegalStateException e) {
                assertEquals("onImageCaptured() must be called before onFinalResult()", e.getMessage());
            }
        }
        try {
            // A result holder built without a receiver is rejected with this message.
            run(12, new F.f_2(Runnable::run, null), error);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("One and only one callback is allowed.", e.getMessage());
        }
    }

    @Test
    public void resultsAreDeliveredToTheirReceivers() {
        F.s_2 listeners = new F.s_2();
        F.q registration = new F.q();
        listeners.e.add(registration);
        // Opcode 11 removes the given registration from the listener set.
        run(11, listeners, registration);
        assertTrue(listeners.e.isEmpty());

        G.H_2 camera = new G.H_2();
        G.I_2 stateObserver = new G.I_2();
        // Opcode 17 adds the state observer and opcode 16 removes it again.
        run(17, camera.l(), stateObserver);
        assertTrue(camera.l().s().b.contains(stateObserver));
        run(16, camera, stateObserver);
        assertTrue(camera.l().s().b.isEmpty());

        kotlin.jvm.internal.r_2 ref = new kotlin.jvm.internal.r_2();
        ref.a = "ref";
        A0.n_2 result = new A0.n_2();
        B0.c_2 failure = new B0.c_2("no");
        H0.f_2 request = new H0.f_2(callback);
        G3.P_2 session = new G3.P_2();
        G3.S_2 event = new G3.S_2();
        session.b.b = got::add;
        run(14, callback, ref);
        run(15, callback, new Exception("boom"));
        run(22, new AbstractMap.SimpleEntry<>(observer, null), new G.u0_2("value"));
        run(24, callback, "any");
        run(26, session, event);
        run(27, request, result);
        run(28, request, ref);
        run(29, request, failure);
        // Opcode 15 wraps the exception in another type with the same message; removing it first
        // lets the rest be compared in order.
        assertEquals("boom", ((B0.a_2) got.remove(1)).getMessage());
        assertEquals(Arrays.asList("ref", "value", "any", event, result, "ref", failure), got);
    }

    @Test
    public void releasingTheLastCameraCompletesTheRelease() throws Exception {
        G.O_2 tracker = new G.O_2();
        G.H_2 first = new G.H_2();
        G.H_2 second = new G.H_2();
        tracker.c.addAll(Arrays.asList(first, second));
        j0.i_2 release = new j0.i_2();
        tracker.e = release;
        tracker.d = new Object();
        // Releasing the first of two tracked items must not complete the release; only the last
        // one does, and it then clears both fields.
        run(18, tracker, first);
        assertFalse(release.a.isDone());
        assertSame(release, tracker.e);
        run(18, tracker, second);
        assertNull(release.a.get());
        assertNull(tracker.e);
        assertNull(tracker.d);
    }

    @Test
    public void observableValuesReachObserversAndCompleters() throws Exception {
        // A completed future delivers its value; a failed one delivers an ExecutionException.
        run(19, new G.a0_2(CompletableFuture.completedFuture("ready")), observer);
        run(19, new G.a0_2(CompletableFuture.failedFuture(new RuntimeException())), observer);
        assertEquals("ready", got.get(0));
        assertTrue(got.get(1) instanceof ExecutionException);

        A.P0_2 observable = new A.P0_2();
        androidx.lifecycle.C_2 live = new androidx.lifecycle.C_2();
        observable.c = live;
        j0.i_2 empty = new j0.i_2();
        // Before any value is set, opcode 21 fails the completer and opcode 23 delivers nothing,
        // so got stays at two entries.
        run(21, observable, empty);
        run(23, observable, observer);
        assertEquals(2, got.size());
        try {
            empty.a.get();
            fail();
        } catch (ExecutionException e) {
            assertEquals("Observable has not yet been initialized with a value.", e.getCause().getMessage());
        }

        live.a = new G.u0_2("current");
        j0.i_2 completer = new j0.i_2();
        // Once a value is present, both opcodes hand it on.
        run(21, observable, completer);
        run(23, observable, observer);
        assertEquals("current", completer.a.get());
        assertEquals("current", got.get(2));
    }

    @Test
    public void surfaceTerminationIsCountedOrReported() {
        G.e0_2 surface = new G.e0_2();
        surface.f();
        int used = G.e0_2.n.get();
        // The count read before the run must drop by one after opcode 20 handles the surface.
        run(20, surface, "stack");
        assertEquals(used - 1, G.e0_2.n.get());

        G.e0_2 broken = new G.e0_2();
        // A failed termination future makes opcode 20 throw with the surface's state in the
        // message and the ExecutionException as the cause.
        broken.e = CompletableFuture.failedFuture(new RuntimeException());
        try {
            run(20, broken, "stack");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("DeferrableSurface " + broken + " [closed: false, use_count: 0] terminated with unexpected exception.",
                    e.getMessage());
            assertTrue(e.getCause() instanceof ExecutionException);
        }
    }

    @Test
    public void clearingPersistenceCompletesTheTaskOrSetsItsFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("store.closed.db");
        file.getParentFile().mkdirs();
        // An empty database file is created so the test can check that clearing deletes it.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).close();
        TaskCompletionSource<Object> cleared = new TaskCompletionSource<>();
        run(25, new FirebaseFirestore(context, "db", "closed"), cleared);
        // trySetException returns false only because the task was already completed, and without
        // an exception.
        assertFalse(cleared.trySetException(new Exception()));
        assertNull(cleared.getTask().getException());
        assertFalse(file.exists());

        // Opening an instance under the same names first makes the later clear fail, and the task
        // is expected to carry that failure.
        new L3.Q_2(context, "db", "open");
        TaskCompletionSource<Object> refused = new TaskCompletionSource<>();
        run(25, new FirebaseFirestore(context, "db", "open"), refused);
        assertTrue(refused.getTask().getException() instanceof G3.I_2);
    }
}
