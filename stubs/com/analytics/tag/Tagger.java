// Stand-in for the analytics page-tagging library (com.analytics.tag.Tagger); its vendor is not known.
// A plain stand-in: each page tag is written to the log under the tag "Tagger".
package com.analytics.tag;

import android.util.Log;

import java.util.Map;

/**
 * Page tagging.
 */
public final class Tagger {

    private static final String TAG = "Tagger";

    private Tagger() {
    }

    /**
     * Tags a page view.
     *
     * @param page       the page name, levels separated by "::"
     * @param parameters extra page parameters, or null
     */
    public static void tagPage(String page, Map<String, String> parameters) {
        Log.i(TAG, parameters == null ? page : page + " " + parameters);
    }
}
