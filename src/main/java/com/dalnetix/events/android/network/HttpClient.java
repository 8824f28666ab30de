package com.dalnetix.events.android.network;

import android.util.Log;

import com.b.a.ac;
import com.b.a.ae;
import com.b.a.ag;
import com.b.a.ah;
import com.b.a.ai;
import com.b.a.aj;
import com.b.a.s;
import com.dalnetix.events.EnvironmentConfig;

import java.io.IOException;
import java.net.Proxy;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both request methods are synchronized on the class, so only one runs at a time.
 */
public class HttpClient {

    static final String TAG = HttpClient.class.getSimpleName();

    private static ae client;

    private static com.b.a.b_2 authenticator;

    /**
     * Must run before executeGet, which uses client unchecked; a null client throws
     * NullPointerException there, which is not caught.
     */
    public static void setup() {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "setupRestClient");
        }

        client = new ae();
        authenticator = new com.b.a.b_2() {

            @Override
            public ag a(Proxy proxy, aj response) throws IOException {
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(TAG, "Authenticating for response: " + response);
                    Log.d(TAG, "Challenges: " + response.k());
                }

                String credential = s.a("YOUR_USERNAME", "YOUR_PASSWORD");
                return response.a().g().a("Authorization", credential).b();
            }

            @Override
            public ag b(Proxy proxy, aj response) throws IOException {
                return null;
            }
        };
    }

    public synchronized static ApiResponse executeGet(String endPoint, String json) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "executeGetMethod");
        }

        ApiResponse apiResponse;

        try {
            // json is appended as-is after the endpoint; null adds nothing.
            String httpUrl = EnvironmentConfig.environment.getBaseUrl() + endPoint + ((json == null) ? "" : json);

            aj okResponse = client.a(authenticator).a(new ah().a(httpUrl).a().b()).a();

            apiResponse = new ApiResponse(okResponse);
        } catch (IOException e) {

            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "executeGetMethod - exception = " + e.getMessage());
                e.printStackTrace();
            }

            apiResponse = new ApiResponse(null);
        }

        return apiResponse;
    }

    public synchronized static ApiResponse executeMultiPartPost(String relativeUrl, JSONObject json) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "executeMultiPartPost");
        }

        // A fresh client for every call, without the authenticator set in setup().
        ae httpClient = new ae();

        ac multiPartBuilder = new ac();

        // With null json, no type is set and no parts are added.
        if (json != null) {

            multiPartBuilder.a(ac.e);

            Iterator<String> keys = json.keys();
            String key;

            while (keys.hasNext()) {

                key = keys.next();

                try {
                    // Every value is sent as its toString() text; a key whose value fails to read
                    // is skipped and the rest still go.
                    multiPartBuilder.a(key, json.get(key).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ai requestBody = multiPartBuilder.a();

        ag request = new ah()
                .a(EnvironmentConfig.environment.getBaseUrl() + relativeUrl)
                .a(requestBody)
                .b();

        // Stays null when the call throws, so ApiResponse reports failure.
        aj okResponse = null;

        try {
            okResponse = httpClient.a(request).a();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ApiResponse apiResponse = new ApiResponse(okResponse);

        return apiResponse;
    }
}
