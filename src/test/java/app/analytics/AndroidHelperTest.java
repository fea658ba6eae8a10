/*
 * Tests AndroidHelper's static and instance helpers under Robolectric. It covers finding a native
 * library inside the app's base and split APKs, copying content URIs to files under sanitised
 * names, answering TOTP messenger channels, and turning camera postview packets into bitmaps. It
 * also covers the objects and values the helper hands out. Most checks use INSTANCE_MAIN; one
 * builds a helper of kind 8 to obtain an executor.
 */
package app.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Bundle;
import app.tasks.*;
import capture.PostviewPacket;
import com.google.android.gms.internal.measurement.*;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import components.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.security.KeyPairGenerator;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import messaging.MessageBridge;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.*;
import plugin.Messenger;
import priority.EventPriority;
import scheduling.*;
import support.PauseHandle;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelperTest {
    Application ctx = RuntimeEnvironment.getApplication();
    AndroidHelper h = AndroidHelper.INSTANCE_MAIN;

    /**
     * Writes a temporary zip whose entries have the given names. Each entry holds one byte, the
     * length of its own name, so reading the found entry shows which entry was opened.
     */
    String zip(String... entries) throws IOException {
        File f = File.createTempFile("apk", null);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            for (String e : entries) {
                z.putNextEntry(new ZipEntry(e));
                z.write(e.length());
            }
        }
        return f.getPath();
    }

    @Test
    public void findsNativeLibrariesInTheApks() throws Exception {
        ApplicationInfo ai = ctx.getApplicationInfo();
        ai.sourceDir = zip("lib/x86/libfoo.so");
        ai.splitSourceDirs = new String[] {zip("lib/arm64-v8a/libfoo.so", "lib/mips/libfoo.so.1")};
        assertArrayEquals(new String[] {ai.sourceDir, ai.splitSourceDirs[0]}, AndroidHelper.getApkPaths(ctx));
        MessageBridge log = new MessageBridge(null, "L", null, null);
        PauseHandle found = AndroidHelper.findLibrary(ctx, new String[] {"mips", "arm64-v8a"}, "libfoo.so", log);
        ZipFile z = (ZipFile) found.first;
        // 23 is the length of "lib/arm64-v8a/libfoo.so", which proves the split APK's arm64-v8a
        // entry was picked. mips is listed first, but its entry is named libfoo.so.1, so it does
        // not match.
        assertEquals(asList(ai.splitSourceDirs[0], 23), asList(z.getName(), z.getInputStream((ZipEntry) found.second).read()));
        z.close();
        // When only mips is asked for, no entry is named exactly lib/mips/libfoo.so, so the result
        // is null.
        assertNull(AndroidHelper.findLibrary(ctx, new String[] {"mips"}, "libfoo.so", log));
        // The ABI folders that hold the library across both APKs are x86 from the base APK and
        // arm64-v8a from the split; mips is not among them. A set is compared, so their order is
        // not checked.
        assertEquals(Set.of("arm64-v8a", "x86"), Set.of(AndroidHelper.findAbiDirectories(ctx, "libfoo.so")));
    }

    @Test
    public void copiesPickedFilesUnderSafeNames() throws Exception {
        Uri named = Uri.parse("content://p/1"), unnamed = Uri.parse("content://p/2");
        ShadowContentResolver r = shadowOf(ctx.getContentResolver());
        r.registerInputStream(named, new ByteArrayInputStream("hi".getBytes()));
        r.registerInputStream(unnamed, new ByteArrayInputStream("yo".getBytes()));
        // The cursor reports the display name "../a..b.txt", and the copy is expected to come out
        // named a_b.txt.
        r.setCursor(named, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnCount() { return 1; }
            public String getString(int i) { return "../a..b.txt"; }
            public void close() {}
        });
        File copy = new File(AndroidHelper.copyUriToFile(ctx, named));
        assertEquals(asList("a_b.txt", 'h'), asList(copy.getName(), (char) new FileReader(copy).read()));
        // No cursor is registered for the second URI, so the copy gets the fallback name
        // image_picker.jpg.
        assertEquals("image_picker.jpg", new File(AndroidHelper.copyUriToFile(ctx, unnamed)).getName());
        assertEquals(".png", AndroidHelper.getFileExtension(ctx, Uri.parse("file:///x/a.png")));
        // /a/b/../c resolves to /a/c, which lies outside /a/b, so createSafeFile rejects it.
        assertThrows(IllegalArgumentException.class, () -> AndroidHelper.createSafeFile("/a/b/../c", "/a/b"));
    }

    @Test
    public void totpHandlersAnswerOnTheMessenger() {
        Messenger m = new Messenger(ctx);
        String qr = "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi.generateQrCodeUrl";
        // Registering the handlers fills the messenger's channels map. Passing null as the helper
        // later removes every channel, as the empty map shows.
        AndroidHelper.setUpTotpHandlers(m, h);
        // The expected URL places the issuer before the account name, with @ percent-encoded as
        // %40, and adds SHA1, 6 digits and a 30-second period.
        assertEquals(List.of("otpauth://totp/I:a%40b?secret=S&issuer=I&algorithm=SHA1&digits=6&period=30"),
                m.send(qr, List.of("S", "a@b", "I")));
        // openInOtpApp starts an activity whose data is the URI it was given; the test reads it
        // back as the next started activity.
        m.send(qr.replace("generateQrCodeUrl", "openInOtpApp"), List.of("S", "otpauth://a"));
        assertEquals("otpauth://a", shadowOf(ctx).getNextStartedActivity().getDataString());
        AndroidHelper.setUpTotpHandlers(m, null);
        assertTrue(m.channels.isEmpty());
    }

    @Test
    public void turnsPostviewsIntoBitmaps() throws Exception {
        CameraImage yuv = new CameraImage(4, 2, new byte[] {-1, 0, 0, 0, 0, 0, 0, 0, -128, -128, -128, -128}), no = new CameraImage(4, 2, null);
        Bitmap b = (Bitmap) h.toBitmap(new PostviewPacket(ImageFormat.YUV_420_888, yuv, 90));
        // After the 90-degree rotation, the 4x2 image comes back 2 wide and 4 high. The pixel at
        // (1,0) is white, the pixel at (0,0) is black, and the source image has been closed.
        assertEquals(asList(2, 4, Color.WHITE, Color.BLACK, true),
                asList(b.getWidth(), b.getHeight(), b.getPixel(1, 0), b.getPixel(0, 0), yuv.closed));
        // Format 35 with no image data throws CaptureException. Format 17 with no image at all
        // throws IllegalArgumentException instead.
        assertThrows(CaptureException.class, () -> h.toBitmap(new PostviewPacket(35, no, 0)));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Each of these two format numbers gets the same 4x2 JPEG bytes and a 90-degree rotation,
        // and each yields a 2x4 bitmap.
        for (int format : new int[] {256, 4101}) {
            b = (Bitmap) h.toBitmap(new PostviewPacket(format, new CameraImage(4, 2, jpeg.toByteArray()), 90));
            assertEquals(asList(2, 4), asList(b.getWidth(), b.getHeight()));
        }
        assertThrows(IllegalArgumentException.class, () -> h.toBitmap(new PostviewPacket(17, null, 0)));
    }

    @Test
    public void providesConfiguredObjects() throws Exception {
        // The plain get() returns the scheduler config, whose map holds three priorities. DEFAULT
        // retries after 30 seconds, HIGHEST after one second, and VERY_LOW after a day, and
        // VERY_LOW also waits for DEVICE_IDLE.
        Map c = ((SchedulerConfig) h.get()).configs;
        PriorityConfig d = (PriorityConfig) c.get(EventPriority.DEFAULT), low = (PriorityConfig) c.get(EventPriority.VERY_LOW);
        assertEquals(asList(3, 30000L, 1000L, 86400000L, Set.of(), Set.of(Constraint.DEVICE_IDLE)),
                asList(c.size(), d.delta, ((PriorityConfig) c.get(EventPriority.HIGHEST)).delta, low.delta, d.flags, low.flags));
        FutureTask<Integer> task = new FutureTask<>(() -> 1);
        ((Executor) new AndroidHelper(8).get()).execute(task);
        // These static values feed getDefault: INSTANCE_MAIN returns 5L and INSTANCE_ALT returns
        // true.
        zzqv.value = 5L;
        zzqg.value = true;
        assertEquals(asList(1, 5L, true), asList(task.get(), h.getDefault(), AndroidHelper.INSTANCE_ALT.getDefault()));
        ComponentContext cc = new ComponentContext();
        cc.instances.put(Context.class, ctx);
        ComponentSpec plain = new ComponentSpec(null, null, null, 0, 0, null, null);
        // The spec given "x" and a factory comes back with its factory wrapped in a
        // FactoryWrapper. The wrapper still returns what the inner factory returns, here the
        // context passed in. The other spec comes back equal to the one given.
        List w = h.wrapComponents(() -> List.of(new ComponentSpec("x", null, null, 0, 0, x -> x, null), plain));
        InstanceFactory f = ((ComponentSpec) w.get(0)).factory;
        assertEquals(asList(ctx, true, cc, plain, true), asList(((AnalyticsConnectorRegistrar) h.create(cc)).context,
                f instanceof FactoryWrapper, f.create(cc), w.get(1), h.createKeyPairGenerator("RSA", null) instanceof KeyPairGenerator));
        // Registering this profile lets hasCamcorderProfile(0, 1) find it and getCamcorderProfile
        // return it with a video bit rate of 5.
        ShadowCamcorderProfile.addProfile(0, 1, ShadowCamcorderProfile.createProfile(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        PackageInfo pi = new PackageInfo();
        pi.packageName = "m";
        pi.setLongVersionCode(7);
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        ctx.getApplicationInfo().metaData = new Bundle();
        ctx.getApplicationInfo().metaData.putInt("m", 3);
        // getRemoteVersion reads the installed package's version code, 7, and gives 0 for a
        // package that is not installed. getLocalVersion reads the integer stored under the module
        // id in the app's metadata, 3.
        assertEquals(asList(true, 5, 7, 0, 3), asList(h.hasCamcorderProfile(0, 1), h.getCamcorderProfile(0, 1).videoBitRate,
                h.getRemoteVersion(ctx, "m", true), h.getRemoteVersion(ctx, "n", false), h.getLocalVersion(ctx, "m")));
    }
}
