package com.dalnetix.events.android.util;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    private final static String tag = StreamUtils.class.getSimpleName();

    /**
     * Returns null for a null stream or on IOException. Bytes are decoded as UTF-8, and after a
     * successful read this method closes the stream.
     */
    public static String readStreamAsString(InputStream is) {

        String outString = null;

        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "loadContentFromInputStream");
        }

        if (is != null) {
            try {
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                outString = new String(buffer, "UTF-8");

            } catch (IOException e) {
                if (EnvironmentConfig.errorLogging) {
                    Log.e(tag, "loadContentFromInputStream - exception = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        return outString;
    }
}
