package fr.velnerel.pps.lib;

/**
 * Log configuration flags.
 */
class LogFlags {

    /**
     * Log debug messages.
     */
    public static boolean debugEnabled = true;

    /**
     * Log verbose messages.
     */
    public static boolean verboseEnabled = true;

    /**
     * Log information messages.
     */
    public static boolean infoEnabled = true;

    /**
     * Log error messages.
     */
    public static boolean errorEnabled = true;
}
