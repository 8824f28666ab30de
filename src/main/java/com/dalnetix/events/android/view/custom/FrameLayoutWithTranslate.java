/*
 * A FrameLayout that can shift itself by an offset and scales about its top-left corner. On
 * Honeycomb and later setTranslation uses the view translation properties; before that it writes
 * the offset into the top and left margins of its layout params and reassigns them, which requests
 * a new layout. The pivot setters forward only on Honeycomb and later, so the constructor's pivot
 * calls do nothing on older releases.
 */
package com.dalnetix.events.android.view.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class FrameLayoutWithTranslate extends FrameLayout {

    /**
     * Last offset passed to setTranslation, kept whichever mechanism applied it.
     */
    protected float translateX = 0;
    protected float translateY = 0;

    public FrameLayoutWithTranslate(Context context) {
        this(context, null);
    }

    public FrameLayoutWithTranslate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public FrameLayoutWithTranslate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPivotX(0);
        setPivotY(0);
    }

    @SuppressLint("NewApi")
    protected void setTranslation(float x, float y) {
        translateX = x;
        translateY = y;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.setTranslationX(translateX);
            super.setTranslationY(translateY);
        }
        else if(getLayoutParams() instanceof LayoutParams){
        	LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        	layoutParams.topMargin = (int) translateY;
        	layoutParams.leftMargin = (int) translateX;
        	setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
            layoutParams.topMargin = (int) translateY;
            layoutParams.leftMargin = (int) translateX;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void setPivotX(float pivotX) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            super.setPivotX(pivotX);
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void setPivotY(float pivotY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            super.setPivotY(pivotY);
    }

}
