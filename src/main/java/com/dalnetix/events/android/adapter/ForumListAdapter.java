/*
 * Lists forums and colours each row's left line and text by whether the forum is live, upcoming or
 * past. Where the time state changes from the previous row, it inserts a titled separator. The
 * row's own state comes from Forum.getTimeAfterNowOrLater and the previous row's from
 * DateTimeUtils.compareTimeToRange against the current time. State 0 is titled as selected, a
 * positive state as old and a negative one as next. Whether a position shows a separator is
 * computed once and cached in separatorStates, which setForums reallocates.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.widget.RelativeLayoutWithLineLeft;

import java.util.Date;
import java.util.List;

public class ForumListAdapter extends BaseAdapter {
    private static final String TAG = ForumListAdapter.class.getSimpleName();
    private Context context;

    private LayoutInflater inflater;

    private List<Forum> forums;
    /**
     * Per-position cache for the separator decision: 0 means not yet computed (the new array's
     * default), 1 means hidden and 2 means shown. Its length matches the list given to setForums.
     */
    private int[] separatorStates;
    /**
     * Pixel width read once from the forum_vertical_line_width dimension and applied to the line
     * of each newly inflated row.
     */
    private int lineWidth;

    public ForumListAdapter(Context context, List<Forum> forums) {
        super();
        this.context = context;
        setForums(forums);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.forum_vertical_line_width);
    }

    /**
     * Resets the separator cache along with the list, so every position is recomputed on its next
     * bind. A null list gives a count of zero.
     */
    public void setForums(List<Forum> forums) {
        this.forums = forums;
        if (forums == null) {
            separatorStates = null;
        } else {
            separatorStates = new int[forums.size()];
        }
    }

    @Override
    public int getCount() {
        return forums == null ? 0 : forums.size();
    }

    /**
     * Return the Forum at the specified position
     *
     * @param position the position
     * @return The Forum Object at the specified position
     */
    @Override
    public Object getItem(int position) {
        return forums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ForumViewHolder holder = null;

        // Views are looked up only when a row is inflated; recycled rows reuse the holder kept in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_forums, parent, false);
            holder = new ForumViewHolder(this);
            holder.container = (RelativeLayoutWithLineLeft) convertView.findViewById(R.id.list_item_forums_RelativeLayout_content);
            holder.container.setLineWidth(lineWidth);
            holder.separator = (TextView)convertView.findViewById(R.id.list_item_forums_TextView_Separator);
            holder.image = (ImageView)convertView.findViewById(R.id.list_item_forums_ImageView_live);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_forums_TextView_title);
            holder.date = (TextView) convertView.findViewById(R.id.list_item_forums_TextView_date);
            holder.place = (TextView) convertView.findViewById(R.id.list_item_forums_TextView_place);

            convertView.setTag(holder);
        } else {
            holder = (ForumViewHolder) convertView.getTag();
        }

        Forum forum = forums.get(position);
        String title = forum.getTitle();
        // The place view shows city then country, e.g. "Paris - France".
        String day = DateTimeUtils.formatDay(forum.getStartTimeUtc());
        String country = forum.getCountry();
        String city = forum.getCity();

        // Live takes precedence over isFutur. A live forum shows the live image, and only past
        // forums get the disabled text colour.
        if (forum.isLive()) {
            holder.image.setVisibility(View.VISIBLE);
            holder.container.setLineColor(context.getResources().getColor(R.color.forum_current));
            holder.title.setTextColor(context.getResources().getColor(R.color.grey_dark_text));
            holder.date.setTextColor(context.getResources().getColor(R.color.grey_dark_text));
            holder.place.setTextColor(context.getResources().getColor(R.color.grey_dark_text));
        } else {
            holder.image.setVisibility(View.GONE);
            if (forum.isFutur()) {
                holder.container.setLineColor(context.getResources().getColor(R.color.forum_future));
                holder.title.setTextColor(context.getResources().getColor(R.color.grey_dark_text));
                holder.date.setTextColor(context.getResources().getColor(R.color.grey_dark_text));
                holder.place.setTextColor(context.getResources().getColor(R.color.grey_dark_text));
            } else {
                holder.container.setLineColor(context.getResources().getColor(R.color.forum_past));
                holder.title.setTextColor(context.getResources().getColor(R.color.grey_dark_disabled_text));
                holder.date.setTextColor(context.getResources().getColor(R.color.grey_dark_disabled_text));
                holder.place.setTextColor(context.getResources().getColor(R.color.grey_dark_disabled_text));
            }
        }

        holder.title.setText(title);
        holder.date.setText(day);
        holder.place.setText(city + " - " + country);
        int mCalcTimeState = forum.getTimeAfterNowOrLater();
        int mCalcTimeStateOther = 0;

        // Row 0 has no predecessor, so mCalcTimeStateOther stays 0 there. For other rows the
        // previous forum's start and end are converted with its time zone and scaled by 1000, so
        // they compare with the current time in milliseconds.
        if (position != 0) {
            Forum other = forums.get(position - 1);
            mCalcTimeStateOther = DateTimeUtils.compareTimeToRange(DateTimeUtils.toUtcTime(other.getStartTimeUtc(), other.getTimeZone()) * 1000L, DateTimeUtils.toUtcTime(other.getEndTimeUtc(), other.getTimeZone()) * 1000L, new Date().getTime());
        }

        boolean showSeparator;

        // Cache per position whether the separator is shown, to avoid recalculating it on scroll.
        switch (separatorStates[position]) {
            // Reached for 0, the not-yet-computed value. Row 0 always gets a separator, and later
            // rows get one only when their state differs from the previous row's. Example: states
            // 1, 1, 0 give separators at rows 0 and 2.
            default:
                // Not evaluated yet -> calculate
                if (position == 0) {
                    showSeparator = true;
                } else {
                    showSeparator = mCalcTimeStateOther != mCalcTimeState;
                }
                separatorStates[position] = showSeparator ? 2: 1;
                break;
            case 1:
                // Already evaluated and not shown
                showSeparator = false;
                break;
            case 2:
                // Already evaluated and shown
                showSeparator = true;
                break;
        }

        if (showSeparator) {
            String separatorTitle;
            if (position == 0) {
                // For the first row the title follows its own state: 0 gives selected, a positive
                // state gives old and a negative one gives next.
                if (mCalcTimeState == 0) {
                    separatorTitle = context.getString(R.string.forums_selected);
                } else {
                    if (mCalcTimeState > 0) {
                        separatorTitle = context.getString(R.string.forums_old);
                    } else {
                        separatorTitle = context.getString(R.string.forums_next);
                    }
                }
            } else {
                // Current forums after ones with a greater time state are the selected ones, others are next
                if (mCalcTimeStateOther > mCalcTimeState && mCalcTimeState == 0) {
                    // Example: previous state 1 with current 0 takes this branch. Previous 0 with
                    // current -1, or previous -1 with current 1, falls through to next.
                    separatorTitle = context.getString(R.string.forums_selected);
                } else {
                    separatorTitle = context.getString(R.string.forums_next);
                }
            }
            holder.separator.setText(separatorTitle);
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled row may still show a separator from its
            // previous position.
            holder.separator.setVisibility(View.GONE);
        }

        return convertView;
    }
}
