/*
 * Backs a RecyclerView that mixes sessions and breaks in one list. getItemViewType marks each
 * Break as type 1 and everything else as type 0. onCreateViewHolder inflates the matching row
 * layout, and onBindViewHolder picks the filler by holder class and casts the element to Session
 * or Break. Session rows get a color stripe, an attendance icon and click handlers that report to
 * the SessionClickListener together with this adapter. Break rows refresh their break type from
 * the database before showing its label.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Break;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionAttendance;
import com.dalnetix.events.android.util.SessionColors;

import java.sql.SQLException;
import java.util.List;

public class AdapterSessions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = AdapterSessions.class.getSimpleName();

    private final Context context;

    /**
     * Read by position in every adapter method; setSessions replaces it.
     */
    private List<AbstractBreakSession> sessions;

    /**
     * Fallback color, read once from R.color.grey_blue_text, for sessions whose own color is 0. It
     * tints both the stripe and the attendance icon.
     */
    private int color;

    /**
     * May be null; session rows are then bound without click handlers.
     */
    private SessionClickListener listener;

    public AdapterSessions(Context context, List<AbstractBreakSession> sessions, SessionClickListener listener) {
        this.context = context;
        this.sessions = sessions;
        this.listener = listener;
        color = this.context.getResources().getColor(R.color.grey_blue_text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 0 or 1, and getItemViewType never returns another
        // type.
        RecyclerView.ViewHolder vh = null;
        if (viewType == 0) {
            // Passing parent with attachToRoot false lets the row take its layout params from the
            // RecyclerView, which does the attaching itself.
            final View v1 = LayoutInflater.from(context).inflate(R.layout.item_sessions, parent, false);
            vh = new SessionViewHolder(v1);
        } else if (viewType == 1) {
            final View v1 = LayoutInflater.from(context).inflate(R.layout.item_session_break, parent, false);
            vh = new BreakViewHolder(v1);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch by holder class matches getItemViewType: a type-0 holder is only bound to a
        // non-Break element. So every non-Break element in the list must be a Session, or the cast
        // below fails.
        if (holder instanceof SessionViewHolder) {
            final SessionViewHolder item = (SessionViewHolder) holder;
            final Session session = (Session) sessions.get(position);
            item.bindSession(context, session, color, listener, this);

        } else if (holder instanceof BreakViewHolder) {
            final BreakViewHolder item = (BreakViewHolder) holder;
            final Break session = (Break) sessions.get(position);
            item.bindBreak(context, session);
        }

    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Example: for the list [session, break, session] this returns 0, 1, 0, so the rows use the
     * item_sessions, item_session_break and item_sessions layouts.
     */
    @Override
    public int getItemViewType(int position) {
        AbstractBreakSession session = sessions.get(position);

        if (session instanceof Break)
            return 1;
        return 0;
    }

    /**
     * Stores the given list itself and tells the RecyclerView that every item may have changed, so
     * all visible rows are rebound.
     */
    public void setSessions(List<AbstractBreakSession> sessions) {
        this.sessions = sessions;
        notifyDataSetChanged();
    }

    public static class SessionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_sessions_LinearLayout)
        LinearLayout mLinearLayout;

        @Bind(R.id.item_sessions_Color)
        View mViewColor;

        @Bind(R.id.item_sessions_ImageView_check)
        ImageView mImageViewCheck;

        @Bind(R.id.item_sessions_TextView_title)
        TextView mTextViewTitle;

        @Bind(R.id.item_sessions_TextView_content)
        TextView mTextViewContent;

        @Bind(R.id.item_sessions_TextView_date)
        TextView mTextViewDate;

        @Bind(R.id.item_sessions_TextView_room)
        TextView mTextViewRoom;

        @Bind(R.id.item_sessions_Separator)
        View mSeparator;

        public SessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The adapter itself is handed to the listener with each click, along with the session
         * bound here.
         */
        public void bindSession(final Context context,
                                final Session session,
                                int color,
                                final SessionClickListener listener,
                                final AdapterSessions sessions) {
            mTextViewTitle.setText(session.getTitle());
            mTextViewContent.setText(session.getSessionDescription());

            mTextViewDate.setText(DateTimeUtils.formatDateTimeRange(session.getStartTime(),
                    session.getEndTime()));

            // Both branches write the room text because a recycled holder may still show the room
            // of its previous session. Without a room, the separator is hidden too.
            if (session.getRoom() != null) {
                mSeparator.setVisibility(View.VISIBLE);
                mTextViewRoom.setText(session.getRoom().getTitle());
            } else {
                mSeparator.setVisibility(View.GONE);
                mTextViewRoom.setText("");
            }

            // A session color of 0 counts as unset. Such a session gets the adapter's fallback
            // color, and any other value is used as it is.
            if (session.getColor() != 0)
                setColor(session.getColor());
            else
                setColor(color);

            // Plenary sessions show no attendance icon. For the others, the icon reflects
            // isUserAttendee and uses the same color as the stripe.
            if (session.isPlenary())
                mImageViewCheck.setVisibility(View.GONE);
            else {
                mImageViewCheck.setVisibility(View.VISIBLE);
                SessionAttendance.setAttendanceIcon(context.getResources(), mImageViewCheck, session.isUserAttendee(), session.getColor() != 0 ? session.getColor() : color);
            }

            // Both handlers capture the session bound now. A row click calls onSessionClick, and
            // an icon click calls onSessionImageClick, passing the icon view as well.
            if (listener != null) {
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSessionClick(sessions, session);
                    }
                });

                mImageViewCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSessionImageClick(sessions, mImageViewCheck, session);
                    }
                });
            }
        }

        /**
         * Shows the same title, description, date, room and color as bindSession, but always hides
         * the attendance icon and attaches no click handlers.
         */
        public void bindSessionNoCheck(Context context,
                                       final Session session,
                                       int color) {
            mTextViewTitle.setText(session.getTitle());
            mTextViewContent.setText(session.getSessionDescription());

            mTextViewDate.setText(DateTimeUtils.formatDateTimeRange(session.getStartTime(),
                    session.getEndTime()));

            if (session.getRoom() != null) {
                mSeparator.setVisibility(View.VISIBLE);
                mTextViewRoom.setText(session.getRoom().getTitle());
            } else
                mSeparator.setVisibility(View.GONE);

            if (session.getColor() != 0)
                setColor(session.getColor());
            else
                setColor(color);
            mImageViewCheck.setVisibility(View.GONE);
        }

        /**
         * Paints the stripe view's background with the given ARGB color int.
         */
        public void setColor(int color) {
            mViewColor.setBackgroundColor(color);
        }


    }

    public static class BreakViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_session_break_LinearLayout)
        LinearLayout mLinearLayout;

        @Bind(R.id.item_session_break_LinearLayout_content)
        LinearLayout mLinearLayoutContent;

        @Bind(R.id.item_session_break_TextView_title)
        TextView mTextViewTitle;

        @Bind(R.id.item_session_break_TextView_room)
        TextView mTextViewRoom;

        @Bind(R.id.item_session_break_TextView_date)
        TextView mTextViewDate;


        public BreakViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The break's type is refreshed from the database first so that its label is loaded before
         * it is read. A SQLException is printed and the remaining steps are skipped, so the views
         * keep whatever they showed before.
         */
        public void bindBreak(Context context, Break mBreak) {
            try {
                EventDataManager.getInstance(context).getDbHelper().getBreakTypeDao().refresh(mBreak.getType());

                // Without a type, the title is blanked rather than left over from a previous
                // binding.
                if (mBreak != null && mBreak.getType() != null)
                    mTextViewTitle.setText(mBreak.getType().getLabel());
                else
                    mTextViewTitle.setText("");

                mTextViewDate.setText(DateTimeUtils.formatDateTimeRange(mBreak.getStartTime(),
                        mBreak.getEndTime()));

                // Room text is cleared when there is no room, for the same recycling reason as the
                // title.
                if (mBreak.getRoom() != null)
                    mTextViewRoom.setText(mBreak.getRoom().getTitle());
                else
                    mTextViewRoom.setText("");

                // Break rows are not clickable, and they take their background from SessionColors
                // for the current configuration.
                mLinearLayout.setClickable(false);
                mLinearLayout.setBackgroundColor(SessionColors.getBreakColorForCurrentConfig(context));
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
    }

}
