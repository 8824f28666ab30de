package fr.velnerel.androkit.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Hold multiple function on preference
 */
public class PrefsUtils {

    /**
     * Efficient way to apply an editor changes
     */
    @SuppressLint("NewApi")
    public static boolean applyEditor(SharedPreferences.Editor editor) {
        // On API 9 and later, apply() writes asynchronously and reports nothing, so true is
        // returned. Older releases block on commit() and return its outcome.
        boolean result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Use API 9 implementation of this
            editor.apply();
            result = true;
        } else {
            result = editor.commit();
        }
        return result;
    }

    /**
     * Set a string set to the shared preferences. If using API >= 11, use the putStringSet otherwise the standard method.
     */
    @SuppressLint("NewApi")
    public static void putStringSet(Context context, String key, Set<String> value) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();

        // API 11 and later store a native string set. Older releases emulate it with a "key_size"
        // int plus one "key_N" string per element. For example, key "k" holding {a, b} writes
        // k_size=2, k_0 and k_1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // Remove the previous value first
            edit.remove(key);
            // The removal is applied on its own before the new set is put. The same editor is then
            // reused for the put.
            applyEditor(edit);

            if (value != null) {
                edit.putStringSet(key, value);
            }
        } else {
            // Save size of the string set in case of the deserialization
            if (value == null) {
                // -1 marks a null set, so getStringSet returns null rather than an empty set.
                edit.putInt(key + "_size", -1);
            } else {
                edit.putInt(key + "_size", value.size());

                // Element indices follow the set's iteration order, from 0 to size-1.
                int i = 0;
                for (String element : value) {
                    edit.putString(key + "_" + (i++), element);
                }
            }
        }

        applyEditor(edit);
    }

    /**
     * Get a string set from the key or null if nothing.
     */
    @SuppressLint("NewApi")
    public static Set<String> getStringSet(Context context, String key) {

        Set<String> set = null;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            set = preferences.getStringSet(key, null);
        } else {
            // A missing size reads as -1, the same marker as a stored null, so both cases return
            // null.
            int size = preferences.getInt(key + "_size", -1);
            if (size >= 0) {
                set = new HashSet<String>(size);
                for (int i = 0; i < size; i++) {
                    // An absent element key adds null to the returned set.
                    set.add(preferences.getString(key + "_" + i, null));
                }
            }
        }

        return set;
    }

}
