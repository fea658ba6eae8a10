package app.tasks;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.util.Log;

import app.analytics.AppMeasurement;
import app.analytics.ConsentStatus;
import app.analytics.Flags;
import app.analytics.Runtimes;
import app.analytics.UploadController;
import app.startup.Completion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiplexedHandlerAnalyticsTest {
    private static MultiplexedHandler handler(int mode, Object pending) {
        MultiplexedHandler h = new MultiplexedHandler(mode, false);
        h.pending = pending;
        return h;
    }

    private static ShadowLog.LogItem lastLine() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void logEventRecordsErrorsOnTheClientSide() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        Bundle params = new Bundle();
        params.putString("_ev", "x");
        handler(5, m.eventHandler).logEvent(null, "ignored", params);
        Bundle event = m.getStorage().events.get(0);
        assertEquals("_err", event.getString("_n"));
        assertEquals("auto", event.getString("_o"));
        assertEquals("x", event.getString("_ev"));
        assertThrows(IllegalStateException.class, () -> handler(5, m.eventHandler).logEvent("app", "e", params));

        handler(0, new UploadController(m, null)).logEvent("", "ev", params);
        assertEquals(Log.WARN, lastLine().type);
        assertEquals("AppId not known when logging event: ev", lastLine().msg);
    }

    @Test
    public void uriEventIsStoredAndAgesOut() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        MultiplexedHandler h = handler(0, m);
        assertFalse(h.hasRecordedTime());
        assertFalse(h.isIntervalElapsed());
        Runtimes.run(m, () -> h.recordUriEvent("", new Bundle()));
        assertFalse(h.hasRecordedTime());
        Bundle attrs = new Bundle();
        attrs.putString("a", "1");
        Runtimes.run(m, () -> h.recordUriEvent("", attrs));
        assertEquals("auto?a=1", m.preferences.pendingValue.get());
        assertTrue(h.hasRecordedTime());
        assertFalse(h.isIntervalElapsed());
        m.preferences.pendingTime.set(System.currentTimeMillis() - (Long) Flags.pendingValueMaxAge.value - 1000L);
        assertTrue(h.isIntervalElapsed());
        assertThrows(IllegalStateException.class, () -> h.recordUriEvent("", attrs));
    }

    @Test
    public void zzaRoutesByLevel() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        MultiplexedHandler h = handler(0, m.eventHandler);
        h.zza(1, "m", Collections.singletonList(1), false, false);
        assertEquals(Log.ERROR, lastLine().type);
        assertEquals("m: 1", lastLine().msg);
        h.zza(2, "m", Arrays.asList(1, 2), true, false);
        assertEquals("[service] m: 1, 2", lastLine().msg);
        h.zza(2, "m", Collections.emptyList(), false, false);
        assertEquals("[client] m", lastLine().msg);
        h.zza(4, "m", Arrays.asList(1, 2, 3), false, true);
        assertEquals(Log.INFO, lastLine().type);
        assertEquals("m: 1, 2, 3", lastLine().msg);
        h.zza(5, "m", Arrays.asList(1, 2, 3, 4), false, true);
        assertEquals(Log.DEBUG, lastLine().type);
        assertEquals("m", lastLine().msg);
        h.zza(9, "m", Collections.emptyList(), false, true);
        assertEquals(Log.VERBOSE, lastLine().type);
    }

    @Test
    public void ofCharacterReadsOneCharacter() {
        assertSame(ConsentStatus.GRANTED, MultiplexedHandler.ofCharacter("1").pending);
        assertSame(ConsentStatus.DENIED, MultiplexedHandler.ofCharacter("0").pending);
        assertSame(ConsentStatus.UNINITIALIZED, MultiplexedHandler.ofCharacter("10").pending);
        assertSame(ConsentStatus.UNINITIALIZED, MultiplexedHandler.ofCharacter(null).pending);
    }
}
