/*
 * The constructor records an unlabelled first split as the start. addSplit appends a time and a
 * label to two parallel lists of equal length, and dumpToLog prints each gap and the total.
 */
package fr.velnerel.androkit.debug;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

/**
 * Records the time between named splits of one operation and writes them to the log on dump.
 * Logs only when created enabled or while DebugFlags allows debugging.
 */
public class TimingLogger {

    private final String tag;
    private final String label;
    private final boolean enabled;
    private final ArrayList<Long> splits = new ArrayList<>();
    private final ArrayList<String> splitLabels = new ArrayList<>();

    public TimingLogger(String tag, String label, boolean enabled) {
        this.tag = tag;
        this.label = label;
        this.enabled = enabled;
        addSplit(null);
    }

    public void addSplit(String splitLabel) {
        // Milliseconds since boot, unaffected by changes to the wall clock.
        splits.add(SystemClock.elapsedRealtime());
        splitLabels.add(splitLabel);
    }

    public void dumpToLog() {
        if (!enabled && !DebugFlags.enabled) {
            return;
        }
        Log.d(tag, label + ": begin");
        // For example, splits at 100, 130 and 180 ms log 30 ms and 50 ms, then an end of 80 ms.
        for (int i = 1; i < splits.size(); i++) {
            Log.d(tag, label + ":      " + (splits.get(i) - splits.get(i - 1)) + " ms, " + splitLabels.get(i));
        }
        Log.d(tag, label + ": end, " + (splits.get(splits.size() - 1) - splits.get(0)) + " ms");
    }
}
