/*
 * A plain black view used as the tap area indicator, scaled from its top-left corner. It reports
 * translation and scale from its own fields rather than the framework's, and its pivot setters do
 * nothing below Honeycomb.
 */
package com.dalnetix.events.android.view.maps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**Special class for displaying tap area indicator
 */
public class TapAreaView extends View {

    /** Position variables*/
    private int posX, posY;

    /** Translation parameters */
    protected float translationX = 0f;
    protected float translationY = 0f;

    /** Scale parameters*/
    protected float scaleX = 1f;
    protected float scaleY = 1f;

    public TapAreaView(Context context){
        this(context, null);
    }

    public TapAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public TapAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(getResources().getColor(android.R.color.black));
        // A pivot at the origin keeps the top-left corner fixed when the view is scaled.
        setPivotX(0);
        setPivotY(0);
    }

    public int getPosX(){
        return posX;
    }

    public int getPosY(){
        return posY;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void setPivotX(float pivotX) {
        // The framework pivot setters exist only from Honeycomb on; on older versions the call is
        // silently skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            super.setPivotX(pivotX);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void setPivotY(float pivotY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            super.setPivotY(pivotY);
    }

    /**
     * Returns this class's field, so a value set through View.setTranslationX is not reported here
     * unless the field is also set.
     */
    @Override
    public float getTranslationX() {
        return translationX;
    }

    @Override
    public float getTranslationY() {
        return translationY;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }
}
