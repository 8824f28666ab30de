/*
 * Each getter builds a platform Typeface from one of three family names and a style. getTypefaces
 * pairs the regular and bold faces for applyTypefaces, which walks a view tree recursively.
 * applyFont reuses that walk for tabs, and applyThemeColor walks the same way to set text colours.
 */
package com.dalnetix.events.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetix.events.R;

/**
 * The typefaces of the app's text roles, taken from the platform's font families, and helpers
 * that apply them (or the theme colour) to a view tree.
 */
public class FontUtils {

    /**
     * Typeface.create falls back to the default family when a device lacks one of these names.
     */
    private static final String REGULAR = "sans-serif";
    private static final String LIGHT = "sans-serif-light";
    private static final String CONDENSED = "sans-serif-condensed";

    public static Typeface getTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.NORMAL);
    }

    /**
     * Regular bold, the same face as getNameTypeface and getPrimaryTypeface; applyTypefaces uses
     * this one for bold text.
     */
    public static Typeface getTitleTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.BOLD);
    }

    /**
     * Light normal, like getDetailTypeface, getSearchTypeface and getLightTypeface, so changing
     * one role leaves the others as they are.
     */
    public static Typeface getSubtitleTypeface(Context context) {
        return Typeface.create(LIGHT, Typeface.NORMAL);
    }

    /**
     * Regular normal, the same as getTypeface, getSecondaryTypeface and getRegularTypeface.
     */
    public static Typeface getBodyTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.NORMAL);
    }

    /**
     * Condensed bold; getFont returns this face for tabs.
     */
    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.create(CONDENSED, Typeface.BOLD);
    }

    public static Typeface getLinkTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.ITALIC);
    }

    public static Typeface getActionTypeface(Context context) {
        return Typeface.create(CONDENSED, Typeface.NORMAL);
    }

    public static Typeface getDetailTypeface(Context context) {
        return Typeface.create(LIGHT, Typeface.NORMAL);
    }

    public static Typeface getInfoTypeface(Context context) {
        return Typeface.create(LIGHT, Typeface.ITALIC);
    }

    public static Typeface getNameTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.BOLD);
    }

    public static Typeface getSearchTypeface(Context context) {
        return Typeface.create(LIGHT, Typeface.NORMAL);
    }

    public static Typeface getPrimaryTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.BOLD);
    }

    public static Typeface getSecondaryTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.NORMAL);
    }

    public static Typeface getLightTypeface(Context context) {
        return Typeface.create(LIGHT, Typeface.NORMAL);
    }

    public static Typeface getRegularTypeface(Context context) {
        return Typeface.create(REGULAR, Typeface.NORMAL);
    }

    /**
     * The system default face, not the named regular family the other getters use.
     */
    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static void applyTypeface(Context context, TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }

    /**
     * Regular text first, bold text second, as applyTypefaces expects.
     */
    public static Typeface[] getTypefaces(Context context) {
        // The array needs both entries, because applyTypefaces indexes it with 0 or 1.
        return new Typeface[]{getRegularTypeface(context), getTitleTypeface(context)};
    }

    /**
     * Gives every text view of the tree the first typeface, or the second one if it shows bold
     * text.
     */
    public static void applyTypefaces(Context context, View view, Typeface[] typefaces) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A null typeface counts as regular; a view styled bold in XML gets typefaces[1].
            // After a run with a non-bold second entry, formerly bold views count as regular on
            // the next run.
            boolean bold = textView.getTypeface() != null && textView.getTypeface().isBold();
            textView.setTypeface(typefaces[bold ? 1 : 0]);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypefaces(context, group.getChildAt(i), typefaces);
            }
        }
    }

    public static Typeface getFont(FragmentActivity activity) {
        return getHeaderTypeface(activity);
    }

    /**
     * Sets the typeface on the text of every tab.
     */
    public static void applyFont(FragmentActivity activity, TabLayout tabLayout, Typeface typeface) {
        // Passing the same face twice gives bold and regular tab labels the same look.
        applyTypefaces(activity, tabLayout, new Typeface[]{typeface, typeface});
    }

    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.color_primary);
    }

    /**
     * Colours the text of every text view of the tree.
     */
    public static void applyThemeColor(Context context, View view, int color) {
        // Only TextViews are coloured, and the recursion stops at any leaf that is neither kind.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyThemeColor(context, group.getChildAt(i), color);
            }
        }
    }
}
