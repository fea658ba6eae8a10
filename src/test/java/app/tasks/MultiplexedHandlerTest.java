/*
 * Exercises MultiplexedHandler, whose constructor takes a target and usually an integer mode, and
 * which the tests drive through many unrelated methods. Most tests wrap a hand-built target with
 * mh, call one method and then check what the target recorded or returned. Channel tests read the
 * handler that construction registered in an I4.b_2 engine's handlers map. The call helper
 * flattens each reply into an "outcome value" string. Analytics tests start a runtime with
 * Runtimes.start and read back stored event bundles or the newest log line under the FA tag.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.window.BackEvent;
import app.analytics.*;
import app.startup.Completion;
import java.util.*;
import java.util.concurrent.TimeoutException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiplexedHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a Q4.n_2 from the method and args and passes it, with a fresh reply, to onMethodCall.
     * It then joins the reply's outcome and value with a space, so an untouched reply reads "null
     * null" and a success reads "success <value>".
     */
    private static String call(Q4.o_2 handler, String method, Object args) {
        var result = new P4.h_2();
        handler.onMethodCall(new Q4.n_2(method, args), result);
        return result.outcome + " " + result.value;
    }

    private static MultiplexedHandler mh(Object target, int mode) {
        return new MultiplexedHandler(target, mode);
    }

    /**
     * Builds a mode-21 handler on a fresh engine, then swaps its target for views. Calls on the
     * flutter/platform_views channel therefore act on views, or on null when null is passed.
     */
    private static Q4.o_2 platformViews(P4.g_2 views) {
        var engine = new I4.b_2();
        new MultiplexedHandler(engine, 21).target = views;
        return engine.handlers.get("flutter/platform_views");
    }

    @Test
    public void constructorsRegisterChannels() {
        var engine = new I4.b_2();
        new MultiplexedHandler(engine);
        new MultiplexedHandler(engine, 19);
        var sensitive = new MultiplexedHandler(engine, 23);
        var system = (c4.v_2) new MultiplexedHandler(engine, 24).target;
        var back = new MultiplexedHandler(engine, 0);
        var handlers = engine.handlers;
        assertTrue(handlers.get("flutter/keyboard") instanceof P4.a_2);
        // The target is replaced after registration with a lambda that echoes the method name, so
        // the "success isSupported" reply shows that the channel consults the handler's current
        // target.
        sensitive.target = (Q4.o_2) (c, r) -> ((P4.h_2) r).a(c.a);
        assertEquals("success isSupported", call(handlers.get("flutter/sensitivecontent"), "isSupported", null));
        assertEquals("null null", call(handlers.get("flutter/mousecursor"), "activateSystemCursor", null));
        assertTrue(handlers.get("flutter/backgesture") instanceof E2.C_2);
        assertEquals("flutter/backgesture", ((Q4.q) back.target).name);
        // Mode 24 builds a c4.v_2 from the engine, the name flutter/system and Q4.k_2.a, in that
        // order.
        assertEquals(List.of(engine, "flutter/system", Q4.k_2.a), List.of(system.a, system.b, system.c));
    }

    /**
     * The create call must throw NullPointerException only after the request has reached views.
     * The reply stays unset, and the first recorded call gives the request kind and the built
     * request.
     */
    private static P4.d_2 create(String kind, Map<String, Object> args) {
        var views = new P4.g_2();
        var result = new P4.h_2();
        assertThrows(NullPointerException.class,
                () -> platformViews(views).onMethodCall(new Q4.n_2("create", args), result));
        assertNull(result.outcome);
        List<?> request = (List<?>) views.calls.get(0);
        assertEquals(kind, request.get(0));
        return (P4.d_2) request.get(1);
    }

    @Test
    public void createHandsRequestOnThenThrows() {
        var d = create("create", Map.of("id", 1, "viewType", "v", "width", 10.0, "height", 20.0,
                "direction", 0, "hybridFallback", true, "params", new byte[] {7}));
        // Absent top and left read as 0.0, hybridFallback true shows up as 2 in h, and the single
        // param byte 7 is the first element of i.
        assertEquals(List.of(1, "v", 0.0, 0.0, 10.0, 20.0, 0, 2, (byte) 7),
                List.of(d.a, d.b, d.c, d.d, d.e, d.f, d.g, d.h, d.i.get(0)));
        // With hybrid set, the kind becomes createHybrid. Missing width and height read 0.0,
        // direction 1 is kept, h is 3, and with no params i stays null.
        d = create("createHybrid", Map.of("hybrid", true, "id", 3, "direction", 1));
        assertEquals(Arrays.asList(3, 0.0, 0.0, 1, 3, null), Arrays.asList(d.a, d.e, d.f, d.g, d.h, d.i));
    }

    @Test
    public void platformViewCallsReachController() {
        var views = new P4.g_2();
        var handler = platformViews(views);
        // Only resize replies with a value, which is the new width and height as a map.
        assertEquals("success {width=4.0, height=5.0}",
                call(handler, "resize", Map.of("id", 1, "width", 4.0, "height", 5.0)));
        var replies = call(handler, "offset", Map.of("id", 1, "top", 2.0, "left", 3.0))
                + call(handler, "clearFocus", 1) + call(handler, "synchronizeToNativeViewHierarchy", true)
                + call(handler, "touch", Arrays.asList(1, 2, 3L, 4, 5, "p", "c", 6, 7, 0.5, 1.5, 8, 9, 10, 11, 12))
                + call(handler, "setDirection", Map.of("id", 1, "direction", 1))
                + call(handler, "dispose", Map.of("id", 1));
        // Each of the six other calls replies with success and null.
        assertEquals("success null".repeat(6), replies);
        // For touch, the fractional values 0.5 and 1.5 are recorded as floats and the last number
        // as a long. The synchronizeToNativeViewHierarchy call is recorded as synchronize.
        assertEquals(List.of(List.of("resize", 1), List.of("offset", 1, 2.0, 3.0), List.of("clearFocus", 1),
                List.of("synchronize", true),
                List.of("touch", List.of(1, 2, 3L, 4, 5, "p", "c", 6, 7, 0.5f, 1.5f, 8, 9, 10, 11, 12L)),
                List.of("setDirection", 1, 1), List.of("dispose", 1)), views.calls);
    }

    @Test
    public void platformViewFailures() {
        var handler = platformViews(new P4.g_2() {
            // Throwing from m makes clearFocus fail. The error reply begins with the exception's
            // toString, including the id.
            public void m(int id) {
                throw new IllegalStateException("no view " + id);
            }
        });
        assertTrue(call(handler, "clearFocus", 3).startsWith("error java.lang.IllegalStateException: no view 3"));
        assertEquals("notImplemented null", call(handler, "zoom", null));
        assertEquals("null null", call(platformViews(null), "dispose", Map.of("id", 1)));
    }

    @Test
    public void scribeCallsUseInputMethodManager() {
        // Availability is read from the same manager, so the expectation holds whatever value
        // Robolectric reports.
        var manager = context.getSystemService(InputMethodManager.class);
        var available = "success " + manager.isStylusHandwritingAvailable();
        var view = new View(context);
        var scribe = mh(new h2.i_2(new a3.d_2(view, manager)), 22);
        assertEquals(available, call(scribe, "Scribe.isFeatureAvailable", null));
        assertEquals(available, call(scribe, "Scribe.isStylusHandwritingAvailable", null));
        assertEquals("success null", call(scribe, "Scribe.startStylusHandwriting", null));
        // After startStylusHandwriting, the shadow lists the wrapped view as the one handed to the
        // manager.
        assertEquals(List.of(view), shadowOf(manager).getStylusHandwritingViews());
        assertEquals("notImplemented null", call(scribe, "Scribe.x", null));
        // A null delegate leaves the reply untouched.
        assertEquals("null null", call(mh(new h2.i_2(null), 22), "Scribe.isFeatureAvailable", null));
    }

    @Test
    public void setStateKeepsNewestKnownState() {
        var state = new MultiplexedHandler(15);
        // Before any update, the state is M0.l0_2.b.
        assertSame(M0.l0_2.b, state.getState());
        var two = new M0.d_2(2);
        state.setState(two);
        // A d_2 carrying 1 after one carrying 2 is ignored. A new d_2(2) does not replace the held
        // instance either, so assertSame still sees two.
        state.setState(new M0.d_2(1));
        state.setState(new M0.d_2(2));
        assertSame(two, state.getState());
        var failed = new M0.c0_2(3);
        // A c0_2 replaces the held d_2.
        state.setState(failed);
        assertSame(failed, state.getState());
        var last = new M0.a0_2(0);
        state.setState(last);
        // Once an a0_2 is held, a later d_2(9) is ignored.
        state.setState(new M0.d_2(9));
        assertSame(last, state.getState());

        var concurrent = new M0.d_2(5);
        state.target = new T5.s_2(M0.l0_2.b) {
            // When the stored value is still the initial one, F installs concurrent instead of
            // update. It then reports failure, because E() no longer equals update. setState must
            // end up keeping concurrent rather than forcing its own value.
            public synchronized boolean F(Object expect, Object update) {
                // Another writer wins the first exchange.
                return super.F(expect, E() == M0.l0_2.b ? concurrent : update) && E() == update;
            }
        };
        state.setState(new M0.d_2(3));
        assertSame(concurrent, state.getState());
        // With an anonymous k0_2 stored, setState throws I.q.
        state.target = new T5.s_2(new M0.k0_2(1) {});
        assertThrows(I.q.class, () -> state.setState(two));
    }

    @Test
    public void dataStoreCallsGoToDelegate() {
        var flow = new T5.s_2(null);
        var store = mh(new M0.i_2() {
            public T5.d_2 c() {
                return flow;
            }

            // The delegate returns field a of the Q0.d_2 it receives. Getting the original
            // transform back shows that the handler wraps the transform in a Q0.d_2 before
            // forwarding it.
            public Object a(I5.p_2 transform, B5.j_2 continuation) {
                return ((Q0.d_2) transform).a;
            }
        }, 0);
        assertSame(flow, store.c());
        I5.p_2 transform = new I5.p_2() {};
        assertSame(transform, store.a(transform, new B5.j_2() {}));
    }

    @Test
    public void intentSenderResultsInOrder() {
        var manager = new T0.N_2();
        var got = new ArrayList<Object>();
        for (String who : new String[] {"a", "b"}) {
            manager.c.put(who, new T0.u_2() {
                public void t(int requestCode, int resultCode, Intent data) {
                    got.add(who + requestCode + ":" + resultCode);
                }
            });
        }
        // Each call to f below takes the oldest queued request. Call 0 gives a its request 1 with
        // result 0. Call 1 finds no fragment for gone and logs it. Call 2 gives b its request 3
        // with result 2. Call 3 finds the queue empty and logs that too.
        manager.E.addAll(List.of(new T0.J_2("a", 1), new T0.J_2("gone", 2), new T0.J_2("b", 3)));
        var callback = mh(manager, 0);
        for (int i = 0; i < 4; i++) {
            callback.f(new f.a_2(i, null));
        }
        assertEquals(List.of("a1:0", "b3:2"), got);
        var logs = ShadowLog.getLogsForTag("FragmentManager");
        assertEquals("Intent Sender result delivered for unknown Fragment gone", logs.get(0).msg);
        assertEquals("No IntentSenders were started for " + callback, logs.get(1).msg);
    }

    @Test
    public void documentTypesUpdatedInBatches() {
        var argCounts = new ArrayList<Object>();
        var db = new L3.Q_2(context, "db", "key") {
            // Recording the argument count of each e0 call shows how updateDocumentTypes splits
            // its statements.
            public void e0(String sql, Object... args) {
                argCounts.add(args.length);
                super.e0(sql, args);
            }
        };
        var types = new MultiplexedHandler(0);
        var pending = (Map<Object, Object>) types.target;
        var insert = "INSERT INTO remote_documents (path, read_time_seconds, read_time_nanos) VALUES (?, ?, ?)";
        for (int i = 0; i < 230; i++) {
            db.e0(insert, "p" + i, i, 2 * i);
            pending.put(new L3.U_2("p" + i, i, 2 * i), new L3.T_2(i % 3 + 1));
        }
        db.e0(insert, "old", 1, 1);
        // The old row is stored with nanos 1 but keyed here with nanos 2. Its read time therefore
        // does not match, and its type must stay NULL.
        pending.put(new L3.U_2("old", 1, 2), new L3.T_2(1));
        argCounts.clear();
        types.updateDocumentTypes(db);
        // 900 plus 24 makes 924, which is four bound arguments for each of the 231 pending
        // entries. The update therefore runs as 225 entries and then 6.
        assertEquals(List.of(900, 24), argCounts);
        try (var cursor = db.f0("SELECT COUNT(*) FROM remote_documents WHERE document_type ="
                + " read_time_seconds % 3 + 1 OR path = 'old' AND document_type IS NULL").Z()) {
            cursor.moveToNext();
            // 231 is the 230 rows whose type equals seconds % 3 + 1, as keyed above, plus the
            // untouched old row.
            assertEquals(231, cursor.getInt(0));
        }
    }

    @Test
    public void futureCallbacks() {
        var done = new j0.i_2();
        var values = new ArrayList<Object>(List.of("x"));
        mh(done, 8).onSuccess(values);
        values.add("y");
        // Adding y after onSuccess does not change the result, so the future holds the list as it
        // stood when passed in.
        assertEquals(List.of("x"), done.a.join());
        var timedOut = new j0.i_2();
        mh(timedOut, 8).b(new TimeoutException());
        // A TimeoutException completes the future exceptionally, while any other exception
        // completes it with an empty list.
        assertTrue(timedOut.a.isCompletedExceptionally());
        var failed = new j0.i_2();
        mh(failed, 8).b(new Exception());
        assertEquals(List.of(), failed.a.join());

        var replies = new ArrayList<Object>();
        var replying = mh(new V4.K_2() {
            public void a(Object value) {
                replies.add(value);
            }

            public void b(Throwable error) {
                replies.add(error);
            }
        }, 0);
        var io = new Exception();
        replying.onSuccess("x");
        replying.b(new IgnoredFailureException("skipped"));
        replying.b(io);
        // The success value and the IgnoredFailureException each reach the delegate as null, while
        // the plain exception is passed through unchanged.
        assertEquals(Arrays.asList(null, null, io), replies);
    }

    @Test
    public void completerIsAttachedOnce() {
        var chain = new K.d_2();
        var list = new K.o_2();
        var chained = mh(chain, 12);
        var listed = mh(list, 0);
        var first = new j0.i_2();
        // r names the handler inside a type-specific label. A second attach of the same future
        // throws, and both targets keep the first one.
        assertEquals("FutureChain[" + chain + "]", chained.r(first));
        assertEquals("ListFuture[" + listed + "]", listed.r(first));
        assertThrows(IllegalStateException.class, () -> chained.r(first));
        assertThrows(IllegalStateException.class, () -> listed.r(first));
        assertEquals(List.of(first, first), List.of(chain.b, list.f));
    }

    @Test
    public void consumePendingRefreshesOnChange() {
        int[] refreshes = {0};
        var target = new SyncTarget(3, () -> refreshes[0]++);
        var consumer = mh(target, 0);
        target.requested.set(5);
        consumer.consumePending();
        consumer.consumePending();
        target.requested.set(3);
        consumer.consumePending();
        // Over three calls only one refresh is expected. The repeat call with no change does not
        // refresh, and neither does the return to 3.
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void flushRunsPendingActions() {
        var host = new T0.y_2();
        int[] runs = {0};
        host.s.a.add(() -> runs[0]++);
        mh(host, 0).flush();
        assertEquals(1, runs[0]);
    }

    @Test
    public void getGivesRuntimeOrPackageName() {
        // Mode 16 yields an O1.d_2 that holds the wrapped runtime's context.
        assertSame(context, ((O1.d_2) mh(new K2.i_2(context), 16).get()).a);
        assertEquals(context.getPackageName(), mh((v5.a_2) () -> context, 0).get());
        var unnamed = new ContextWrapper(context) {
            public String getPackageName() {
                return null;
            }
        };
        // A null package name is rejected with a NullPointerException carrying this exact message.
        assertEquals("Cannot return null from a non-@Nullable @Provides method", assertThrows(
                NullPointerException.class, () -> mh((v5.a_2) () -> unnamed, 0).get()).getMessage());
    }

    @Test
    public void backEventToMapFields() {
        var expected = new HashMap<String, Object>(Map.of("touchOffset", List.of(1f, 2f), "progress", 0.5f,
                "swipeEdge", BackEvent.EDGE_RIGHT));
        assertEquals(expected, MultiplexedHandler.backEventToMap(new BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT)));
        // An x of NaN turns touchOffset into null, while progress and swipeEdge are kept.
        expected.put("touchOffset", null);
        assertEquals(expected,
                MultiplexedHandler.backEventToMap(new BackEvent(Float.NaN, 2f, 0.5f, BackEvent.EDGE_RIGHT)));
    }

    private static String lastLine() {
        // Returns the Android priority and message of the newest FA entry.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        return logs.get(logs.size() - 1).type + " " + logs.get(logs.size() - 1).msg;
    }

    @Test
    public void logEventRecordsErrorsOnTheClientSide() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        Bundle params = new Bundle();
        params.putString("_ev", "x");
        // With a null app id, the call stores an _err event with origin auto and the _ev value of
        // the params.
        mh(m.eventHandler, 5).logEvent(null, "ignored", params);
        assertEquals("auto _err x", m.getStorage().events.get(0).getString("_o") + " "
                + m.getStorage().events.get(0).getString("_n") + " " + m.getStorage().events.get(0).getString("_ev"));
        // On this handler a named app id is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> mh(m.eventHandler, 5).logEvent("app", "e", params));

        MultiplexedHandler upload = mh(ServiceContext.start(m).controller, 0);
        upload.logEvent("", "ev", params);
        // An empty app id is warned about at once.
        assertEquals(Log.WARN + " AppId not known when logging event: ev", lastLine());
        upload.logEvent("other.app", "ev", params);
        // The other-app warning is only checked after an empty task has gone through Runtimes.run.
        Runtimes.run(m, () -> { });
        assertEquals(Log.WARN + " Event of another app dropped, appId, name: other.app, ev", lastLine());
        // The handler's own package is accepted and stored as the second event, with origin auto.
        upload.logEvent(context.getPackageName(), "ev", params);
        Runtimes.run(m, () -> { });
        assertEquals("auto ev x", m.getStorage().events.get(1).getString("_o") + " "
                + m.getStorage().events.get(1).getString("_n") + " " + m.getStorage().events.get(1).getString("_ev"));
    }

    @Test
    public void uriEventIsStoredAndAgesOut() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        MultiplexedHandler h = mh(m, 0);
        Runtimes.run(m, () -> h.recordUriEvent("", new Bundle()));
        // An empty bundle stores nothing, so there is no time and no elapsed interval.
        assertFalse(h.hasRecordedTime() || h.isIntervalElapsed());
        Bundle attrs = new Bundle();
        attrs.putString("a", "1");
        Runtimes.run(m, () -> h.recordUriEvent("", attrs));
        assertEquals("auto?a=1", m.preferences.pendingValue.get());
        assertTrue(h.hasRecordedTime() && !h.isIntervalElapsed());
        // Moving the stored time back by the flag's maximum age plus one second puts it past the
        // limit.
        m.preferences.pendingTime.set(System.currentTimeMillis() - (Long) Flags.pendingValueMaxAge.value - 1000L);
        assertTrue(h.isIntervalElapsed());
    }

    @Test
    public void zzaRoutesByLevel() {
        MultiplexedHandler h = mh(Runtimes.start(null, new Completion(null, 0L)).eventHandler, 0);
        int[] levels = {1, 2, 2, 2, 4, 5, 5, 5, 9};
        String got = "";
        for (int i = 0; i < levels.length; i++) {
            // Worked case: for i = 1, with level 2, args [1] and the first flag set, the log reads
            // "5 [service] m: 1". With both flags clear, i = 2 gives "[client]", and the second
            // flag drops the prefix altogether.
            h.zza(levels[i], "m", List.<Object>of(1, 2, 3, 4).subList(0, i % 5), i % 4 == 1, i % 4 == 3);
            got += lastLine() + "|";
        }
        assertEquals("6 m|5 [service] m: 1|5 [client] m: 1, 2|5 m: 1, 2, 3|4 m|3 [service] m|3 [client] m: 1|3 m: 1, 2|2 m: 1, 2, 3|", got);
    }

    @Test
    public void ofCharacterReadsOneCharacter() {
        assertSame(ConsentStatus.GRANTED, MultiplexedHandler.ofCharacter("1").target);
        // "1" maps to GRANTED, while the two-character "10" gives UNINITIALIZED.
        assertSame(ConsentStatus.UNINITIALIZED, MultiplexedHandler.ofCharacter("10").target);
    }
}
