/*
 * Sends GET and multipart form POST requests to the configured base URL with OkHttp and wraps each
 * reply in an ApiResponse, which is returned even when the network call throws an IOException.
 * setup must run before executeGet, which uses the shared client and authenticator that setup
 * creates; executeMultiPartPost builds its own client on each call and uses neither. Both request
 * methods are static synchronized, so they hold the class lock and run one at a time.
 */
package com.dalnetix.events.android.network;

import android.util.Log;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.dalnetix.events.EnvironmentConfig;

import java.io.IOException;
import java.net.Proxy;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

    static final String TAG = HttpClient.class.getSimpleName();

    private static OkHttpClient client;

    private static Authenticator authenticator;

    public static void setup() {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "setupRestClient");
        }

        client = new OkHttpClient();
        // OkHttp calls authenticate when a reply challenges for credentials; the returned copy of
        // the request carries a Basic Authorization header and is retried.
        authenticator = new Authenticator() {

            @Override
            public Request authenticate(Proxy proxy, Response response) throws IOException {
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "Authenticating for response: " + response);
                    Log.d(TAG, "Challenges: " + response.challenges());
                }

                String credential = Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD");
                return response.request().newBuilder().header("Authorization", credential).build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
                // Returning null declines proxy challenges, so the proxy's reply is handed back as
                // it is.
                return null;
            }
        };
    }

    public synchronized static ApiResponse executeGet(String endPoint, String queryValue) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "executeGetMethod");
        }

        ApiResponse apiResponse;

        // With endPoint "/forums" and queryValue "?page=2" the request goes to the base URL
        // followed by "/forums?page=2", so queryValue must carry its own "?".
        try {
            // queryValue is appended as-is after the endpoint; null adds nothing.
            String httpUrl = EnvironmentConfig.environment.getBaseUrl() + endPoint + ((queryValue == null) ? "" : queryValue);

            // The authenticator is set on the shared client before each call; execute blocks the
            // calling thread until a reply arrives or an IOException is thrown.
            Response okResponse = client.setAuthenticator(authenticator).newCall(new Request.Builder().url(httpUrl).get().build()).execute();

            apiResponse = new ApiResponse(okResponse);
        } catch (IOException e) {

            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "executeGetMethod - exception = " + e.getMessage());
                e.printStackTrace();
            }

            // A network failure becomes a failed ApiResponse rather than an exception, so callers
            // get a non-null result to check.
            apiResponse = new ApiResponse(null);
        }

        return apiResponse;
    }

    public synchronized static ApiResponse executeMultiPartPost(String relativeUrl, JSONObject json) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "executeMultiPartPost");
        }

        // A multipart body needs at least one part, so nothing to send reports failure.
        if (json == null || json.length() == 0) {
            return new ApiResponse(null);
        }

        OkHttpClient httpClient = new OkHttpClient();

        MultipartBuilder multiPartBuilder = new MultipartBuilder();

        if (json != null) {

            multiPartBuilder.type(MultipartBuilder.FORM);

            // Each key becomes one form field whose value is the toString of its JSON value, so
            // {"a":1,"b":"x"} sends a=1 and b=x, and a nested object is sent as its JSON text.
            Iterator<String> keys = json.keys();
            String key;

            while (keys.hasNext()) {

                key = keys.next();

                try {
                    multiPartBuilder.addFormDataPart(key, json.get(key).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        RequestBody requestBody = multiPartBuilder.build();

        Request request = new Request.Builder()
                .url(EnvironmentConfig.environment.getBaseUrl() + relativeUrl)
                .post(requestBody)
                .build();

        Response okResponse = null;

        try {
            okResponse = httpClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ApiResponse(okResponse);
    }
}
