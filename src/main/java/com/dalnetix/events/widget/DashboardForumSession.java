/*
 * Shows one session on the dashboard as three TextViews stacked vertically: title, day and hour,
 * then place. The views are built in code once, at construction, on top of the coloured left line
 * drawn by the parent layout. After that the setters only change text. The vertical order rests on
 * fixed view ids that the BELOW rules of the later views point at.
 */
package com.dalnetix.events.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;

import java.util.Locale;

/**
 * Specifique a l'affichage d'un forum / session sur le dashboard
 * 
 */
public class DashboardForumSession extends RelativeLayoutWithLineLeft
{
	private static final String logTag = DashboardForumSession.class.getSimpleName();

    private TextView titleView;
    private TextView dayHourView;
    private TextView placeView;
	
	public DashboardForumSession(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

        init(context);
	}

    public DashboardForumSession(Context context)
    {
        super(context);

        init(context);
    }

    private void init(Context context)
    {
        buildViews(context);
    }

    private void buildViews(Context context)
    {
        //title
        titleView = new TextView(context);
        // The ids 10, 11 and 12 chain the views, with 11 placed below 10 and 12 below 11. Each id
        // must stay unique among this layout's children for the BELOW rules to resolve.
        titleView.setId(10);
        titleView.setTextColor(context.getResources().getColor(R.color.grey_blue_text));
        // getDimensionPixelSize already returns pixels, so the size is given in COMPLEX_UNIT_PX to
        // keep it from being scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_large));
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setMaxLines(2);
        // setLines(2) reserves two lines of height even for a one-line title, so every card keeps
        // the same layout; text beyond two lines ends in an ellipsis.
        titleView.setLines(2);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.padding_large));

        // LayoutParams resolves to RelativeLayout.LayoutParams through the parent class, which is
        // what provides addRule.
        LayoutParams titleViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(titleView, titleViewLayoutParams);


        //day and hour
        dayHourView = new TextView(context);
        dayHourView.setId(11);
        dayHourView.setTextColor(context.getResources().getColor(R.color.grey_blue_text));
        dayHourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
        dayHourView.setSingleLine();
        dayHourView.setEllipsize(TruncateAt.END);

        LayoutParams dayHourViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dayHourViewLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        dayHourViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(dayHourView, dayHourViewLayoutParams);


        //place
        placeView = new TextView(context);
        placeView.setId(12);
        placeView.setTextColor(context.getResources().getColor(R.color.grey_blue_text));
        placeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
        placeView.setSingleLine();
        placeView.setEllipsize(TruncateAt.END);

        LayoutParams placeViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeViewLayoutParams.addRule(RelativeLayout.BELOW, dayHourView.getId());
        placeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(placeView, placeViewLayoutParams);
    }

    /**
     * affecte le titre de la session
     * @param aTitle    le titre de la session
     */
    public void setTitle(String aTitle)
    {
        // A null or empty title leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(aTitle))
        {
            // Uppercasing follows the device's default locale, so letter mapping can vary with the
            // user's language.
            titleView.setText(aTitle.toUpperCase(Locale.getDefault()));
        }
    }

    /**
     * affecte le jour et l'heure de la session
     * @param aDay          le jour de la session
     * @param aStartTime    l'heure de debut de la session
     */
    public void setDayHour(String aDay, String aStartTime)
    {
        if (EnvironmentConfig.verboseLogging) Log.d(logTag, "setDayHour day=" + aDay + " hour=" + aStartTime);
        // With day "Monday" and start "10:00" the text is "Monday / 10:00"; with an empty or null
        // day it is just "10:00".
        if (TextUtils.isEmpty(aDay))
        {
            dayHourView.setText(aStartTime);
        }
        else
        {
            dayHourView.setText(aDay + " / " + aStartTime);
        }
    }

	
	/**
	 * Specifier le nom du salon/room/lieu
	 * @param aPlace le lieu de la session
	 */
	public void setPlace(String aPlace)
	{
		// Unlike setTitle, this sets the text even when the place is empty, which clears the line.
		placeView.setText(aPlace);
	}
}
