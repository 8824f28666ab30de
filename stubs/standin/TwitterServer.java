// Stand-in for Twitter's REST API v1.1 as twitter4j-core 4.0.4 uses it with application-only auth:
// POST /oauth2/token (client_credentials) and GET /1.1/search/tweets.json over the tweets it ships
// in standin/tweets/tweets.json. twitter4j finds it through twitter4j.properties (restBaseURL,
// oauth2.tokenURL).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TwitterServer extends StandInServer {

    /** The one application the stand-in knows (same pair as twitter4j.properties). */
    static final String CONSUMER_KEY = "events-app";
    static final String CONSUMER_SECRET = "events-app-secret";

    private final List<JsonObject> tweets = new ArrayList<JsonObject>();
    /** Bearer token of the application; like Twitter, repeated token requests get the same one. */
    private String bearerToken;

    private TwitterServer(int port) throws IOException {
        super(port);
        InputStream in = TwitterServer.class.getResourceAsStream("tweets/tweets.json");
        if (in == null) {
            throw new IOException("standin/tweets/tweets.json not on the class path");
        }
        try {
            for (JsonElement e : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                tweets.add(e.getAsJsonObject());
            }
        } finally {
            in.close();
        }
        route("/oauth2/token", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                token(ex);
            }
        });
        route("/1.1/search/tweets.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                search(ex);
            }
        });
    }

    public static TwitterServer start(int port) throws IOException {
        TwitterServer s = new TwitterServer(port);
        s.serve();
        return s;
    }

    private void token(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            error(ex, 405, 34, "Sorry, that page does not exist");
            return;
        }
        Map<String, String> form = parseForm(new String(readBody(ex.getRequestBody()), StandardCharsets.UTF_8));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String key = null, secret = null;
        if (auth != null && auth.startsWith("Basic ")) {
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                pair = "";
            }
            int colon = pair.indexOf(':');
            if (colon > 0) {
                key = URLDecoder.decode(pair.substring(0, colon), "UTF-8");
                secret = URLDecoder.decode(pair.substring(colon + 1), "UTF-8");
            }
        }
        if (!CONSUMER_KEY.equals(key) || !CONSUMER_SECRET.equals(secret)) {
            error(ex, 403, 99, "Unable to verify your credentials");
            return;
        }
        if (!"client_credentials".equals(form.get("grant_type"))) {
            error(ex, 403, 170, "Missing required parameter: grant_type");
            return;
        }
        String token;
        synchronized (this) {
            if (bearerToken == null) {
                byte[] b = new byte[24];
                new SecureRandom().nextBytes(b);
                StringBuilder sb = new StringBuilder("AAAA");
                for (byte x : b) {
                    sb.append(String.format("%02x", x & 0xff));
                }
                bearerToken = sb.toString();
            }
            token = bearerToken;
        }
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "bearer");
        o.addProperty("access_token", token);
        send(ex, 200, o.toString());
    }

    private void search(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            error(ex, 400, 215, "Bad Authentication data.");
            return;
        }
        String given = URLDecoder.decode(auth.substring(7).trim(), "UTF-8");
        synchronized (this) {
            if (bearerToken == null || !bearerToken.equals(given)) {
                error(ex, 401, 89, "Invalid or expired token.");
                return;
            }
        }
        String rawQuery = ex.getRequestURI().getRawQuery();
        Map<String, String> params = parseForm(rawQuery);
        String q = params.get("q");
        if (q == null || q.trim().isEmpty()) {
            error(ex, 400, 25, "Query parameters are missing.");
            return;
        }
        int count = 15;
        try {
            if (params.get("count") != null) {
                count = Math.max(1, Math.min(100, Integer.parseInt(params.get("count"))));
            }
        } catch (NumberFormatException e) {
            // Twitter ignores a bad count and uses the default
        }

        // Only the tweets loaded from the bundled file are searched, and the since_id, max_id,
        // until, lang and result_type parameters are ignored, whereas Twitter filters the results
        // by them.
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject t : tweets) {
            if (matches(q, t.get("text").getAsString())) {
                found.add(t);
            }
        }
        // newest first: tweet ids grow with time
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        JsonArray statuses = new JsonArray();
        long maxId = 0;
        for (int i = 0; i < found.size() && i < count; i++) {
            statuses.add(found.get(i));
            maxId = Math.max(maxId, found.get(i).get("id").getAsLong());
        }
        String encodedQ = URLEncoder.encode(q, "UTF-8");
        JsonObject meta = new JsonObject();
        // completed_in and since_id are fixed values, and no next_results entry is ever added even
        // when more tweets matched than count, whereas Twitter's search_metadata gives
        // next_results for paging.
        meta.addProperty("completed_in", 0.001);
        meta.addProperty("max_id", maxId);
        meta.addProperty("max_id_str", String.valueOf(maxId));
        meta.addProperty("query", encodedQ);
        meta.addProperty("refresh_url", "?since_id=" + maxId + "&q=" + encodedQ + "&include_entities=1");
        meta.addProperty("count", count);
        meta.addProperty("since_id", 0);
        meta.addProperty("since_id_str", "0");
        JsonObject o = new JsonObject();
        o.add("statuses", statuses);
        o.add("search_metadata", meta);
        send(ex, 200, o.toString());
    }

    /** Terms must all appear in the text (case-insensitive); "OR" between terms separates alternatives. */
    static boolean matches(String q, String text) {
        // Terms are matched as plain substrings of the lowercased text, so a term also hits inside
        // longer words, and quotes, a leading minus and operators such as from: have no special
        // meaning; Twitter's search matches whole tokens and honours those operators.
        String lower = text.toLowerCase(Locale.ROOT);
        boolean all = true;
        boolean any = false;
        for (String term : q.trim().split("\\s+")) {
            if (term.equals("OR")) {
                any |= all;
                all = true;
            } else {
                all &= lower.contains(term.toLowerCase(Locale.ROOT));
            }
        }
        return any || all;
    }

    private static void error(HttpExchange ex, int http, int code, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        send(ex, http, o.toString());
    }

    private static void send(HttpExchange ex, int http, String json) throws IOException {
        send(ex, http, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        TwitterServer s = start(port);
        System.out.println("TwitterServer listening on http://127.0.0.1:" + s.getPort());
    }
}
