/*
 * Robolectric shadow for the static WebIconDatabase.getInstance, so code that calls it can run on
 * the JVM; each override returns at once.
 */
package com.belnorex.PixelWeather;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The phone's WebView provider answers WebIconDatabase.getInstance(); Robolectric has none, so an icon database that keeps nothing. */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {
    @Implementation
    protected static WebIconDatabase getInstance() {
        // Each call builds a new instance, so callers cannot compare results across calls.
        return new WebIconDatabase() {
            public void open(String path) {}
            public void close() {}
            public void removeAllIcons() {}
            public void requestIconForPageUrl(String url, IconListener listener) {}
            public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {}
            public void retainIconForPageUrl(String url) {}
            public void releaseIconForPageUrl(String url) {}
        };
    }
}
