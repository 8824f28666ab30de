package fr.velnerel.pps.lib;

/**
 * Log level for easy configuration
 */
public enum LogLevel{

    /**
     * Log all message
     */
    ALL,

    /**
     * Log error message
     */
    ERROR,
    /**
     * Log error, debug message
     */
    DEBUG,
    /**
     * Log error, debug and verbose message
     */
    VERBOSE,
    /**
     * Log all message
     */
    INFORMATION,
    /**
     * Log nothing
     */
    NONE;
}
