/*
 * Lets ImageView measure normally, then replaces only the height.
 */
package com.dalnetix.events.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An Image View that is always square i.e. "width" x "width"
 */
public class SquareImageView extends ImageView {
  public SquareImageView(Context context) { super(context); }
  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    // The height spec is ignored: if the parent grants 300 pixels of width, the view ends up 300
    // by 300 whatever height was asked for.
    setMeasuredDimension(width, width);
  }
}
