package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.window.BackEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiplexedHandlerTest {
    private static P4.h_2 call(Q4.o_2 handler, String method, Object args) {
        P4.h_2 result = new P4.h_2();
        handler.onMethodCall(new Q4.n_2(method, args), result);
        return result;
    }

    private static MultiplexedHandler platformViews(P4.g_2 views) {
        return new MultiplexedHandler(new MultiplexedHandler(views, 21), 20);
    }

    @Test
    public void constructorsRegisterTheirChannels() {
        I4.b_2 engine = new I4.b_2();
        new MultiplexedHandler(engine);
        MultiplexedHandler cursor = new MultiplexedHandler(engine, 19);
        MultiplexedHandler views = new MultiplexedHandler(engine, 21);
        MultiplexedHandler sensitive = new MultiplexedHandler(engine, 23);
        MultiplexedHandler system = new MultiplexedHandler(engine, 24);
        MultiplexedHandler back = new MultiplexedHandler(engine, 0);
        assertEquals(Set.of("flutter/keyboard", "flutter/mousecursor", "flutter/platform_views",
                "flutter/sensitivecontent", "flutter/backgesture"), engine.handlers.keySet());
        assertTrue(engine.handlers.get("flutter/keyboard") instanceof P4.a_2);
        assertSame(cursor, ((SessionTracker) engine.handlers.get("flutter/mousecursor")).owner);
        assertSame(sensitive, ((SessionTracker) engine.handlers.get("flutter/sensitivecontent")).owner);
        assertTrue(engine.handlers.get("flutter/backgesture") instanceof E2.C_2);
        assertEquals("flutter/backgesture", ((Q4.q) back.pending).name);
        c4.v_2 channel = (c4.v_2) system.pending;
        assertEquals(List.of(engine, "flutter/system", Q4.k_2.a), List.of(channel.a, channel.b, channel.c));

        P4.g_2 controller = new P4.g_2();
        views.pending = controller;
        P4.h_2 result = new P4.h_2();
        engine.b("flutter/platform_views", new Q4.n_2("clearFocus", 7), result);
        assertEquals("success", result.outcome);
        assertEquals(List.of(List.of("clearFocus", 7)), controller.calls);
    }

    private static P4.d_2 create(P4.g_2 views, Map<String, Object> args) {
        P4.h_2 result = new P4.h_2();
        assertThrows(NullPointerException.class,
                () -> platformViews(views).onMethodCall(new Q4.n_2("create", args), result));
        assertNull(result.outcome);
        List<?> last = (List<?>) views.calls.get(views.calls.size() - 1);
        return (P4.d_2) last.get(1);
    }

    @Test
    public void createHandsTheRequestOnThenThrows() {
        P4.g_2 views = new P4.g_2();
        P4.d_2 fallback = create(views, Map.of("id", 1, "viewType", "map", "width", 10.0, "height", 20.0,
                "direction", 0, "hybridFallback", true, "params", new byte[] {7}));
        assertEquals(List.of(1, "map", 0.0, 0.0, 10.0, 20.0, 0, 2, (byte) 7),
                List.of(fallback.a, fallback.b, fallback.c, fallback.d, fallback.e, fallback.f, fallback.g,
                        fallback.h, fallback.i.get(0)));
        P4.d_2 plain = create(views, Map.of("id", 2, "top", 3.0, "left", 4.0, "width", 5.0, "height", 6.0,
                "direction", 1));
        assertEquals(List.of(3.0, 4.0, 1), List.of(plain.c, plain.d, plain.h));
        assertNull(plain.i);
        P4.d_2 hybrid = create(views, Map.of("hybrid", true, "id", 3, "viewType", "web", "direction", 1));
        assertEquals(List.of(3, 0.0, 0.0, 1, 3), List.of(hybrid.a, hybrid.e, hybrid.f, hybrid.g, hybrid.h));
        assertEquals(List.of("create", "create", "createHybrid"),
                List.of(((List<?>) views.calls.get(0)).get(0), ((List<?>) views.calls.get(1)).get(0),
                        ((List<?>) views.calls.get(2)).get(0)));
    }

    @Test
    public void platformViewCallsReachTheController() {
        P4.g_2 views = new P4.g_2();
        MultiplexedHandler handler = platformViews(views);
        assertEquals("success", call(handler, "offset", Map.of("id", 1, "top", 2.0, "left", 3.0)).outcome);
        assertEquals(Map.of("width", 4.0, "height", 5.0),
                call(handler, "resize", Map.of("id", 1, "width", 4.0, "height", 5.0)).value);
        assertEquals("success", call(handler, "clearFocus", 1).outcome);
        assertEquals("success", call(handler, "synchronizeToNativeViewHierarchy", true).outcome);
        assertEquals("success", call(handler, "touch",
                Arrays.asList(1, 2, 3L, 4, 5, "p", "c", 6, 7, 0.5, 1.5, 8, 9, 10, 11, 12)).outcome);
        assertEquals("success", call(handler, "setDirection", Map.of("id", 1, "direction", 1)).outcome);
        assertEquals("success", call(handler, "dispose", Map.of("id", 1)).outcome);
        assertEquals(List.of(List.of("offset", 1, 2.0, 3.0), List.of("resize", 1), List.of("clearFocus", 1),
                List.of("synchronize", true),
                List.of("touch", List.of(1, 2, 3L, 4, 5, "p", "c", 6, 7, 0.5f, 1.5f, 8, 9, 10, 11, 12L)),
                List.of("setDirection", 1, 1), List.of("dispose", 1)), views.calls);
    }

    @Test
    public void platformViewErrorsUnknownCallsAndNoController() {
        P4.g_2 failing = new P4.g_2() {
            @Override
            public void m(int id) {
                throw new IllegalStateException("no view " + id);
            }

            @Override
            public void q(P4.d_2 request) {
                throw new IllegalStateException("cannot create");
            }
        };
        MultiplexedHandler handler = platformViews(failing);
        P4.h_2 error = call(handler, "clearFocus", 3);
        assertEquals("error", error.outcome);
        assertTrue(((String) error.value).contains("no view 3"));
        error = call(handler, "create", Map.of("id", 1, "width", 1.0, "height", 1.0, "direction", 0));
        assertTrue(((String) error.value).contains("cannot create"));
        assertEquals("notImplemented", call(handler, "zoom", null).outcome);
        assertNull(call(platformViews(null), "dispose", Map.of("id", 1)).outcome);
    }

    @Test
    public void scribeCallsUseTheInputMethodManager() {
        Context context = RuntimeEnvironment.getApplication();
        InputMethodManager manager = context.getSystemService(InputMethodManager.class);
        boolean available = manager.isStylusHandwritingAvailable();
        MultiplexedHandler scribe = new MultiplexedHandler(new h2.i_2(new a3.d_2(new View(context), manager)), 22);
        P4.h_2 result = call(scribe, "Scribe.isFeatureAvailable", null);
        assertEquals(List.of("success", available), List.of(result.outcome, result.value));
        result = call(scribe, "Scribe.isStylusHandwritingAvailable", null);
        assertEquals(List.of("success", available), List.of(result.outcome, result.value));
        assertEquals("success", call(scribe, "Scribe.startStylusHandwriting", null).outcome);
        assertEquals("notImplemented", call(scribe, "Scribe.other", null).outcome);
        assertNull(call(new MultiplexedHandler(new h2.i_2(null), 22), "Scribe.isFeatureAvailable", null).outcome);
    }

    @Test
    public void setStateKeepsTheNewestKnownState() {
        MultiplexedHandler state = new MultiplexedHandler(15);
        assertSame(M0.l0_2.b, state.getState());
        M0.d_2 two = new M0.d_2(2);
        state.setState(two);
        state.setState(new M0.d_2(1));
        state.setState(new M0.d_2(2));
        assertSame(two, state.getState());
        M0.c0_2 failed = new M0.c0_2(3);
        state.setState(failed);
        assertSame(failed, state.getState());
        M0.a0_2 last = new M0.a0_2(0);
        state.setState(last);
        state.setState(new M0.d_2(9));
        assertSame(last, state.getState());

        M0.d_2 concurrent = new M0.d_2(5);
        state.pending = new T5.s_2(M0.l0_2.b) {
            boolean raced;

            @Override
            public synchronized boolean F(Object expect, Object update) {
                if (raced) {
                    return super.F(expect, update);
                }
                raced = super.F(expect, concurrent); // another writer wins the first exchange
                return false;
            }
        };
        state.setState(new M0.d_2(3));
        assertSame(concurrent, state.getState());
        MultiplexedHandler odd = new MultiplexedHandler(15);
        odd.setState(new M0.k0_2(1) {});
        assertThrows(I.q.class, () -> odd.setState(new M0.d_2(6)));
    }

    @Test
    public void dataStoreCallsGoToTheDelegate() {
        T5.s_2 flow = new T5.s_2(null);
        MultiplexedHandler store = new MultiplexedHandler(new M0.i_2() {
            @Override
            public T5.d_2 c() {
                return flow;
            }

            @Override
            public Object a(I5.p_2 transform, B5.j_2 continuation) {
                return transform instanceof Q0.d_2 ? transform.invoke(1, continuation) : null;
            }
        }, 0);
        assertSame(flow, store.c());
        assertEquals(2, store.a((value, continuation) -> (Integer) value + 1, new B5.j_2() {}));
    }

    @Test
    public void intentSenderResultsGoToFragmentsInLaunchOrder() {
        T0.N_2 manager = new T0.N_2();
        List<String> delivered = new ArrayList<>();
        for (String who : new String[] {"a", "b"}) {
            manager.c.put(who, new T0.u_2() {
                @Override
                public void t(int requestCode, int resultCode, Intent data) {
                    delivered.add(who + requestCode + ":" + resultCode);
                }
            });
        }
        manager.E.add(new T0.J_2("a", 1));
        manager.E.add(new T0.J_2("gone", 2));
        manager.E.add(new T0.J_2("b", 3));
        MultiplexedHandler callback = new MultiplexedHandler(manager, 0);
        for (int i = 0; i < 4; i++) {
            callback.f(new f.a_2(i, null));
        }
        assertEquals(List.of("a1:0", "b3:2"), delivered);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FragmentManager")) {
            logged.add(item.msg);
        }
        assertEquals(List.of("Intent Sender result delivered for unknown Fragment gone",
                "No IntentSenders were started for " + callback), logged);
    }

    @Test
    public void documentTypesAreUpdatedInBatches() {
        List<Integer> argCounts = new ArrayList<>();
        L3.Q_2 db = new L3.Q_2(RuntimeEnvironment.getApplication(), "db", "key") {
            @Override
            public void e0(String sql, Object... args) {
                argCounts.add(args.length);
                super.e0(sql, args);
            }
        };
        MultiplexedHandler types = new MultiplexedHandler(0);
        @SuppressWarnings("unchecked")
        Map<Object, Object> pending = (ConcurrentHashMap<Object, Object>) types.pending;
        for (int i = 0; i < 230; i++) {
            db.e0("INSERT INTO remote_documents (path, read_time_seconds, read_time_nanos) VALUES (?, ?, ?)",
                    "p" + i, i, 2 * i);
            pending.put(new L3.U_2("p" + i, i, 2 * i), new L3.T_2(i % 3 + 1));
        }
        db.e0("INSERT INTO remote_documents (path, read_time_seconds, read_time_nanos) VALUES ('old', 1, 1)");
        pending.put(new L3.U_2("old", 1, 2), new L3.T_2(1));
        argCounts.clear();

        types.updateDocumentTypes(db);
        assertEquals(List.of(900, 24), argCounts);
        assertTrue(pending.isEmpty());
        try (Cursor cursor = db.f0("SELECT COUNT(*) FROM remote_documents WHERE document_type ="
                + " read_time_seconds % 3 + 1 UNION ALL SELECT COUNT(*) FROM remote_documents WHERE"
                + " document_type IS NULL").Z()) {
            cursor.moveToNext();
            assertEquals(230, cursor.getInt(0));
            cursor.moveToNext();
            assertEquals(1, cursor.getInt(0));
        }
    }

    @Test
    public void futureCallbacksCompleteOrReply() throws Exception {
        j0.i_2 done = new j0.i_2();
        List<Object> values = new ArrayList<>(List.of("x"));
        new MultiplexedHandler(done, 8).onSuccess(values);
        values.add("y");
        assertEquals(List.of("x"), done.a.get());
        j0.i_2 timedOut = new j0.i_2();
        new MultiplexedHandler(timedOut, 8).b(new TimeoutException());
        assertTrue(timedOut.a.isCompletedExceptionally());
        j0.i_2 failed = new j0.i_2();
        new MultiplexedHandler(failed, 8).b(new IOException());
        assertEquals(List.of(), failed.a.get());

        List<Object> replies = new ArrayList<>();
        MultiplexedHandler replying = new MultiplexedHandler(new V4.K_2() {
            @Override
            public void a(Object value) {
                replies.add("ok " + value);
            }

            @Override
            public void b(Throwable error) {
                replies.add(error);
            }
        }, 0);
        IOException io = new IOException();
        replying.onSuccess("x");
        replying.b(new IgnoredFailureException("skipped"));
        replying.b(io);
        assertEquals(List.of("ok null", "ok null", io), replies);
    }

    @Test
    public void completerIsAttachedOnce() {
        K.d_2 chain = new K.d_2();
        K.o_2 list = new K.o_2();
        MultiplexedHandler chained = new MultiplexedHandler(chain, 12);
        MultiplexedHandler listed = new MultiplexedHandler(list, 0);
        j0.i_2 first = new j0.i_2();
        assertEquals("FutureChain[" + chain + "]", chained.r(first));
        assertEquals("ListFuture[" + listed + "]", listed.r(first));
        assertThrows(IllegalStateException.class, () -> chained.r(new j0.i_2()));
        assertThrows(IllegalStateException.class, () -> listed.r(new j0.i_2()));
        assertSame(first, chain.b);
        assertSame(first, list.f);
    }

    @Test
    public void consumePendingRefreshesOnlyOnAChange() {
        int[] refreshes = {0};
        SyncTarget target = new SyncTarget(3, () -> refreshes[0]++);
        MultiplexedHandler consumer = new MultiplexedHandler(target, 0);
        target.r.set(5);
        consumer.consumePending();
        consumer.consumePending();
        target.r.set(3);
        consumer.consumePending();
        assertEquals(1, refreshes[0]);
        assertNull(target.r.get());
    }

    @Test
    public void flushRunsPendingFragmentActions() {
        T0.y_2 host = new T0.y_2();
        List<String> ran = new ArrayList<>();
        host.s.a.add(() -> ran.add("first"));
        host.s.a.add(() -> host.s.a.add(() -> ran.add("added")));
        new MultiplexedHandler(host, 0).flush();
        assertEquals(List.of("first", "added"), ran);
    }

    @Test
    public void getBuildsTheRuntimeOrGivesThePackageName() {
        Context context = RuntimeEnvironment.getApplication();
        O1.d_2 runtime = (O1.d_2) new MultiplexedHandler(new K2.i_2(context), 16).get();
        assertSame(context, runtime.a);
        assertEquals(context.getPackageName(), new MultiplexedHandler((v5.a_2) () -> context, 0).get());
        Context unnamed = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return null;
            }
        };
        NullPointerException refused = assertThrows(NullPointerException.class,
                () -> new MultiplexedHandler((v5.a_2) () -> unnamed, 0).get());
        assertEquals("Cannot return null from a non-@Nullable @Provides method", refused.getMessage());
    }

    @Test
    public void backEventToMapGivesOffsetProgressAndEdge() {
        HashMap<String, Object> expected = new HashMap<>();
        expected.put("touchOffset", List.of(1f, 2f));
        expected.put("progress", 0.5f);
        expected.put("swipeEdge", BackEvent.EDGE_RIGHT);
        assertEquals(expected, MultiplexedHandler.backEventToMap(new BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_RIGHT)));
        expected.put("touchOffset", null);
        assertEquals(expected,
                MultiplexedHandler.backEventToMap(new BackEvent(Float.NaN, 2f, 0.5f, BackEvent.EDGE_RIGHT)));
    }
}
