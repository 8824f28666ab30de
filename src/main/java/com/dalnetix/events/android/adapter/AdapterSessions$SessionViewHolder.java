package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionAttendance;

/**
 * Row for a session: title, description, time range, room, color stripe and attendance icon.
 */
public class AdapterSessions$SessionViewHolder extends RecyclerView.ViewHolder {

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

    public AdapterSessions$SessionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Binds a session row with click handling; the owning adapter is passed to the listener along
     * with the clicked session.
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

        // The separator shows only when there is a room title to separate.
        if (session.getRoom() != null) {
            mSeparator.setVisibility(View.VISIBLE);
            mTextViewRoom.setText(session.getRoom().getTitle());
        } else {
            mSeparator.setVisibility(View.GONE);
            mTextViewRoom.setText("");
        }

        // A session color of 0 means none, so the adapter-wide default is used; the attendance
        // icon follows the same rule.
        if (session.getColor() != 0)
            setColor(session.getColor());
        else
            setColor(color);

        // Plenary sessions show no attendance icon.
        if (session.isPlenary())
            mImageViewCheck.setVisibility(View.GONE);
        else {
            mImageViewCheck.setVisibility(View.VISIBLE);
            SessionAttendance.setAttendanceIcon(context.getResources(), mImageViewCheck, session.isUserAttendee(), session.getColor() != 0 ? session.getColor() : color);
        }

        // With a null listener no click handlers are set at all.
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
     * Same layout as bindSession, but the check icon is always hidden and no click handlers are
     * set.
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
     * Only the stripe view changes; the value is a color int, not a resource id.
     */
    public void setColor(int color) {
        mViewColor.setBackgroundColor(color);
    }


}
