package com.dalnetix.events.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;

/**
 * Holds a note row's views, looked up once by ButterKnife in the constructor so recycled rows
 * reuse them.
 */
public class AdapterNote$ViewHolder {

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


    AdapterNote$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
