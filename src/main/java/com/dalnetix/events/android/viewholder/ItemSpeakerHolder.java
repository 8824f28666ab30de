/*
 * Holds a speaker list item's views, bound by ButterKnife at construction, and fills them from a
 * Speaker in configure. Name, position and company text are set or cleared on each call, so a
 * reused item shows no stale data. A company whose name is missing is reloaded from the database
 * before display. The avatar is loaded with Picasso, as a circular, resized portrait when a URL
 * exists, otherwise as the default drawable.
 */
package com.dalnetix.events.android.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.util.CircleAvatarTransformation;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.UrlUtils;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Speaker;

import java.sql.SQLException;
import java.util.Locale;

/**This holder gives fast access to the views of a speaker item
 * */
public class ItemSpeakerHolder{

    /** TAG for logging*/
	private static final String TAG = ItemSpeakerHolder.class.getSimpleName();

    /** Speaker separator text view*/
    @Bind(R.id.item_speaker_TextView_separator_speakers)
    public TextView mTextViewSeparatorSpeakers;

    /** Avatar image view */
    @Bind(R.id.item_speaker_ImageView_avatar)
    public ImageView mImageViewAvatar;

    /** Name text view */
    @Bind(R.id.item_speaker_TextView_name)
    public TextView mTextViewName;

    /**
     * Position text view; configure upper-cases its content.
     */
    @Bind(R.id.item_speaker_TextView_position)
    public TextView mTextViewPosition;

    /** Company text view*/
    @Bind(R.id.item_speaker_TextView_company)
    public TextView mTextViewCompany;

	@Bind(R.id.item_speaker_LinearLayout)
	public LinearLayout mLinearLayout;

    /** Constructor for initializing this ViewHolder */
    public ItemSpeakerHolder(final View view) {
        // All six fields are filled here, before configure can run.
        ButterKnife.bind(this, view);
    }

    @SuppressWarnings("deprecation")
	public void configure(final Context context, final Speaker speaker){
    	// The full name is shown only when both first and last name are set; otherwise the text is
    	// cleared.
    	if (null != speaker.getFirstName() && null != speaker.getLastName()) {
    		mTextViewName.setText(speaker.getFullName(context));
    		mTextViewName.setTypeface(FontUtils.getTitleTypeface(context));
    	} else {
    		mTextViewName.setText("");
    	}

    	if(null != mTextViewPosition) {
    		if (null != speaker.getPosition()) {
    			mTextViewPosition.setTypeface(FontUtils.getSubtitleTypeface(context));
    			mTextViewPosition.setText(speaker.getPosition().toUpperCase(Locale.getDefault()));
    		} else {
    			mTextViewPosition.setText("");
    		}
    	}

		mTextViewCompany.setTypeface(FontUtils.getSubtitleTypeface(context));
		// Cleared only when there is neither a linked company nor non-empty external company text.
		if (null == speaker.getCompany() && TextUtils.isEmpty(speaker.getCompanyExtern())) {
			mTextViewCompany.setText("");
		} else {
			final Company company = speaker.getCompany();

			// A linked company with an empty name is refreshed from its table in place; a failure
			// is only logged, and the fallbacks below still run.
			if (null != company && TextUtils.isEmpty(company.getCompanyName())) {
				try {
					EventDataManager.getInstance(context).getDbHelper().getCompanyDao().refresh(company);
				} catch (final SQLException e) {
					if (EnvironmentConfig.errorLogging) {
						Log.e(TAG, "speakerConfigureCell exception="+e.getMessage());
						e.printStackTrace();
					}
				}
			}

			// Order: linked company name upper-cased, then external text as stored, then empty; a
			// refreshed but empty name still wins and shows blank.
			if (null != company && null != company.getCompanyName()) {
				mTextViewCompany.setText(company.getCompanyName().toUpperCase(Locale.getDefault()));
			} else if (null != speaker.getCompanyExtern()) {
				mTextViewCompany.setText(speaker.getCompanyExtern());
			} else {
				mTextViewCompany.setText("");
			}
		}

		if (!TextUtils.isEmpty(speaker.getPortraitURL()) && null != mImageViewAvatar) {
			// resize image
			final int widthPx = (int) context.getResources().getDimension(R.dimen.speaker_profile_image_size_width);
			final int heightPx = (int) context.getResources().getDimension(R.dimen.speaker_profile_image_size_height);
			final String realUrl = UrlUtils.getResizedImageUrl(speaker.getPortraitURL(), widthPx, heightPx);
			Picasso.with(context)
					.load(realUrl)
					.transform(new CircleAvatarTransformation())
					.placeholder(R.drawable.avatar_blue)
					.into(mImageViewAvatar);
		} else {
			// The default avatar is loaded plain, without the circle transform.
			Picasso.with(context)
					.load(R.drawable.avatar_blue)
					.into(mImageViewAvatar);
		}
    }
}
