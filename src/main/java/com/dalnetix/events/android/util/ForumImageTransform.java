/*
 * Picasso transformation that keeps the full width when it can, otherwise the full height, and
 * trims the excess evenly from both sides.
 */
package com.dalnetix.events.android.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Centre-crops a forum picture to the width/height ratio of the forum header image (2.19).
 */
public class ForumImageTransform implements Transformation {

    private static final float RATIO = 2.19f;

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        // For 1000x800, height 457 fits, so the crop starts at y 171. For 400x100, 183 is too
        // tall, so the crop is 219x100 at x 90.
        int height = Math.round(width / RATIO);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * RATIO);
        }

        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (cropped != source) {
            source.recycle();
        }
        return cropped;
    }

    @Override
    public String key() {
        // The key changes with RATIO, so crops cached at another ratio are not reused.
        return "forum" + RATIO;
    }
}
