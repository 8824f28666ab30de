/*
 * Toggles the user's attendance of a session from an icon tap. toggleAttendance flips the icon at
 * once, then runs a background task: registration may first create the attendee through
 * CreateAttendeeTask and then calls registerAttendee, and removal runs UnregisterSessionTask. On
 * success the local attendee-session link is updated, the Session is reloaded from the database,
 * its attendee flag is set and the activity result is marked; on failure a shared toast reports
 * the error and the icon is flipped back.
 */
package com.dalnetix.events.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.ConnectionCheck;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.tasks.AttendeeCallback;
import com.dalnetix.events.android.tasks.CreateAttendeeTask;
import com.dalnetix.events.android.tasks.SessionAttendTask;
import com.dalnetix.events.android.tasks.ToggleCallback;
import com.dalnetix.events.android.tasks.UnregisterCallback;
import com.dalnetix.events.android.tasks.UnregisterSessionTask;

import java.sql.SQLException;

import fr.velnerel.androkit.util.ToastUtils;

/**
 * Register/Unregister session attendance.
 */
public class SessionAttendance {

    private static final String tag = SessionAttendance.class.getSimpleName();

    /**
     * Shared across calls and handed back into ToastUtils each time, so each error message goes
     * through the same toast reference.
     */
    static Toast toast;

    /**
     * Register/Unregister to session and update icon.
     */
    public static void toggleAttendance(final FragmentActivity activity, final ImageView attendanceImageView, final Session session, final int colorFilter) {
        // The flag read here picks the branch; the optimistic icon change below is reverted in
        // each failure path.
        final boolean isUserAttendee = session.isUserAttendee();

        if (!isUserAttendee) {
            setAttendanceIcon(activity.getResources(), attendanceImageView, true, colorFilter);

            // With no attendee record for the current user one is created first, and registration
            // continues only from its callback.
            if (EventDataManager.getInstance(activity).getCurrentAttendee(activity) == null) {
                new CreateAttendeeTask(activity, activity.getSupportFragmentManager(),
                        EventDataManager.getInstance(activity), new AttendeeCallback() {

                    @Override
                    public void onAttendeeCreated(int result) {
                        // STATE_PENDING is the result that leads on to registration; STATE_ERROR
                        // shows the LinkedIn registration error, and any other value a generic
                        // error.
                        if (result == CreateAttendeeTask.STATE_PENDING) {
                            registerAttendee(activity, attendanceImageView, session, colorFilter);
                        } else if (result == CreateAttendeeTask.STATE_ERROR){
                            toast = ToastUtils.showToast(toast, activity, activity.getString(R.string.register_error_linkedin), Toast.LENGTH_LONG);
                            setAttendanceIcon(activity.getResources(), attendanceImageView, false, colorFilter);
                        } else {
                            toast = ToastUtils.showToast(toast, activity, activity.getString(R.string.there_was_an_error), Toast.LENGTH_LONG);
                            setAttendanceIcon(activity.getResources(), attendanceImageView, false, colorFilter);
                        }
                    }
                }).execute();
            } else {
                registerAttendee(activity, attendanceImageView, session, colorFilter);
            }

        } else {
            setAttendanceIcon(activity.getResources(), attendanceImageView, false, colorFilter);

            new UnregisterSessionTask(activity, activity.getSupportFragmentManager(),
                    EventDataManager.getInstance(activity), new UnregisterCallback() {

                @Override
                public void onUnregisterResult(boolean state) {
                    // Local data is updated only after the server confirms removal; the flag is
                    // set after the refresh, and RESULT_FIRST_USER tells the caller the attendance
                    // changed.
                    if (state) {
                        removeAttendeeSession(activity, session);
                        refreshSession(activity, session);

                        session.setIsUserAttendee(false);
                        activity.setResult(Activity.RESULT_FIRST_USER);
                    } else {
                        toast = ToastUtils.showToast(toast, activity, activity.getString(R.string.there_was_an_error), Toast.LENGTH_LONG);
                        // Restores the attended icon set before the task ran.
                        setAttendanceIcon(activity.getResources(), attendanceImageView, true, colorFilter);
                    }
                }

            }).execute(session.getId());
        }
    }

    /**
     * Register user to session.
     */
    public static void registerAttendee(final FragmentActivity activity, final ImageView attendanceImageView, final Session session, final int colorFilter) {
        new SessionAttendTask(activity, activity.getSupportFragmentManager(),
                EventDataManager.getInstance(activity), new ToggleCallback() {

            @Override
            public void onAttendanceResult(boolean state) {
                if (state) {
                    addAttendeeSession(activity, session);
                    refreshSession(activity, session);

                    session.setIsUserAttendee(true);
                    // A ConnectionCheck activity that reports availability and was started with
                    // request code 43690 returns RESULT_OK and closes; otherwise it stays open
                    // with RESULT_FIRST_USER.
                    if (activity instanceof ConnectionCheck && ((ConnectionCheck) activity).isAvailable() &&
                                    getRequestCode(activity) == 43690) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        activity.setResult(Activity.RESULT_FIRST_USER);
                    }
                } else {
                    toast = ToastUtils.showToast(toast, activity, activity.getString(R.string.there_was_an_error), Toast.LENGTH_LONG);
                    // Restores the not-attended icon set before the task ran.
                    setAttendanceIcon(activity.getResources(), attendanceImageView, false, colorFilter);
                }
            }

        }).execute(session.getId());
    }

    /** Reloads the session from the database. */
    public static void refreshSession(Context context, Session session) {
        // Reloads the session's fields from the database; a SQL failure leaves the object
        // unchanged and is logged only when error logging is on.
        try {
            EventDataManager.getInstance(context).getDbHelper().getSessionDao().refresh(session);
        } catch (SQLException e) {
            if (EnvironmentConfig.errorLogging) {
                Log.e(tag, "refreshSession ");
                e.printStackTrace();
            }
        }
    }

    /** intent request code for the client activity */
    public static int getRequestCode(Activity activity) {
        // Reads KEY_REQUEST_CODE from the launching intent, giving 0 when the activity, its intent
        // or the extra is missing.
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getIntExtra("KEY_REQUEST_CODE", 0);
        }
        return 0;
    }

    /**
     * The current LinkedIn profile id from preferences is the attendee key for the link;
     * removeAttendeeSession below uses the same key.
     */
    public static void addAttendeeSession(Context context, Session session) {
        EventDataManager.getInstance(context).addAttendeeToSession(context,
                AppPreferences.getInstance(context).getCurrentLinkedInProfileId(),
                session.getId());
    }

    public static void removeAttendeeSession(Context context, Session session) {
        EventDataManager.getInstance(context).removeAttendeeFromSession(context,
                AppPreferences.getInstance(context).getCurrentLinkedInProfileId(),
                session.getId());
    }

    /** Toggle icon color. */
    public static void setAttendanceIcon(Resources res, ImageView attendanceImageView, boolean isUserAttendee, int colorFilter) {
        // Not attending shows the add icon, attending the assists icon, and both get the same
        // tint; mutate() keeps the tint off other users of the shared drawable.
        if (!isUserAttendee) {
            Drawable drawable = res.getDrawable(R.drawable.list_add_resgen).mutate();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, colorFilter);
            attendanceImageView.setImageDrawable(drawable);
        } else {
            Drawable drawable = res.getDrawable(R.drawable.list_assists_resgen).mutate();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, colorFilter);
            attendanceImageView.setImageDrawable(drawable);
        }


    }

    /**
     * Private so the static-only helper is never instantiated.
     */
    private SessionAttendance() {
        super();
    }
}
