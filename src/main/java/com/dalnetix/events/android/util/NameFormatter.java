/*
 * Builds a display name from the name_format resource. The first name is passed through
 * TitleCaseUtils.capitalizeWords, and the last name is upper-cased in the default locale, or
 * replaced by an empty string when empty.
 */
package com.dalnetix.events.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalnetix.events.R;

import java.util.Locale;

public class NameFormatter {

    public static String formatName(Context context, String firstName, String lastName){
        return context.getString(R.string.name_format,
                TitleCaseUtils.capitalizeWords(firstName),
                !TextUtils.isEmpty(lastName) ? lastName.toUpperCase(Locale.getDefault()) : "");
    }
}
