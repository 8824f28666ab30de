/*
 * Holds process-wide static settings for the rest of the app: three logging flags and one
 * Environment. The Environment keeps a single server string and builds the API, file and image
 * base URLs from it. Each getter appends a fixed path to that string on every call, so nothing is
 * cached inside an Environment.
 */
package com.dalnetix.events;

/**
 * Logging flags and the server environment the app talks to.
 * <p>
 * The event server address is one setting: the system property "events.server" (scheme, host
 * and port, e.g. http://127.0.0.1:8089, this machine's event stand-in by default). The API, image
 * and file URLs are derived from it. Tests may replace {@link #environment} at run time.
 */
public final class EnvironmentConfig {

    /**
     * Checked before debug log calls, as in TwitterFragment; it is off by default, so those calls
     * are skipped.
     */
    public static boolean verboseLogging = false;

    public static boolean errorLogging = true;

    public static boolean crashReporting = false;

    /**
     * Built once when the class loads; the fallback value applies only when the system property is
     * absent.
     */
    public static Environment environment = new Environment(System.getProperty("events.server", "http://127.0.0.1:8089"));

    private EnvironmentConfig() {
    }

    public static class Environment {

        private final String server;

        public Environment(String server) {
            this.server = server;
        }

        /** Event API: GETs and POSTs append "?type=..." to it. */
        public String getBaseUrl() {
            return server + "/api";
        }

        /** Static files such as session PDFs; the file path is appended. */
        public String getServerUrl() {
            return server + "/files";
        }

        /** Image proxy: "?type=400&url=..." is appended. */
        public String getImageServerUrl() {
            return server + "/image";
        }
    }
}
