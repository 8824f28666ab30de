package fr.velnerel.androkit.debug;

/**
 * Read by Hasher and HorizontalScrollViewForListView; while false, neither writes debug logs.
 */
public final class DebugFlags {
    // Set to true to allow debugging, false to forbid it
    public static boolean enabled = false;
}
