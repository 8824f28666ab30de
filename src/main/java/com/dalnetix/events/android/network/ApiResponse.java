/*
 * Turns an OkHttp reply into its body text and a success flag, which callers read through getBody
 * and isSuccess after construction; the body is read fully inside the constructor, so the reply
 * stream is consumed here and nowhere else.
 */
package com.dalnetix.events.android.network;

import android.util.Log;

import com.squareup.okhttp.Response;
import com.dalnetix.events.EnvironmentConfig;

import java.io.IOException;

/**
 * Wraps one HTTP reply. A reply with a null body(), or a thrown exception, leaves success false.
 */
public class ApiResponse {

    private static final String TAG = ApiResponse.class.getSimpleName();

    private String body;

    /**
     * Starts true so that only the failure paths below need to clear it.
     */
    private boolean success = true;

    private int statusCode;

    public ApiResponse(Response okResponse) {
        try {
            if (okResponse == null || okResponse.body() == null) {
                success = false;
                return;
            }

            statusCode = okResponse.code();
            body = okResponse.body().string();

            if (EnvironmentConfig.verboseLogging) {
                Log.d(TAG, "APIResponse ReceivedResponse: " + statusCode + getBody());
            }

            // Only 200 and 201 count as success; any other code, such as 204 or 404, keeps the
            // body text but sets success false.
            success = (statusCode == 200) || (statusCode == 201);
        } catch (IllegalStateException ise) {
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "APIResponse - exception = " + ise.getMessage());
                ise.printStackTrace();
            }
            success = false;
        } catch (IOException ioe) {
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "APIResponse - exception = " + ioe.getMessage());
                ioe.printStackTrace();
            }
            success = false;
        }
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return success;
    }
}
