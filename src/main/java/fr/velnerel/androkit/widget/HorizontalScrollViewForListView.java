package fr.velnerel.androkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import fr.velnerel.androkit.debug.DebugFlags;

public class HorizontalScrollViewForListView extends HorizontalScrollView {

    private static final String TAG = HorizontalScrollViewForListView.class.getSimpleName();

    public HorizontalScrollViewForListView(Context context) {
        super(context);
    }

    public HorizontalScrollViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewForListView(Context context, AttributeSet attrs, int defStyle) throws Exception {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean lParent = false;
        // Touches are consumed only when the first child is wider than this view. Otherwise false
        // is returned and the parent gets the gesture.
        if (this.getChildAt(0).getWidth() > this.getWidth()) {
            if (ev != null) {
                if (DebugFlags.enabled) {
                    Log.d(TAG, "onTouchEvent " + ev.getAction());
                }
                lParent = super.onTouchEvent(ev);
            }
        }

        return lParent;
    }
}
