/*
 * Talks to the Platinium server with form-encoded POSTs. It creates a server-side client through a
 * Diffie-Hellman exchange, registers a push token with optional groups, and sends location
 * updates. Client creation must come first: it stores the client id and a derived secret in
 * PpsPreferences, and the signed calls later read the client id and private key from there to
 * build the x-ws-signature header. Every request goes through postWithRetry into post. post builds
 * the body, applies the shared TLS settings, checks both the HTTP status and the
 * x-platinium-status-code header, and returns the body or null. The only class-level state is the
 * lazily built socket factory, the jitter source and the captured hostname verifier.
 */
package fr.velnerel.pps.lib;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

/**
 * Helper class used to communicate with the Platinium server.
 */
final class PlatiniumClient {

    private static final String TAG = PlatiniumClient.class.getSimpleName();
    /**
     * Built on the first HTTPS request by getSslSocketFactory and reused for every later
     * connection. It is read and written only inside that synchronized method.
     */
    private static SSLSocketFactory sSslSocketFactory;
    /**
     * Supplies the 0 to 999 ms jitter added to the first backoff delay in postWithRetry.
     */
    private static final Random random = new Random();
    /**
     * Captured once at class load, so later changes to the platform default verifier do not reach
     * connections opened here.
     */
    private static final HostnameVerifier sHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Creates the server client first when no client id is stored, and returns false without
     * posting if that fails. The update is signed, so it depends on the id and key that
     * createClient stores.
     */
    public static boolean sendLocation(Context context, String platiniumUrl, String appUniqueID, Location location) {
        boolean updateSuccess = false;
        String clientId = PpsPreferences.getClientId(context);
        // verify if we have and id for this client, if null try to create a client.
        if (clientId == null) {
            // if we do not get the id do not send.
            if (createClient(context, platiniumUrl, appUniqueID, null)) {
                // Re-read from preferences because createClient returns only a flag and keeps the
                // new id there.
                clientId = PpsPreferences.getClientId(context);
            }
        }

        // if we have the clientId send the update location
        if (clientId != null) {
            updateSuccess = callUpdateLocation(context, location, platiniumUrl);
        }
        return updateSuccess;
    }

    /**
     * Register this account/device pair within the server.
     * 
     * @return whether the registration succeeded or not.
     */
    public static boolean register(Context context, String regId, Set<String> groups, String platiniumUrl,
            String appUniqueID, RegistrationListener registrationListener) {
        boolean registered = false;
        if (LogFlags.verboseEnabled) {
            Log.v(TAG, "registering device (regId = " + regId + ")");
        }

        // The signed register call needs a stored client id, so a client is created first when
        // none exists. If creation fails, nothing is posted and the result is false.
        if (PpsPreferences.getClientId(context) == null) {
            if (createClient(context, platiniumUrl, appUniqueID, registrationListener)) {
                registered = callRegister(context, regId, groups, platiniumUrl, appUniqueID, registrationListener);
            } else {
                registered = false;
            }
        } else {
            registered = callRegister(context, regId, groups, platiniumUrl, appUniqueID, registrationListener);
        }

        // Records the outcome whether it succeeded or failed.
        PpsPreferences.setRegisteredOnServer(context, registered);
        RegistrationStatus status = RegistrationStatus.NONE;
        // The status depends only on whether groups is null, not on whether the call worked. An
        // empty set still gives REGISTERED_TO_GROUP.
        if (groups == null) {
            status = RegistrationStatus.REGISTERED;
        } else {
            status = RegistrationStatus.REGISTERED_TO_GROUP;
        }
        // The listener is called on both paths without a null check, so callers of register must
        // pass a non-null listener.
        if (registered) {
            registrationListener.onRegistered(new RegistrationResult(status, groups));
        } else {
            registrationListener.onError(new RegistrationResult(status, groups, "Unable to register to Platinium"));
        }
        return registered;
    }

    /**
     * Draws a random 256-bit private exponent and pairs it with generator 2 and the DiffieHellman
     * prime. It posts the public value unsigned, then derives the shared secret from the server's
     * B. Returns true only when the response holds both id and B. A parse or key failure clears
     * the stored id and key and returns false. A null response returns false without touching
     * preferences.
     */
    private static boolean createClient(Context context, String platiniumUrl, String appUniqueID, RegistrationListener registrationListener) {

        if (LogFlags.debugEnabled) {
            Log.d(TAG, "createClientOnServer");
        }

        // First create client on platinium
        BigInteger clePrivee = new BigInteger(256, new SecureRandom());
        BigInteger g = BigInteger.valueOf(2);
        BigInteger p = DiffieHellman.getPrime();

        DiffieHellman dh = new DiffieHellman(g, p, clePrivee);

        // Unsigned because no client id or key exists yet to sign with.
        String content = postWithRetry(context, platiniumUrl, "/api/create_client.json", createClientParams(dh, appUniqueID), false);
        String id = null;
        String B = null;
        // get the client id and B key from answer.
        try {
            if (content != null) {
                JSONObject jsonObj = new JSONObject(content);
                if (jsonObj.has("id")) {
                    id = jsonObj.getString("id");
                }
                if (jsonObj.has("B")) {
                    B = jsonObj.getString("B");
                }

                if (id == null) {
                    throw new IllegalStateException("id null, id should not be!");
                }
                // The id is saved before B is checked, so the catch block below has to clear it
                // again when B is missing or unusable.
                PpsPreferences.setClientId(context, id);
                if (B == null) {
                    throw new IllegalStateException("id null, id should not be!");
                }
                // B is parsed as a decimal string. A non-numeric value throws
                // NumberFormatException, which ends in the catch below.
                dh.setPeerPublicKey(new BigInteger(B));
                PpsPreferences.setPrivateKeyBigInteger(context, dh.getSharedSecret());
                return true;
            }
        } catch (Exception e) {
            if (LogFlags.errorEnabled) {
                Log.e(TAG, "register e=" + e.getMessage());
            }
            e.printStackTrace();
            PpsPreferences.setClientId(context, null);
            PpsPreferences.setPrivateKey(context, null);
        }
        return false;
    }

    /**
     * Sends latitude and longitude as decimal strings to the signed update_location endpoint.
     * Success means only that postWithRetry returned a non-null body.
     */
    private static boolean callUpdateLocation(Context context, Location location, String platiniumUrl) {
        boolean success;
        Map<String, String> data = new HashMap<String, String>();

        if (LogFlags.debugEnabled) {
            Log.d(TAG, "CallPPSUpdateLocation with location : " + location);
        }

        data.put("latitude", String.valueOf(location.getLatitude()));
        data.put("longitude", String.valueOf(location.getLongitude()));
        String content = postWithRetry(context, platiniumUrl, "/api/update_location.json", data, true);
        success = content != null;
        if (LogFlags.debugEnabled) {
            Log.d(TAG, "callPPSUpdateLocation success = " + success);
        }
        return success;
    }

    private static boolean callRegister(Context context, String regId, Set<String> groups, String platiniumUrl, String appUniqueID,
            RegistrationListener registrationListener) {
        boolean success = false;
        String groupLog = groups == null ? "null" : Arrays.toString(groups.toArray());
        if (LogFlags.debugEnabled) {
            Log.d(TAG, "callPPSRegister groups=" + groupLog);
        }
        // Signed request. On a non-null response the groups are recorded locally through
        // addGroupRegistered, which receives null when registering without groups.
        String content = postWithRetry(context, platiniumUrl, "/api/register.json", registerTokenParams(regId, groups, appUniqueID), true);

        if (content != null) {
            if (LogFlags.debugEnabled) {
                Log.d(TAG, "callPPSRegister content=" + content);
            }
            PpsPreferences.addGroupRegistered(context, groups);
            success = true;
        }
        if (LogFlags.debugEnabled) {
            Log.d(TAG, "callPPSRegister success=" + success);
        }
        return success;
    }

    /**
     * Issue a POST request to the server, retrying with an exponential backoff.
     * 
     * @param endpoint POST endpoint.
     * @param params request parameters.
     * @return string response, or null if every attempt failed.
     */
    private static String postWithRetry(Context context, String platiniumUrl, String endpoint, Map<String, String> params, boolean hasSign) {
        // Allows up to five attempts. The first delay is 2000 ms plus up to 999 ms of jitter and
        // doubles after each failure. For example, starting at 2500 the sleeps are 2500, 5000,
        // 10000 and 20000 ms, with no sleep after the fifth attempt.
        int nbTry = 5;
        int timeOut = 2000;
        int timeOutRandomMax = 1000;
        long backoff = timeOut + random.nextInt(timeOutRandomMax);
        String content = null;
        for (int i = 1; i <= nbTry; i++) {
            if (LogFlags.debugEnabled) {
                Log.d(TAG, "Attempt #" + i + " to register");
            }
            try {
                content = post(context, platiniumUrl, endpoint, params, hasSign);
                if (LogFlags.debugEnabled) {
                    Log.d(TAG, "tryToPostDataToServer content=" + content);
                }
                // Returns the first result that did not throw, even a null one. post reports
                // network and status failures by returning null, so only exceptions thrown out of
                // post lead to another attempt.
                return content;
            } catch (Exception e) {
                if (LogFlags.errorEnabled) {
                    Log.e(TAG, "Failed to register on attempt " + i, e);
                }
                if (i == nbTry) {
                    break;
                }
                try {
                    if (LogFlags.debugEnabled) {
                        Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
                    }
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    if (LogFlags.debugEnabled) {
                        Log.d(TAG, "Thread interrupted: abort remaining retries!");
                    }
                    // Restores the interrupt flag so callers can still see the interruption, then
                    // stops without further attempts.
                    Thread.currentThread().interrupt();
                    return null;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        if (LogFlags.debugEnabled) {
            Log.d(TAG, "tryToPostDataToServer end, return null");
        }
        return null;
    }

    private static Map<String, String> createClientParams(DiffieHellman dh, String appUniqueID) {
        Map<String, String> params = new HashMap<String, String>();
        // The Diffie-Hellman public value is sent as a decimal string.
        params.put("api_create_client[A]", dh.getPublicKey().toString());
        params.put("api_create_client[appUniqueID]", appUniqueID);
        return params;
    }

    /**
     * Build the parameters of the register token request.
     * 
     * @param regId the token to register.
     * @param groups the groups to register to, may be null.
     * @param appUniqueID the application identifier.
     * @return the request parameters.
     */
    private static Map<String, String> registerTokenParams(String regId, Set<String> groups, String appUniqueID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("api_register_token[app]", appUniqueID);
        params.put("api_register_token[os]", "droid");
        // Sends the numeric API level, for example 19, not the release name.
        params.put("api_register_token[osversion]", String.valueOf(Build.VERSION.SDK_INT));
        params.put("api_register_token[deviceModel]", getDeviceModel());
        // ISO language code of the default locale, for example fr.
        params.put("api_register_token[lang]", Locale.getDefault().getLanguage());
        params.put("api_register_token[tkey]", regId);
        // Null or empty groups add no group key. One group goes under cle, and several go under
        // cles as a comma-joined list; for example {a, b} gives a,b in set iteration order.
        if (groups != null && groups.size() > 0) {
            if (groups.size() > 1) {
                params.put("cles", buildGroupString(groups));
            } else {
                params.put("cle", groups.iterator().next());
            }
        }
        return params;
    }

    /**
     * Build the list of groups parameters
     * 
     * @param groups the collection where to extract the group list.
     * @return a comma-separated list of group id.
     */
    private static String buildGroupString(Set<String> groups) {
        // Returns null for null or empty input. registerTokenParams only calls it with two or more
        // groups.
        String groupString = null;
        if (groups != null && groups.size() > 0) {
            StringBuilder groupsBuilder = new StringBuilder();
            Iterator<String> i = groups.iterator();
            while (i.hasNext()) {
                groupsBuilder.append(i.next());
                if (i.hasNext()) {
                    groupsBuilder.append(',');
                }
            }
            groupString = groupsBuilder.toString();
        }
        if (LogFlags.verboseEnabled) {
            Log.v(TAG, "buildGroupString groupString=" + groupString);
        }
        return groupString;
    }

    /**
     * Issue a POST request to the server.
     * 
     * @param platiniumUrl base url of the server.
     * @param endpoint POST endpoint.
     * @param params request parameters.
     * @param applySignature set true to apply the signature during the call
     *            false otherwise.
     * @return string response, or null if the request failed.
     * @throws IOException propagated from the body encoding.
     */
    public static String post(Context context, String platiniumUrl, String endpoint, Map<String, String> params, boolean applySignature)
            throws IOException {
        URL url;
        try {
            // The full URL is the base and endpoint joined as-is. A malformed result is rethrown
            // as an unchecked exception, and postWithRetry counts that as a failed attempt.
            url = new URL(platiniumUrl + endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Only values are URL-encoded; keys such as api_register_token[os] are appended
            // unchanged. Pair order follows the map's iteration order. A null value makes encode
            // throw, and that exception leaves post because this loop sits outside the try.
            bodyBuilder.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        if (LogFlags.verboseEnabled) {
            Log.v(TAG, "Posting '" + body + "' to " + url);
        }
        // The same body string is both signed and sent as these bytes, so the signature matches
        // whatever pair order the map produced.
        byte[] bytes = body.getBytes("UTF-8");
        HttpURLConnection conn = null;
        String content = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Affects only HTTPS connections; plain HTTP is left unchanged.
            applySslSettings(conn);
            // handle the connection settings
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length mode sends the Content-Length up front, so exactly bytes.length bytes
            // must be written below.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            if (applySignature) {
                // Signs the endpoint path and the body, not the full URL, with the client id and
                // key read back from preferences.
                String headerSignature = buildSignatureHeader("POST", PpsPreferences.getClientId(context), PpsPreferences.getPrivateKey(context), endpoint,
                        body);

                conn.setRequestProperty("x-ws-signature", headerSignature);
            }
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as failure.
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }

            // A 200 counts as success only when the server's own status header is exactly 0.
            // Otherwise the body is read just to build the error message.
            if (isPlatiniumStatusCodeOk(conn.getHeaderFields())) {
                content = readStream(conn.getInputStream());
            } else {
                String message;
                message = readStream(conn.getInputStream());
                throw new IOException("Platinium status code invalid (message=" + message + ")");

            }
        } catch (Exception e) {
            // Network, status and header failures all stop here. content stays null and is
            // returned as the failure signal instead of an exception.
            if (LogFlags.errorEnabled) {
                Log.e(TAG, "post exception=" + e.getMessage());
            }
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on both the success and the failure path.
                conn.disconnect();
            }
        }
        if (LogFlags.debugEnabled) {
            Log.d(TAG, "post content=" + content);
        }
        return content;
    }

    /**
     * True only when the header is present and its first value is exactly 0. A missing header, or
     * an empty value list whose get throws, counts as failure. The lookup uses the exact
     * lower-case key.
     */
    private static boolean isPlatiniumStatusCodeOk(Map<String, List<String>> headers) {
        boolean isOk = false;
        String platiniumStatusAttribute = "x-platinium-status-code";
        try {
            if (headers.containsKey(platiniumStatusAttribute)) {
                String platiniumHeaderStatus = headers.get(platiniumStatusAttribute).get(0);
                if (LogFlags.debugEnabled) {
                    Log.d(TAG, "isPlatiniumStatusCodeOk header platinium value=" + platiniumHeaderStatus);
                }
                isOk = platiniumHeaderStatus.equals("0");
            }
        } catch (Exception e) {
            if (LogFlags.errorEnabled) {
                Log.e(TAG, "isPlatiniumStatusCodeOk exception " + e);
                e.printStackTrace();
            }
            isOk = false;
        }

        return isOk;
    }

    /**
     * Reads an InputStream and converts it to a String.
     * 
     * @param stream inputstream to read from.
     * @return the string converted from stream.
     * @throws IOException propagated from write.
     */
    public static String readStream(InputStream stream) throws IOException {
        String content;
        // A null stream gives an empty string, not null. Otherwise the stream is decoded as UTF-8
        // in chunks of 512 characters.
        if (stream != null) {
            final Writer writer = new StringWriter();
            char[] buffer = new char[512];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"), 2048);
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
                reader.close();
            } finally {
                // Closes the stream even when reading fails; the reader itself is closed only
                // after a full read.
                stream.close();
            }
            content = writer.toString();
        } else {
            content = "";
        }
        return content;
    }

    private static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker's name. For manufacturer foo, model foo X1 gives Foo X1, and
        // model X1 also gives Foo X1.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        // Only the first character is uppercased; the rest is kept as is.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private static String buildSignatureHeader(String method, String username, String psk, String endPoint, String json) {
        // The same millisecond timestamp goes into both the hash and the Created field, so the two
        // always agree.
        long timestamp = getTimestamp();

        StringBuilder buffer = new StringBuilder();
        // Produces WS-Signature UUID="<client id>", Signature="<hex hash>", Created="<millis>".
        buffer.append("WS-Signature UUID=\"").append(username).append("\", ");
        buffer.append("Signature=\"").append(createSignature(timestamp, method, psk, endPoint, json)).append("\", ");
        buffer.append("Created=\"").append(timestamp).append("\"");
        return buffer.toString();
    }

    public static String createSignature(long timestamp, String method, String psk, String endPoint, String json) {
        StringBuilder signature;
        // The lines are joined by newlines in this order: method, endpoint, body, timestamp, key.
        // A null or empty body leaves the third line empty instead of appending the text null, so
        // both branches keep the same five-line layout.
        if ((json != null) && (json.length() > 0)) {
            signature = new StringBuilder();
            signature.append(method).append("\n");
            signature.append(endPoint).append("\n");
            signature.append(json).append("\n");
            signature.append(String.valueOf(timestamp)).append("\n");
            signature.append(psk);
        } else {
            signature = new StringBuilder();
            signature.append(method).append("\n");
            signature.append(endPoint).append("\n");
            signature.append("\n");
            signature.append(String.valueOf(timestamp)).append("\n");
            signature.append(psk);
        }
        // Gives null if hashing fails, and the header then reads Signature="null".
        return sha1(signature.toString());
    }

    protected static long getTimestamp() {
        // Wall-clock milliseconds since the epoch.
        return new Date().getTime();
    }

    /**
     * Get the HEX value of the input param.
     * 
     * @param buf byte array to convert.
     * @return hexadecimal String
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte b : buf) {
            // The byte is sign-extended to an int, so the mask keeps just the high nibble. For
            // example, byte 0xA3 gives a and then 3, producing a3: always two lowercase digits per
            // byte, high nibble first.
            int halfByte = (b >>> 4) & 0x0F;
            for (int i = 0; i < 2; i++) {
                if (0 <= halfByte && halfByte <= 9) {
                    result.append((char) ('0' + halfByte));
                } else {
                    result.append((char) ('a' + (halfByte - 10)));
                }
                halfByte = b & 0x0F;
            }
        }
        return result.toString();
    }

    /**
     * Computes SHA-1 hash of String text.
     * 
     * @param text the string to hash.
     * @return a string containing the hex representation of the hash.
     */
    public static String sha1(String text) {
        if (LogFlags.verboseEnabled) {
            // the string to sign contains the shared secret, so it is not logged
            Log.v(TAG, "SHA1 string to sign");
        }
        String sha1 = null;
        try {
            MessageDigest md;
            // SHA-1 yields 20 bytes, so a successful result is 40 hex characters. Any exception
            // leaves the result null.
            md = MessageDigest.getInstance("SHA-1");
            byte[] textBytes = text.getBytes("UTF-8");
            md.update(textBytes, 0, textBytes.length);
            byte[] sha1hash = md.digest();
            sha1 = toHex(sha1hash);
        } catch (Exception e) {
            if (LogFlags.errorEnabled) {
                Log.e(TAG, "SHA1 error " + e);
                e.printStackTrace();
            }
        }
        return sha1;
    }

    public static void applySslSettings(HttpURLConnection conn) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        // Connections that are not HTTPS are left unchanged.
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection sslConnection = (HttpsURLConnection) conn;
            sslConnection.setSSLSocketFactory(getSslSocketFactory(sslConnection));
            sslConnection.setHostnameVerifier(sHostnameVerifier);
        }
    }

    static synchronized SSLSocketFactory getSslSocketFactory(HttpsURLConnection conn) throws NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException {
        if (sSslSocketFactory == null) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers, trust managers and random source makes the TLS context
            // use the platform defaults for each.
            sslContext.init(null, null, null);
            sSslSocketFactory = sslContext.getSocketFactory();
        }
        return sSslSocketFactory;
    }
}
