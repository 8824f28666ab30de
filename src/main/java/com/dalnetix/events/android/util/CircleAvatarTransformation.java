/*
 * Picasso transformation that crops a bitmap to its centred square and returns it as a round
 * avatar ringed in the app's avatar border colour. The ring's width is a tenth of the square's
 * side.
 */
package com.dalnetix.events.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;
import com.dalnetix.events.R;
import com.dalnetix.events.android.DS3Application;

public class CircleAvatarTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The side is the shorter edge, and the offsets centre the crop; e.g. a 300x200 source
        // gives size 200, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can hand back the source itself when the crop covers all of it, and
        // recycling it then would destroy the bitmap still being drawn.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint holePaint = new Paint();
        holePaint.setAntiAlias(true);
        holePaint.setColor(DS3Application.getInstance().getResources().getColor(R.color.avatar_blue_border));

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);


        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        canvas.drawCircle(r, r, r, holePaint);
        // The border disc covers the first image disc, then this smaller image disc leaves only an
        // outer ring in the border colour; e.g. size 200 gives radius 100, inner radius 80 and a
        // 20 px ring.
        canvas.drawCircle(r, r, (size / 2f) - (size * 0.1f), paint);

        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso folds this key into its cache key, so every output of this transformation shares
        // the same suffix.
        return "rounded";
    }
}
