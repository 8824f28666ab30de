/*
 * Fills the session's attendee avatar grid once the attendees frame has been laid out and its
 * width is known. On the first global layout it loads the session's LinkedIn profiles and puts
 * those with a portrait URL first. It then works out how many avatars fit in two rows and adds one
 * image per profile up to that cap. Finally it unregisters itself.
 */
package com.dalnetix.events.android.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.util.CircleAvatarTransformation;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;

class AttendeesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentSessionDetails fragment;

    AttendeesLayoutListener(FragmentSessionDetails ref) {
        this.fragment = ref;
    }

    @Override
    public void onGlobalLayout() {

        ArrayList<LinkedInProfile> linkedInProfiles = EventGuestFragment.loadLinkedInProfiles(fragment.getActivity(), fragment.session);

        // Putting profiles with portraits first means the capped grid shows photos before
        // placeholder avatars.
        Collections.sort(linkedInProfiles, new ProfilePortraitComparator(this));

        int profileImageSize = fragment.getResources().getDimensionPixelSize(R.dimen.speaker_profile_image_size_width);

        int width = fragment.mFrameLayoutMainAttendees.getWidth();

        // For example, a 1080 px frame with 120 px images gives 9 columns and so at most 18
        // avatars.
        int maxColumns = width / profileImageSize;
        int maxAvatars = maxColumns * 2;

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(profileImageSize, profileImageSize);
        layoutParams.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, fragment.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, fragment.getResources().getDisplayMetrics()));

        // Cleared first so the grid holds only the avatars added below.
        fragment.mFlowLayoutAttendees.removeAllViews();

        int imageCount = 0;
        for (LinkedInProfile profile : linkedInProfiles) {

            ImageView imageView = new ImageView(fragment.getActivity());
            imageView.setLayoutParams(layoutParams);

            // A null or empty portrait URL gets the plain blue avatar, without the circle
            // transformation.
            if (!TextUtils.isEmpty(profile.getPortraitURL())) {
                Picasso.with(fragment.getActivity())
                        .load(profile.getPortraitURL())
                        .transform(new CircleAvatarTransformation())
                        .placeholder(R.drawable.avatar_blue)
                        .into(imageView);
            } else {
                Picasso.with(fragment.getActivity()).load(R.drawable.avatar_blue).into(imageView);
            }

            fragment.mFlowLayoutAttendees.addView(imageView);

            ++imageCount;

            // The cap is checked after adding. So when the frame is narrower than one image,
            // maxAvatars is 0 and one avatar still gets through.
            if (imageCount >= maxAvatars) {
                break;
            }
        }
        // Removing the listener here means the grid is built only on the first layout pass. Later
        // layouts keep the views already added.
        fragment.mFrameLayoutMainAttendees.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
