/*
 * Reads a whole input stream into a UTF-8 string. Returns null for a null stream or when reading
 * throws IOException.
 */
package com.dalnetix.events.android.util;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    private final static String tag = StreamUtils.class.getSimpleName();

    public static String readStreamAsString(InputStream is) {

        String outString = null;

        if (EnvironmentConfig.verboseLogging) {
            Log.d(tag, "loadContentFromInputStream");
        }

        if (is != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Each read copies up to 4096 bytes into the buffer and returns -1 only at end of
                // stream.
                for (int count; (count = is.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, count);
                }
                is.close();
                // Decoding happens once after all bytes are collected, so a multibyte UTF-8
                // character split across two buffer reads still decodes correctly.
                outString = bytes.toString("UTF-8");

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
