/*
 * Picasso target that puts the downloaded live icon above the live button's text. The failure and
 * prepare callbacks do nothing, so the button keeps its layout look.
 */
package com.dalnetix.events.android.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class LiveIconTarget implements Target {
    final FragmentSessionDetails fragment;

    LiveIconTarget(FragmentSessionDetails ref) {
        this.fragment = ref;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The download finishes asynchronously, so the button is only touched while the fragment
        // is attached.
        if (fragment.attached) {
            Drawable d = new BitmapDrawable(
                    fragment.getResources(), bitmap);
            fragment.mImageButtonLive.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
    }
}
