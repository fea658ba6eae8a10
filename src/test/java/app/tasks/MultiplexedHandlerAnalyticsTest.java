package app.tasks;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.util.Log;

import app.analytics.*;
import app.startup.Completion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MultiplexedHandlerAnalyticsTest {
    private static MultiplexedHandler handler(int mode, Object pending) {
        MultiplexedHandler h = new MultiplexedHandler(mode, false);
        h.pending = pending;
        return h;
    }

    private static String lastLine() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        return logs.get(logs.size() - 1).type + " " + logs.get(logs.size() - 1).msg;
    }

    @Test
    public void logEventRecordsErrorsOnTheClientSide() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        Bundle params = new Bundle();
        params.putString("_ev", "x");
        handler(5, m.eventHandler).logEvent(null, "ignored", params);
        assertEquals("auto _err x", m.getStorage().events.get(0).getString("_o") + " "
                + m.getStorage().events.get(0).getString("_n") + " " + m.getStorage().events.get(0).getString("_ev"));
        assertThrows(IllegalStateException.class, () -> handler(5, m.eventHandler).logEvent("app", "e", params));

        handler(0, new UploadController(m, null)).logEvent("", "ev", params);
        assertEquals(Log.WARN + " AppId not known when logging event: ev", lastLine());
        handler(0, new UploadController(m, null)).logEvent("app", "ev", params);
        Runtimes.run(m, () -> { });
        assertTrue(lastLine().startsWith(Log.DEBUG + " Logging event, appId, name, params: app, ev"));
    }

    @Test
    public void uriEventIsStoredAndAgesOut() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        MultiplexedHandler h = handler(0, m);
        Runtimes.run(m, () -> h.recordUriEvent("", new Bundle()));
        assertFalse(h.hasRecordedTime() || h.isIntervalElapsed());
        Bundle attrs = new Bundle();
        attrs.putString("a", "1");
        Runtimes.run(m, () -> h.recordUriEvent("", attrs));
        assertEquals("auto?a=1", m.preferences.pendingValue.get());
        assertTrue(h.hasRecordedTime() && !h.isIntervalElapsed());
        m.preferences.pendingTime.set(System.currentTimeMillis() - (Long) Flags.pendingValueMaxAge.value - 1000L);
        assertTrue(h.isIntervalElapsed());
    }

    @Test
    public void zzaRoutesByLevel() {
        MultiplexedHandler h = handler(0, Runtimes.start(null, new Completion(null, 0L)).eventHandler);
        h.zza(1, "m", Collections.singletonList(1), false, false);
        assertEquals(Log.ERROR + " m: 1", lastLine());
        h.zza(2, "m", Arrays.asList(1, 2), true, false);
        assertEquals(Log.WARN + " [service] m: 1, 2", lastLine());
        h.zza(5, "m", Arrays.asList(1, 2, 3), false, false);
        assertEquals(Log.DEBUG + " [client] m: 1, 2, 3", lastLine());
        h.zza(9, "m", Arrays.asList(1, 2, 3, 4), false, true);
        assertEquals(Log.VERBOSE + " m", lastLine());
    }

    @Test
    public void ofCharacterReadsOneCharacter() {
        assertSame(ConsentStatus.GRANTED, MultiplexedHandler.ofCharacter("1").pending);
        assertSame(ConsentStatus.UNINITIALIZED, MultiplexedHandler.ofCharacter("10").pending);
    }
}
