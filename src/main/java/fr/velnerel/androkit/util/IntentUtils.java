package fr.velnerel.androkit.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Hold functions use to validate intent.
 */
public class IntentUtils {

    /**
     * Check if an intent is resolvable.
     */
    public static boolean isIntentResolvable(Intent intent, Context context){
        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT. These are the ones
        // startActivity can launch for an implicit intent.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return apps != null && apps.size() > 0;
    }
}
