/*
 * Resolves ARGB color ints for sessions, breaks and plenary sessions. A session color comes from
 * its own brand, industry, business or partner type color string first, then from the matching
 * master color in the configuration, then from a resource default. The configuration is read
 * lazily through EventDataManager and cached in a static field until clearConfiguration resets it,
 * so stored changes are seen only after clearing. Color strings that fail to parse fall back to a
 * default instead of throwing.
 */
package com.dalnetix.events.android.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.parsing.Configuration;

/**
 * This class resolves the display colors of sessions and breaks
 */
public class SessionColors
{
    /**
     * Static cache for getConfiguration; null means not read yet, or that EventDataManager had no
     * configuration on the last read.
     */
    public static Configuration configuration;
    private static final String tag = SessionColors.class.getSimpleName();

    public static int getSessionColor(Context context, Session session){
        // session_blue is returned for a null session, for a session with no plenary flag or
        // category, and when a category's own color fails to parse.
        int sessionColor = context.getResources().getColor(R.color.session_blue);

        sessionColor=resolveSessionColor(session, sessionColor);

        return sessionColor;
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color. For example, "#FF0000" gives
     * 0xFFFF0000, while "abc" throws IllegalArgumentException, which is caught here so
     * defaultColor is returned.
     */
    public static int parseColorOrDefault(int defaultColor, String colorStr)
    {
        int colorResult = defaultColor;
        try
        {
            // A null or empty string keeps the default without attempting to parse.
            if (!TextUtils.isEmpty(colorStr))
            {
                colorResult = Color.parseColor( colorStr );
            }
        }
        catch (Exception e)
        {
            if (EnvironmentConfig.errorLogging)
            {
                Log.e(tag, "parseColor exception=" + e.getMessage());
                e.printStackTrace();
            }
        }

        return colorResult;
    }

    public static int getBreakColorForCurrentConfig(Context context)
    {
        return getBreakColor(context, getConfiguration());
    }

    public static int getBreakColor(Context context, Configuration configuration){
        int defaultColor = context.getResources().getColor(R.color.text_grey);
        return configuration!=null?parseColorOrDefault(defaultColor, configuration.getBreakColor()):defaultColor;
    }

    public static int getIndustryColor(Context context, Configuration configuration){
        int defaultColor = context.getResources().getColor(R.color.session_blue);
        return configuration!=null?parseColorOrDefault(defaultColor, configuration.getIndustryMasterColor()):defaultColor;
    }

    public static int getBrandColor(Context context, Configuration configuration){
        int defaultColor = context.getResources().getColor(R.color.session_blue);
        return configuration!=null?parseColorOrDefault(defaultColor, configuration.getBrandMasterColor()):defaultColor;
    }

    public static int getBusinessColor(Context context, Configuration configuration){
        int defaultColor = context.getResources().getColor(R.color.session_blue);
        return configuration!=null?parseColorOrDefault(defaultColor, configuration.getBusinessMasterColor()):defaultColor;
    }

    public static int getPartnersColor(Context context, Configuration configuration){
        int defaultColor = context.getResources().getColor(R.color.session_blue);
        return configuration!=null?parseColorOrDefault(defaultColor, configuration.getPartnersMasterColor()):defaultColor;
    }

    public static int resolveSessionColor(Session session, int defaultColor) {
        int sessionColorOut = defaultColor;

        if (session == null) {
            return sessionColorOut;
        }

        // Checks run in a fixed order: the plenary flag wins, then only the first non-null of
        // brand, industry, business and partner type is used, even when several are set.
        if (session.isPlenary()) {
            sessionColorOut = getPlenaryColorForCurrentConfig(DS3Application.getInstance());
        } else if (session.getBrand() != null) {
            // If the brand's own string is set but unparseable, the passed default is used, not
            // the configuration's brand master color; the master color applies only when the
            // string is empty.
            if (!TextUtils.isEmpty(session.getBrand().getColor())) {
                sessionColorOut = parseColorOrDefault(defaultColor,
                        session.getBrand().getColor());
            } else {
                sessionColorOut = getBrandColor(DS3Application.getInstance(),
                        getConfiguration());
            }
        } else if (session.getIndustry() != null) {
            if (!TextUtils.isEmpty(session.getIndustry().getColor())) {
                sessionColorOut = parseColorOrDefault(defaultColor, session.getIndustry().getColor());
            } else {
                sessionColorOut = getIndustryColor(DS3Application.getInstance(),
                        getConfiguration());
            }
        } else if (session.getBusiness() != null) {

            if (!TextUtils.isEmpty(session.getBusiness().getColor())) {
                sessionColorOut = parseColorOrDefault(defaultColor, session.getBusiness().getColor());
            } else {
                sessionColorOut = getBusinessColor(DS3Application.getInstance(),
                        getConfiguration());
            }
        } else if (session.getPartnerType() != null) {
            if (!TextUtils.isEmpty(session.getPartnerType().getColor())) {
                sessionColorOut = parseColorOrDefault(defaultColor, session.getPartnerType().getColor());
            } else {
                sessionColorOut = getPartnersColor(DS3Application.getInstance(),
                        getConfiguration());
            }
        }

        return sessionColorOut;
    }

    public static Configuration getConfiguration(){
        if (configuration == null){
            // Can still return null when EventDataManager holds no configuration; the cache then
            // stays null and the next call queries again.
            configuration =  EventDataManager.getInstance(DS3Application.getInstance()).getConfiguration();
        }
        return configuration;
    }

    public static int getPlenaryColorForCurrentConfig(Context context){
        return getPlenaryColor(context, getConfiguration());
    }

    public static int getPlenaryColor(Context context, Configuration configuration){
        // 0 as an ARGB int is fully transparent, so a plenary session shows no color when the
        // configuration or its plenary color is missing or invalid.
        int defaultColor = 0;
        return configuration!=null?parseColorOrDefault(defaultColor, configuration.getPlenaryColor()):defaultColor;
    }

    /**
     * Forces the next getConfiguration call to read from EventDataManager again.
     */
    public static void clearConfiguration(){
        configuration = null;
    }
}
