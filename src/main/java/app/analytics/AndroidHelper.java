/*
 * Collects unrelated Android helpers in one class. The static methods find a native library inside
 * the installed APK and its split APKs, list the ABI folders that hold it, copy a content Uri into
 * a new cache subdirectory, register the two TOTP host channels and close streams quietly. Both
 * library searches walk getApkPaths, and the copy relies on sanitizeFileName to strip path parts
 * and on createSafeFile to reject a target outside its directory. The instance side implements
 * many small interfaces: the kind field chooses what get and getDefault build, and most other
 * overrides delegate to a platform or library call or do nothing.
 */
package app.analytics;

import app.tasks.CameraImage;
import app.tasks.CaptureException;
import app.tasks.ConvertedImage;
import app.tasks.FactoryWrapper;
import app.tasks.SafeImageReader;
import auth.TotpHandler;
import capture.PostviewPacket;
import components.ComponentContext;
import components.ComponentSpec;
import components.InstanceFactory;
import events.Listener;
import executors.WrappedExecutor;
import imageutil.ImageConversions;
import imaging.ImageReaders;
import imaging.Operation;
import inject.InstanceProvider;
import media.ProfileSource;
import messaging.MessageBridge;
import modules.ModuleLoader;
import modules.VersionSource;
import plugin.DefaultCodec;
import plugin.Messenger;
import priority.EventPriority;
import scheduling.Constraint;
import scheduling.PriorityConfig;
import scheduling.SchedulerConfig;
import scroll.ScrollFeedback;
import support.PauseHandle;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.camera.core.ImageProcessingUtil;

import com.google.android.gms.internal.measurement.zzqg;
import com.google.android.gms.internal.measurement.zzqv;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AndroidHelper implements DefaultValueSource, Operation, InstanceProvider, Listener, InstanceFactory, ProfileSource, VersionSource, ScrollFeedback
{
    /**
     * Kind 0 takes the first branch of getDefault, while kinds 1 and 24 take the default branches
     * of both get and getDefault.
     */
    public static final AndroidHelper INSTANCE_MAIN = new AndroidHelper(0);
    public static final AndroidHelper INSTANCE_ALT = new AndroidHelper(1);
    public static final AndroidHelper INSTANCE_PRIORITY = new AndroidHelper(24);

    /**
     * Only 8 (in get) and 0 (in getDefault) pick a special branch; every other value takes the
     * default branches.
     */
    public final int kind;

    public AndroidHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores null and swallows IOException from close, so it can sit in a finally block without
     * hiding an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {}
        }
    }

    /**
     * Tries the abis in the given order within each APK and returns the first hit as a PauseHandle
     * whose first field holds the still-open ZipFile and whose second holds the ZipEntry, so the
     * caller must close that ZipFile. APKs that cannot be opened are skipped, and null means no
     * APK had the library under any listed abi.
     */
    public static PauseHandle findLibrary(Context context, String[] abis, String libraryName, MessageBridge logger) {
        for (String apk : getApkPaths(context)) {
            ZipFile zipFile = null;

            // Opening is retried up to five times; if every try fails, zipFile stays null and the
            // APK is skipped.
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    zipFile = new ZipFile(new File(apk), 1);
                    break;
                } catch (IOException ignored) {
                }
            }

            if (zipFile == null) {
                continue;
            }

            for (int pass = 0; pass < 5; pass++) {
                for (String abi : abis) {
                    char sep = File.separatorChar;
                    // With '/' as separator, abi "x86_64" and libraryName "libfoo.so", this gives
                    // "lib/x86_64/libfoo.so".
                    String entryName = ("lib" + sep + abi + sep) + libraryName;
                    logger.log("Looking for %s in APK %s...", new Object[]{entryName, apk});
                    ZipEntry entry = zipFile.getEntry(entryName);
                    if (entry != null) {
                        PauseHandle handle = new PauseHandle(16, false);
                        handle.first = zipFile;
                        handle.second = entry;
                        return handle;
                    }
                }
            }

            // Reached only when no abi matched, so this ZipFile is closed; a matching one stays
            // open inside the returned handle.
            try {
                zipFile.close();
            } catch (final IOException ignored) {
            }
        }

        return null;
    }

    /**
     * Returns the extension with a leading dot, or null. A content Uri uses the resolver's MIME
     * type, so "image/png" yields ".png"; other Uris take it from their path. Any exception, such
     * as a null scheme making equals throw, also returns null.
     */
    public static String getFileExtension(Context context, Uri uri) {
        String extension;
        try {
            if (uri.getScheme().equals("content")) {
                ContentResolver resolver = context.getContentResolver();
                String type = resolver.getType(uri);

                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            } else {
                Uri fileUri = Uri.fromFile(new File(uri.getPath()));
                String ext = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
                extension = ext;
            }
        } catch (Exception ignored) {
            return null;
        }

        if (extension == null || extension.isEmpty()) {
            return null;
        } else {
            return '.' + sanitizeFileName(extension);
        }
    }

    /**
     * Returns the path of the copy, or null on IOException, SecurityException or
     * IllegalArgumentException; the last is how createSafeFile rejects an escaping name. A new
     * UUID folder per call keeps two copies with the same display name from overwriting each
     * other.
     */
    public static String copyUriToFile(Context context, Uri uri) {

        File file;
        try {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {

                String uuid = UUID.randomUUID().toString();

                File tempDir = new File(context.getCacheDir(), uuid);
                tempDir.mkdir();
                tempDir.deleteOnExit();

                String fileName = null;

                try (Cursor cursor = context
                        .getContentResolver()
                        .query(
                                uri,
                                new String[] { OpenableColumns.DISPLAY_NAME },
                                null,
                                null,
                                null
                        )
                ) {
                    // Only the first column of the first row is read; a null cursor or an empty
                    // result leaves fileName null.
                    if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() >= 1) {
                        fileName = sanitizeFileName(cursor.getString(0));
                    }
                }

                String extension = getFileExtension(context, uri);
                if (fileName == null) {
                    Log.w("FileUtils", "Cannot get file name for " + uri);
                    // The fallback is "image_picker.jpg" when no extension is known, otherwise for
                    // example "image_picker.png".
                    fileName = "image_picker" + (extension == null ? ".jpg" : extension);
                } else if (extension != null) {

                    // For example, display name "photo.jpeg" with extension ".png" becomes
                    // "photo.png"; a name with no dot just gets the extension appended.
                    String base = fileName;
                    int pos = base.lastIndexOf('.');
                    if (pos >= 0) {
                        base = base.substring(0, pos);
                    }

                    // Replace the extension with the one derived from the MIME type.
                    fileName = base + extension;
                }

                // The directory is passed in canonical form so that the prefix test in
                // createSafeFile compares canonical paths on both sides.
                file = createSafeFile(new File(tempDir, fileName).getPath(), tempDir.getCanonicalPath());
                try (OutputStream out = new FileOutputStream(file)) {

                    // Copies in 4 KiB chunks until read returns -1; try-with-resources closes both
                    // streams when the path is returned.
                    byte[] buffer = new byte[4 * 1024];

                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    return file.getPath();

                }
            }
        } catch (IOException | SecurityException | IllegalArgumentException ignored) {
        }

        return null;
    }

    /**
     * Returns each distinct ABI folder under lib that holds libraryName in any APK; an entry
     * "lib/x86_64/libfoo.so" adds "x86_64". The values come from a HashSet, so their order is
     * unspecified. Unreadable APKs are skipped, and no match gives an empty array.
     */
    public static String[] findAbiDirectories(Context context, String libraryName) {
        char sep = File.separatorChar;
        // The group [^/]* cannot cross a separator, and matches needs the whole entry name to fit,
        // so only files exactly one folder below lib count.
        Pattern pattern = Pattern.compile("lib" + sep + "([^\\" + sep + "]*)" + sep + libraryName);

        HashSet<String> matches = new HashSet<>();

        for (String apk : getApkPaths(context)) {
            ZipFile apkFile;
            try {
                apkFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }

            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();

                Matcher matcher = pattern.matcher(name);
                if (matcher.matches()) {
                    String extracted = matcher.group(1);
                    matches.add(extracted);
                }
            }
            try {
                apkFile.close();
            } catch (IOException ignored) {
            }
        }

        String[] result = new String[matches.size()];

        return matches.toArray(result);
    }

    /**
     * Throws IllegalArgumentException unless the canonical path, with . and .. resolved, starts
     * with directory; the returned File is not created on disk.
     */
    public static File createSafeFile(String path, String directory) throws IOException {
        File file = new File(path);
        if (!file.getCanonicalPath().startsWith(directory)) {
            throw new IllegalArgumentException(
                    "Trying to open path outside of the expected directory. File: "
                            + file.getCanonicalPath()
                            + " was expected to be within directory: "
                            + directory
                            + '.');
        }
        return file;
    }

    /**
     * Keeps only the text after the last '/' and then replaces each ".." with "_", so "a/b/c..txt"
     * becomes "c_txt"; null is returned as null.
     */
    public static String sanitizeFileName(String str) {
        if (str == null) {
            return null;
        }
        String[] strArr = {"..", "/"};

        String[] strs = str.split("/");
        str = strs[strs.length - 1];

        for (int i = 0; i < 2; i++) {
            str = str.replace(strArr[i], "_");
        }
        return str;
    }

    /**
     * Binds the generateQrCodeUrl channel to TotpHandler kind 0 and the openInOtpApp channel to
     * kind 1, both around api; a null api clears both handlers.
     */
    public static void setUpTotpHandlers(Messenger messenger, AndroidHelper api) {

        MessageBridge qrCodeBridge = new MessageBridge(messenger,
                "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi.generateQrCodeUrl",
                new DefaultCodec(), null);

        if (api != null) {
            qrCodeBridge.setHandler(new TotpHandler(0, api));
        } else {
            qrCodeBridge.setHandler(null);
        }

        MessageBridge otpAppBridge = new MessageBridge(messenger,
                "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi.openInOtpApp",
                new DefaultCodec(), null);

        if (api != null) {
            otpAppBridge.setHandler(new TotpHandler(1, api));
        } else {
            otpAppBridge.setHandler(null);
        }
    }

    /**
     * The base APK comes first, then the splits; two splits give three entries, and with no splits
     * only sourceDir is returned.
     */
    public static String[] getApkPaths(final Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();

        String[] splitSourceDirs = appInfo.splitSourceDirs;

        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[] { appInfo.sourceDir };
        }

        final String[] apkPaths = new String[splitSourceDirs.length + 1];

        apkPaths[0] = appInfo.sourceDir;

        System.arraycopy(splitSourceDirs, 0, apkPaths, 1, (splitSourceDirs).length);

        return apkPaths;
    }

    @Override
    public void begin()
    {
    }

    @Override
    public void report(String message)
    {
    }

    @Override
    public int getRemoteVersion(Context context, String moduleId, boolean requireEnabled)
    {
        return ModuleLoader.queryRemoteVersion(context, moduleId, requireEnabled);
    }

    @Override
    public void close()
    {
    }

    @Override
    public int getLocalVersion(Context context, String moduleId)
    {
        return ModuleLoader.queryLocalVersion(context, moduleId);
    }

    /**
     * Returns a Bitmap rotated by the packet's rotation for YUV_420_888, JPEG and format 4101; any
     * other format throws IllegalArgumentException. An UnsupportedOperationException during
     * conversion becomes a CaptureException that names YUV or JPEG.
     */
    public Object toBitmap(Object input) throws Exception
    {
        PostviewPacket packet = (PostviewPacket) input;

        int pixelFormat = packet.format;
        Object genericImage = packet.image;
        int rotation = packet.rotation;

        Bitmap bitmap = null;

        SafeImageReader outputImageProxy = null;

        try {
            switch (pixelFormat) {
                case ImageFormat.YUV_420_888: {
                    final CameraImage imageProxy = (CameraImage) genericImage;
                    // A rotation of 90 or 270 swaps width and height, so a 640x480 frame at 90
                    // needs a 480x640 reader; 0 and 180 keep them.
                    boolean rotateNeeded = (rotation % 180) != 0;

                    int outputWidth = (rotateNeeded ? imageProxy.getHeight() : imageProxy.getWidth());
                    int outputHeight = (rotateNeeded ? imageProxy.getWidth() : imageProxy.getHeight());

                    outputImageProxy = new SafeImageReader(ImageReaders.newReader(outputWidth, outputHeight, 1, 2));

                    // Four bytes per pixel: a 640x480 frame needs 640*480*4 = 1,228,800 bytes of
                    // direct buffer.
                    final int numBytes = imageProxy.getWidth() * imageProxy.getHeight() * 4;

                    ConvertedImage rgbImageProxy;
                    try {
                        rgbImageProxy = ImageProcessingUtil.d(
                                imageProxy,
                                outputImageProxy,
                                ByteBuffer.allocateDirect(numBytes),
                                rotation,
                                false);
                    } finally {
                        // The input image is closed before the null check, so it is released even
                        // when conversion fails or throws.
                        imageProxy.close();
                    }

                    if (rgbImageProxy == null) {
                        throw new CaptureException(
                                0, "Can't covert YUV to RGB",
                                null);
                    }

                    bitmap = ImageConversions.convertToBitmap(rgbImageProxy);

                    rgbImageProxy.close();
                }
                break;
                case ImageFormat.JPEG:
                case 4101: {
                    final CameraImage imageProxy = (CameraImage) genericImage;
                    Bitmap originalBitmap;
                    try {
                        originalBitmap = ImageConversions.convertToBitmap(imageProxy);
                    } finally {
                        imageProxy.close();
                    }

                    // Rotation is applied afterwards through a Matrix; the final true turns on
                    // filtering when createBitmap resamples.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);

                    bitmap = Bitmap.createBitmap(
                            originalBitmap,
                            0,
                            0,
                            originalBitmap.getWidth(),
                            originalBitmap.getHeight(),
                            matrix,
                            true);
                }
                break;

                default:
                    throw new IllegalArgumentException(
                            "Invalid postview image format : " + pixelFormat);
            }
        } catch (UnsupportedOperationException unsupportedOperationException) {
            throw new CaptureException(
                    0,
                    "Can't convert "
                            + (pixelFormat == ImageFormat.YUV_420_888 ? "YUV" : "JPEG")
                            + " to bitmap",
                    unsupportedOperationException);
        } finally {
            // The reader is made only on the YUV path and is closed here after success or any
            // exception.
            if (outputImageProxy != null) {
                outputImageProxy.close();
            }
        }

        return bitmap;
    }

    @Override
    public Object createKeyPairGenerator(String algorithm, Provider provider)
            throws NoSuchAlgorithmException
    {
        // A null provider makes KeyPairGenerator search the installed providers for algorithm.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm);
        } else {
            return KeyPairGenerator.getInstance(algorithm, provider);
        }
    }

    @Override
    public CamcorderProfile getCamcorderProfile(int i, int j)
    {
        return CamcorderProfile.get(i, j);
    }

    @Override
    public Object get()
    {
        // Kind 8 wraps a new single-thread executor; every other kind builds a SchedulerConfig
        // with one PriorityConfig per priority.
        switch (kind) {
            case 8: {
                return new WrappedExecutor(Executors.newSingleThreadExecutor());
            }
            default: {
                ClockSource clock = new ClockSource(13);

                HashMap<EventPriority, PriorityConfig> hashMap = new HashMap();

                Set emptySet = Collections.EMPTY_SET;

                if (emptySet == null) {
                    throw new NullPointerException("Null flags");
                } else {
                    // DEFAULT, HIGHEST and VERY_LOW get first values 30000, 1000 and 86400000 and
                    // share the second value 86400000; only VERY_LOW has a flag, DEVICE_IDLE.
                    PriorityConfig normalConfig = new PriorityConfig(30000L, 86400000L, emptySet);

                    hashMap.put(EventPriority.DEFAULT, normalConfig);

                    Set acceptedExtras = Collections.EMPTY_SET;
                    if (acceptedExtras == null) {
                        throw new NullPointerException("Null flags");
                    } else {
                        PriorityConfig extraConfig = new PriorityConfig(1000L, 86400000L, acceptedExtras);

                        hashMap.put(EventPriority.HIGHEST, extraConfig);

                        Set<Constraint> mandatoryRequirements = new HashSet();

                        mandatoryRequirements.add(Constraint.DEVICE_IDLE);

                        Set requiredFlags = Collections.unmodifiableSet(mandatoryRequirements);

                        if (requiredFlags == null) {
                            throw new NullPointerException("Null flags");
                        } else {
                            PriorityConfig lazyConfig = new PriorityConfig(86400000L, 86400000L, requiredFlags);

                            hashMap.put(EventPriority.VERY_LOW, lazyConfig);

                            // Throws when there are fewer configs than EventPriority constants, so
                            // a new constant needs its own put above.
                            if (hashMap.keySet().size() < EventPriority.values().length) {
                                throw new IllegalStateException(
                                        "Not all priorities have been configured");
                            } else {
                                new HashMap();

                                return new SchedulerConfig(clock, hashMap);
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public boolean hasCamcorderProfile(int i, int j)
    {
        return CamcorderProfile.hasProfile(i, j);
    }

    @Override
    public Object getDefault()
    {
        switch (kind) {
            case 0: {
                // Reading the list makes sure Flags is initialized first.
                List list = Flags.ALL;
                return zzqv.zza();
            }
            default: {
                boolean zza = zzqg.zza();
                return new Boolean(zza);
            }
        }
    }

    @Override
    public Object create(ComponentContext context)
    {
        return AnalyticsConnectorRegistrar.zza(context);
    }

    /**
     * Keeps the order of the registrar's components. Each named one is replaced by a copy with the
     * same fields except the factory, which becomes a FactoryWrapper (kind 26) around the name and
     * the original component; unnamed components pass through unchanged.
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar)
    {
        ArrayList arrayList = new ArrayList();

        for (ComponentSpec component : (List<ComponentSpec>) componentRegistrar.getComponents()) {
            String str = component.name;
            if (str != null) {
                FactoryWrapper factory = new FactoryWrapper(26, str, component);

                component = new ComponentSpec(
                        str,
                        component.interfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        factory,
                        component.events);
            }
            arrayList.add(component);
        }

        return arrayList;
    }

    @Override
    public void onScrollProgress(int position, int minWaypoint, int scrollRange, int progressY)
    {
    }

    @Override
    public void onScrollLimit(int position, int limit, int velocity, boolean atEnd)
    {
    }
}
