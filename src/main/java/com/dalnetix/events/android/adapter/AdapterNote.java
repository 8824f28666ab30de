/*
 * Supplies note rows to an AdapterView. Each row shows its session title as a header and the note
 * text as content, and tapping either part opens a different screen. getView reuses rows by
 * keeping a ViewHolder in the row's tag, so the ButterKnife lookups run only when a row is first
 * inflated. setNotes swaps the backing list and notifies observers so the widget redraws.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityNoteDetailFragment;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.model.entities.Note;

import java.util.List;

public class AdapterNote extends BaseAdapter {

    /**
     * Used to inflate rows and to start the session and note screens from row clicks.
     */
    Context context;

    /**
     * Backing list that every adapter method reads by position.
     */
    private List<Note> notes;


    public AdapterNote(Context context, List<Note> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the note's hashCode widened to long, so it follows however Note defines
        // hashCode.
        return notes.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // holder is stored as the tag. Otherwise the tag set here on an earlier call is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_note, null);

            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final  Note note = notes.get(position);

        // note.getSession() must not be null, since both the header text and the header click use
        // it.
        vh.mTextViewHeader.setText(note.getSession().getTitle());
        vh.mTextViewContent.setText(note.content);

        // Listeners are set on every bind, not only on inflation. A recycled row must open the
        // note now at this position rather than the one it showed before.
        vh.mRelativeLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ActivitySessionDetails.createIntent(context, note.getSession().getId()));
            }
        });

        vh.mRelativeLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ActivityNoteDetailFragment.createNoteIntent(context, note.getId()));
            }
        });


        return convertView;
    }


    /**
     * Keeps the given list itself rather than a copy. notifyDataSetChanged then makes the widget
     * call getCount and getView again.
     */
    public void setNotes(List<Note> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @Bind(R.id.item_note_RelativeLayout_header)
        RelativeLayout mRelativeLayoutHeader;

        @Bind(R.id.item_note_TextView_header)
        TextView mTextViewHeader;

        @Bind(R.id.item_note_ImageView_content)
        ImageView mImageViewContent;

        @Bind(R.id.item_note_TextView_content)
        TextView mTextViewContent;

        @Bind(R.id.item_note_RelativeLayout_content)
        RelativeLayout mRelativeLayoutContent;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
