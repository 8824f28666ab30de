/*
 * Stand-in for the app's event server (the HTTP "event API" with its image server and static files,
 * reached through EnvironmentConfig's base URL), which cannot be had. It serves the data files
 * shipped under standin/events/ (or what replace() put in a file's place) and keeps what the app
 * posts, in memory:
 *   GET  /api?type=100                      forum list (events/forums.json)
 *   GET  /api?type=101&forum-uid=N          forum detail (events/forum-N.json), else 404
 *   POST /api?type=200..205, /api/?type=206 multipart/form-data or form-urlencoded fields, validated,
 *                                           kept, answered as {"error":bool,...} with HTTP 200
 *   GET  /image?type=400&url=U[&width&height] PNG events/img/<last path segment of U>, else 404
 *   GET  /files/<name>                      events/files/<name>, else 404
 * TIMES: every time field in the data files (starttime, endtime, date, timestamp, tstamp,
 * last_updated_at) holds an OFFSET in seconds from the start of the current UTC day; the JSON is
 * parsed on each GET and those keys get today's UTC midnight (epoch seconds) added, so "live",
 * "future" and "past" stay true whatever the date.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class EventServer extends StandInServer {

    private static final Set<String> TIME_KEYS = new HashSet<String>(Arrays.asList(
            "starttime", "endtime", "date", "timestamp", "tstamp", "last_updated_at"));
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern UID_LIST = Pattern.compile("\\d+(,\\d+)*");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** forum uid -> uids of its sessions / companies, read from the data files at start. */
    private final Map<Integer, Set<Integer>> forumSessions = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, Set<Integer>> forumCompanies = new HashMap<Integer, Set<Integer>>();
    /** attendee uid -> forum uid, profile id, attended sessions (data-file attendees plus created ones). */
    private final Map<Integer, Integer> attendeeForum = new HashMap<Integer, Integer>();
    private final Map<Integer, String> attendeeProfile = new HashMap<Integer, String>();
    private final Map<Integer, Set<Integer>> attendeeSessions = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, List<Map<String, String>>> received = new HashMap<Integer, List<Map<String, String>>>();
    private int nextAttendeeUid = 5001;
    /** Data files replaced while the server runs, by name, served instead of the shipped ones. */
    private final Map<String, String> replaced = new ConcurrentHashMap<String, String>();

    private EventServer(int port) throws IOException {
        super(port);
        loadIndexes();
        route("/api", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { api(ex); }
        });
        route("/image", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { image(ex); }
        });
        route("/files/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String name = ex.getRequestURI().getPath().substring("/files/".length());
                byte[] data = name.contains("..") ? null : resource("files/" + name);
                send(ex, data == null ? 404 : 200, name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                        data == null ? new byte[0] : data);
            }
        });
        serve();
    }

    public static EventServer start(int port) throws IOException {
        return new EventServer(port);
    }

    /** The one setting the app needs: http://127.0.0.1:port */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Field maps of the accepted POSTs of one type (200..206), oldest first. */
    public synchronized List<Map<String, String>> received(int type) {
        List<Map<String, String>> list = received.get(type);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    /** Session uids the attendee attends (data-file attendees start with their sessions_uids). */
    public synchronized Set<Integer> sessionsOf(int attendeeUid) {
        Set<Integer> s = attendeeSessions.get(attendeeUid);
        return s == null ? new TreeSet<Integer>() : new TreeSet<Integer>(s);
    }

    /** Serves data (time fields as offsets, as in the data files) instead of the data file name from now on. */
    public void replace(String name, JsonObject data) {
        replaced.put(name, data.toString());
    }

    public static void main(String[] args) throws IOException {
        EventServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Event server stand-in on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- data files

    private static byte[] resource(String name) throws IOException {
        InputStream in = EventServer.class.getResourceAsStream("events/" + name);
        if (in == null) {
            return null;
        }
        try {
            return readBody(in);
        } finally {
            in.close();
        }
    }

    /** A shipped data file (e.g. "forum-7.json"), parsed, with its time fields still offsets. */
    public static JsonObject json(String name) throws IOException {
        InputStream in = EventServer.class.getResourceAsStream("events/" + name);
        if (in == null) {
            return null;
        }
        try {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private static Set<Integer> uids(JsonObject forum, String key) {
        Set<Integer> set = new HashSet<Integer>();
        if (forum.has(key)) {
            for (JsonElement e : forum.getAsJsonArray(key)) {
                set.add(e.getAsJsonObject().get("uid").getAsInt());
            }
        }
        return set;
    }

    private void loadIndexes() throws IOException {
        for (JsonElement f : json("forums.json").getAsJsonArray("forums")) {
            int uid = f.getAsJsonObject().get("uid").getAsInt();
            JsonObject detail = json("forum-" + uid + ".json");
            if (detail == null) {
                continue;
            }
            JsonObject forum = detail.getAsJsonObject("forum");
            forumSessions.put(uid, uids(forum, "sessions"));
            forumCompanies.put(uid, uids(forum, "companies"));
            if (forum.has("attendees")) {
                for (JsonElement a : forum.getAsJsonArray("attendees")) {
                    JsonObject att = a.getAsJsonObject();
                    int id = att.get("uid").getAsInt();
                    attendeeForum.put(id, uid);
                    attendeeProfile.put(id, att.get("profile_id").getAsString());
                    Set<Integer> sessions = new TreeSet<Integer>();
                    if (att.has("sessions_uids")) {
                        for (String s : att.get("sessions_uids").getAsString().split(",")) {
                            sessions.add(Integer.valueOf(s));
                        }
                    }
                    attendeeSessions.put(id, sessions);
                    nextAttendeeUid = Math.max(nextAttendeeUid, id + 1);
                }
            }
        }
    }

    /** Adds today's UTC midnight (epoch seconds) to every time key, at any depth. */
    private static void shiftTimes(JsonElement e, long dayStart) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                shiftTimes(item, dayStart);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : new ArrayList<Map.Entry<String, JsonElement>>(o.entrySet())) {
                String key = entry.getKey();
                JsonElement v = entry.getValue();
                if (TIME_KEYS.contains(key) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    o.add(key, new JsonPrimitive(v.getAsLong() + dayStart));
                } else {
                    shiftTimes(v, dayStart);
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes("UTF-8"));
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    /** Text parts of a multipart/form-data body, by name. */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        String text = new String(body, "ISO-8859-1");
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            map.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new String(value.getBytes("ISO-8859-1"), "UTF-8"));
        }
        return map;
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        int type = query.containsKey("type") && query.get("type").matches("\\d+") ? Integer.parseInt(query.get("type")) : -1;
        if (!path.equals("/api") && !path.equals("/api/")) {
            sendJson(ex, 404, error("not found"));
        } else if ("GET".equals(ex.getRequestMethod()) && (type == 100 || type == 101)) {
            String file = type == 100 ? "forums.json" : "forum-" + query.get("forum-uid") + ".json";
            JsonObject data = type == 101 && !String.valueOf(query.get("forum-uid")).matches("\\d+") ? null
                    : replaced.containsKey(file) ? new JsonParser().parse(replaced.get(file)).getAsJsonObject() : json(file);
            if (data == null) {
                sendJson(ex, 404, error("unknown forum"));
            } else {
                shiftTimes(data, System.currentTimeMillis() / 1000L / 86400L * 86400L);
                sendJson(ex, 200, data);
            }
        } else if ("POST".equals(ex.getRequestMethod()) && type >= 200 && type <= 206) {
            byte[] body = readBody(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            int bnd = contentType.indexOf("boundary=");
            Map<String, String> fields = contentType.startsWith("multipart/form-data") && bnd > 0
                    ? parseMultipart(body, contentType.substring(bnd + 9).replace("\"", "").split(";")[0].trim())
                    : parseForm(new String(body, "UTF-8"));
            sendJson(ex, 200, post(type, fields));
        } else {
            sendJson(ex, 400, error("unsupported request"));
        }
    }

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String url = query.get("url");
        byte[] data = null;
        if ((path.equals("/image") || path.equals("/image/")) && "400".equals(query.get("type")) && url != null) {
            url = url.split("[?#]")[0];
            String name = url.substring(url.lastIndexOf('/') + 1);
            data = name.isEmpty() || name.contains("..") ? null : resource("img/" + name);
        }
        send(ex, data == null ? 404 : 200, "image/png", data == null ? new byte[0] : data);
    }

    // ---------------------------------------------------------------- POSTs

    private static String missing(Map<String, String> fields, String... names) {
        for (String name : names) {
            String v = fields.get(name);
            if (v == null || v.trim().isEmpty() || v.equals("null")) {
                return "missing field: " + name;
            }
        }
        return null;
    }

    private static Integer intField(Map<String, String> fields, String name) {
        String v = fields.get(name);
        return v != null && v.trim().matches("-?\\d{1,9}") ? Integer.valueOf(v.trim()) : null;
    }

    private synchronized JsonObject post(int type, Map<String, String> f) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        String problem;
        Integer forum = intField(f, "forum-uid");
        Integer attendee = intField(f, "attendee-uid");
        Integer session = intField(f, "session-uid");
        switch (type) {
            case 200:
                problem = missing(f, "forum-uid", "linkedin-profile-profile-id", "linkedin-profile-first-name", "linkedin-profile-last-name");
                if (problem == null && !forumSessions.containsKey(forum)) {
                    problem = "unknown forum-uid";
                }
                if (problem == null) {
                    Integer uid = null;
                    for (Map.Entry<Integer, String> a : attendeeProfile.entrySet()) {
                        if (a.getValue().equals(f.get("linkedin-profile-profile-id")) && forum.equals(attendeeForum.get(a.getKey()))) {
                            uid = a.getKey();
                        }
                    }
                    if (uid == null) {
                        uid = nextAttendeeUid++;
                        attendeeForum.put(uid, forum);
                        attendeeProfile.put(uid, f.get("linkedin-profile-profile-id"));
                        attendeeSessions.put(uid, new TreeSet<Integer>());
                    }
                    answer.addProperty("attendee_uid", uid);
                }
                break;
            case 201:
            case 203:
                problem = missing(f, "attendee-uid", "session-uid");
                if (problem == null && (attendee == null || !attendeeForum.containsKey(attendee))) {
                    problem = "unknown attendee-uid";
                } else if (problem == null && (session == null || !forumSessions.get(attendeeForum.get(attendee)).contains(session))) {
                    problem = "unknown session-uid";
                }
                if (problem == null) {
                    Set<Integer> sessions = attendeeSessions.get(attendee);
                    if (type == 201) {
                        sessions.add(session);
                    } else {
                        sessions.remove(session);
                    }
                    StringBuilder list = new StringBuilder();
                    for (Integer s : sessions) {
                        list.append(list.length() > 0 ? "," : "").append(s);
                    }
                    answer.addProperty("sessions_uids", list.toString());
                }
                break;
            case 202:
                problem = missing(f, "language-flag", "os");
                if (problem == null && f.containsKey("forum-uid") && !UID_LIST.matcher(f.get("forum-uid")).matches()) {
                    problem = "bad forum-uid list";
                }
                break;
            case 204:
                problem = missing(f, "forum-uid", "interested-company-uid", "interested-email",
                        "interested-first-name", "interested-last-name");
                if (problem == null && !EMAIL.matcher(f.get("interested-email").trim()).matches()) {
                    problem = "invalid interested-email";
                } else if (problem == null && !forumCompanies.containsKey(forum)) {
                    problem = "unknown forum-uid";
                } else if (problem == null && !forumCompanies.get(forum).contains(intField(f, "interested-company-uid"))) {
                    problem = "unknown interested-company-uid";
                }
                break;
            case 205:
                problem = f.isEmpty() ? "no fields" : null;
                break;
            default: // 206
                problem = missing(f, "profile-uid", "forum-uid", "session-uid", "rating");
                Integer rating = intField(f, "rating");
                if (problem == null && (rating == null || rating < 0 || rating > 100)) {
                    problem = "rating must be 0..100";
                } else if (problem == null && (!forumSessions.containsKey(forum) || !forumSessions.get(forum).contains(session))) {
                    problem = "unknown forum-uid or session-uid";
                }
                if (problem == null) {
                    int count = 1;
                    int sum = rating;
                    for (Map<String, String> r : received(206)) {
                        if (session.equals(intField(r, "session-uid"))) {
                            count++;
                            sum += intField(r, "rating");
                        }
                    }
                    answer.addProperty("session_uid", session);
                    answer.addProperty("rating", rating);
                    answer.addProperty("ratings_count", count);
                    answer.addProperty("average", sum / count);
                }
                break;
        }
        if (problem != null) {
            return error(problem);
        }
        List<Map<String, String>> list = received.get(type);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            received.put(type, list);
        }
        list.add(Collections.unmodifiableMap(new LinkedHashMap<String, String>(f)));
        return answer;
    }
}
