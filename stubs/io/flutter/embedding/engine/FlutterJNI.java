// Plain stand-in for the UI engine's native bridge; it only records that the font manager was prefetched.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean fontManagerPrefetched;

    /**
     * This only records the call, while the real bridge prefetches in native code.
     */
    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
