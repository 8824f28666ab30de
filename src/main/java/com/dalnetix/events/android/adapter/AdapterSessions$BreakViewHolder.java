package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Break;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionColors;

import java.sql.SQLException;

/**
 * Row for a break: type label, time range and room, shown unclickable on the break color.
 */
public class AdapterSessions$BreakViewHolder extends RecyclerView.ViewHolder {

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


    public AdapterSessions$BreakViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindBreak(Context context, Break mBreak) {
        // On SQLException nothing after the failing call is set; the error is printed and not
        // rethrown.
        try {
            // Reloads the break's type through its DAO so the label read below holds the stored
            // values.
            EventDataManager.getInstance(context).getDbHelper().getBreakTypeDao().refresh(mBreak.getType());

            if (mBreak != null && mBreak.getType() != null)
                mTextViewTitle.setText(mBreak.getType().getLabel());
            else
                mTextViewTitle.setText("");

            mTextViewDate.setText(DateTimeUtils.formatDateTimeRange(mBreak.getStartTime(),
                    mBreak.getEndTime()));

            if (mBreak.getRoom() != null)
                mTextViewRoom.setText(mBreak.getRoom().getTitle());
            else
                mTextViewRoom.setText("");

            // Whatever the row held before, it ends unclickable and colored with the break color
            // for the current config.
            mLinearLayout.setClickable(false);
            mLinearLayout.setBackgroundColor(SessionColors.getBreakColorForCurrentConfig(context));
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
