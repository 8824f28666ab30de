/*
 * Holds two mutable static int counters, both starting at zero and shared across the process.
 */
package com.dalnetix.events.android.util;

public class Counters {

    public static int startedActivities = 0;
    public static int dataVersion = 0;
}
