package com.dalnetix.events.android.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.b.b.ag;
import com.b.b.av;

/**
 * Puts the received bitmap above the live button's text. The two empty overrides leave the button
 * unchanged.
 */
class LiveIconTarget implements av {
    final FragmentSessionDetails fragment;

    LiveIconTarget(FragmentSessionDetails ref) {
        this.fragment = ref;
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void b(Drawable drawable) {
    }

    @Override
    public void a(Bitmap bitmap, ag from) {
        // Skipped once detached, because getResources needs an attached fragment.
        if (fragment.attached) {
            Drawable d = new BitmapDrawable(
                    fragment.getResources(), bitmap);
            fragment.mImageButtonLive.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
    }
}
