// Stand-in for the PPS ("Platinium") push server that fr.velnerel.pps.lib.PlatiniumClient and
// OKPPSIntentService talk to: Diffie-Hellman client creation, signed register / update_location /
// markPushOpened. Point the library's server URL at http://127.0.0.1:<port> (no trailing slash).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushServer extends StandInServer {

    /** Group of the client's DiffieHellman: g = 2, p = RFC 3526 2048-bit MODP prime. */
    static final BigInteger G = BigInteger.valueOf(2);
    static final BigInteger P = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF",
            16);

    private static final Pattern SIGNATURE = Pattern.compile(
            "WS-Signature UUID=\"([^\"]*)\", Signature=\"([0-9a-f]*)\", Created=\"([0-9]*)\"");

    /** A device token registered by an app, with the groups (cle / cles) it joined. */
    public static final class Registration {
        public final String clientId, appId, token, os, osVersion, deviceModel, lang;
        public final Set<String> groups;

        Registration(String clientId, Map<String, String> f, Set<String> groups) {
            this.clientId = clientId;
            this.appId = f.get("api_register_token[app]");
            this.token = f.get("api_register_token[tkey]");
            this.os = f.get("api_register_token[os]");
            this.osVersion = f.get("api_register_token[osversion]");
            this.deviceModel = f.get("api_register_token[deviceModel]");
            this.lang = f.get("api_register_token[lang]");
            this.groups = Collections.unmodifiableSet(groups);
        }
    }

    public static final class Location {
        public final String clientId;
        public final double latitude, longitude;

        Location(String clientId, double latitude, double longitude) {
            this.clientId = clientId;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static final class OpenedNotification {
        public final String clientId, appId, token, notificationId, isDev;

        OpenedNotification(String clientId, Map<String, String> f) {
            this.clientId = clientId;
            this.appId = f.get("api_mark_read[app]");
            this.token = f.get("api_mark_read[tkey]");
            this.notificationId = f.get("api_mark_read[notificationId]");
            this.isDev = f.get("api_mark_read[is_dev]");
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** client id -> shared secret as the decimal string the client uses as psk. */
    private final Map<String, String> secrets = new HashMap<String, String>();
    /**
     * Registrations, locations and opened notifications are only recorded in memory for a test to
     * read back through the copying getters; unlike the push server it stands in for, this stub
     * never sends a notification to any registered token.
     */
    private final Map<String, Registration> registrations = new LinkedHashMap<String, Registration>();
    private final List<Location> locations = new ArrayList<Location>();
    private final List<OpenedNotification> opened = new ArrayList<OpenedNotification>();

    private PushServer(int port) throws IOException {
        super(port);
        route("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
    }

    public static PushServer start(int port) throws IOException {
        PushServer s = new PushServer(port);
        s.serve();
        return s;
    }

    /** Registrations by device token. */
    public synchronized Map<String, Registration> registrations() {
        return new LinkedHashMap<String, Registration>(registrations);
    }

    public synchronized List<Location> locations() {
        return new ArrayList<Location>(locations);
    }

    public synchronized List<OpenedNotification> openedNotifications() {
        return new ArrayList<OpenedNotification>(opened);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, 2, "method not allowed");
            return;
        }
        String body = new String(readBody(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        if ("/api/create_client.json".equals(path)) {
            createClient(ex, form);
            return;
        }
        if (!"/api/register.json".equals(path) && !"/api/update_location.json".equals(path)
                && !"/api/markPushOpened.xml".equals(path)) {
            reply(ex, 404, 2, "unknown endpoint");
            return;
        }
        String clientId = verifySignature(ex.getRequestHeaders().getFirst("x-ws-signature"), ex.getRequestMethod(), path, body);
        if (clientId == null) {
            reply(ex, 401, 1, "invalid signature");
            return;
        }
        if (path.equals("/api/register.json")) {
            String token = form.get("api_register_token[tkey]");
            if (token == null || form.get("api_register_token[app]") == null) {
                reply(ex, 400, 2, "missing api_register_token[tkey] or [app]");
                return;
            }
            synchronized (this) {
                Set<String> groups = new LinkedHashSet<String>();
                Registration old = registrations.get(token);
                if (old != null) {
                    groups.addAll(old.groups);
                }
                if (form.get("cle") != null) {
                    groups.add(form.get("cle"));
                }
                if (form.get("cles") != null) {
                    for (String g : form.get("cles").split(",")) {
                        if (!g.isEmpty()) {
                            groups.add(g);
                        }
                    }
                }
                registrations.put(token, new Registration(clientId, form, groups));
            }
            reply(ex, 200, 0, "registered");
        } else if (path.equals("/api/update_location.json")) {
            double lat, lng;
            try {
                lat = Double.parseDouble(form.get("latitude"));
                lng = Double.parseDouble(form.get("longitude"));
            } catch (RuntimeException e) {
                reply(ex, 400, 2, "bad latitude/longitude");
                return;
            }
            synchronized (this) {
                locations.add(new Location(clientId, lat, lng));
            }
            reply(ex, 200, 0, "location updated");
        } else {
            if (form.get("api_mark_read[notificationId]") == null || form.get("api_mark_read[tkey]") == null) {
                reply(ex, 400, 2, "missing api_mark_read[notificationId] or [tkey]");
                return;
            }
            synchronized (this) {
                opened.add(new OpenedNotification(clientId, form));
            }
            reply(ex, 200, 0, "marked opened");
        }
    }

    /** Diffie-Hellman: A from the client, our own random b; B = g^b mod p, psk = A^b mod p. */
    private void createClient(HttpExchange ex, Map<String, String> form) throws IOException {
        BigInteger a;
        try {
            a = new BigInteger(form.get("api_create_client[A]"));
        } catch (RuntimeException e) {
            reply(ex, 400, 2, "missing or bad api_create_client[A]");
            return;
        }
        if (a.compareTo(BigInteger.ONE) <= 0 || a.compareTo(P.subtract(BigInteger.ONE)) >= 0) {
            reply(ex, 400, 2, "api_create_client[A] out of range");
            return;
        }
        BigInteger b = new BigInteger(256, random).setBit(255);
        String id = UUID.randomUUID().toString();
        synchronized (this) {
            secrets.put(id, a.modPow(b, P).toString());
        }
        String json = "{\"id\":\"" + id + "\",\"B\":\"" + G.modPow(b, P).toString() + "\"}";
        send(ex, 200, 0, "application/json", json);
    }

    /** @return the client id whose shared secret signed this request, or null. */
    private String verifySignature(String header, String method, String endpoint, String body) {
        if (header == null) {
            return null;
        }
        Matcher m = SIGNATURE.matcher(header.trim());
        if (!m.matches()) {
            return null;
        }
        String psk;
        synchronized (this) {
            psk = secrets.get(m.group(1));
        }
        if (psk == null) {
            return null;
        }
        // Same string as PlatiniumClient.createSignature (an empty body gives the same layout).
        String expected = sha1Hex(method + "\n" + endpoint + "\n" + body + "\n" + m.group(3) + "\n" + psk);
        return expected.equals(m.group(2)) ? m.group(1) : null;
    }

    static String sha1Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange ex, int http, int status, String message) throws IOException {
        if (ex.getRequestURI().getPath().endsWith(".xml")) {
            send(ex, http, status, "application/xml",
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>" + status + "</status><message>"
                            + message + "</message></response>");
        } else {
            send(ex, http, status, "application/json",
                    "{\"status\":" + status + ",\"message\":\"" + message + "\"}");
        }
    }

    private static void send(HttpExchange ex, int http, int status, String type, String body) throws IOException {
        // Sent as "X-platinium-status-code": com.sun.net.httpserver capitalises header names.
        ex.getResponseHeaders().set("x-platinium-status-code", String.valueOf(status));
        send(ex, http, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        PushServer s = start(port);
        System.out.println("PushServer listening on http://127.0.0.1:" + s.getPort());
    }
}
