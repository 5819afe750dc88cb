package com.melritix.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import java.util.Hashtable;

// helper class for caching Fonts
public class FontCacheUtils {

    /**
     * the font paths available to the app; to use, provide one of these strings to the get method
     */
    public static final String FONT_REGULAR = "fonts/proximanova-regular-webfont.ttf";
    public static final String FONT_LIGHT = "fonts/proximanova-light-webfont.ttf";
    public static final String FONT_SEMIBOLD = "fonts/proximanova-semibold-webfont.ttf";
    public static final String FONT_BOLD = "fonts/proximanova-bold-webfont.ttf";

    // makes it easier to iterate through for applying Fonts
    public static final String[] FONTS = new String[] { FONT_REGULAR, FONT_LIGHT, FONT_SEMIBOLD, FONT_BOLD };

    /**
     * Hashtable is synchronized, so concurrent get calls do not corrupt the cache; two threads may
     * still load the same font once each.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    /**
     * returns a cached Typeface, loading it from the assets on first use
     *
     * @param name  the asset path of the font to be used
     * @param context   the context whose assets are used
     * @return  the typeface, or null if it couldn't be loaded
     */
    @NonNull
    public static Typeface get(@NonNull String name, @NonNull Context context) {
        // Each font file is loaded only once per process and then reused.
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure nothing is cached, so the next call tries to load again; the result
                // may be null despite the annotation.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
