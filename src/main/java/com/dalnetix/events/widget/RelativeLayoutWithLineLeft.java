package com.dalnetix.events.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalnetix.events.R;

/**
 * <p>{@link RelativeLayout} "Spécialisé" qui dessine une ligne colorée sur toute la hauteur à sa gauche</p>
 * 
 */
public class RelativeLayoutWithLineLeft extends RelativeLayout
{
    private static final String logTag = RelativeLayoutWithLineLeft.class.getSimpleName();

    private int lineWidth = 1;
    private Paint linePaint = new Paint();

    public RelativeLayoutWithLineLeft(Context context)
    {
        super(context);

        init(context);
    }

	public RelativeLayoutWithLineLeft(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
	}
	

	public RelativeLayoutWithLineLeft(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

        init(context);
    }


    private void init(Context context)
    {
        // ViewGroups skip onDraw by default, so the line would never be drawn without this.
        setWillNotDraw(false);

        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.relative_layout_with_line_width);
        // Re-applies the padding so the left side includes the line. For example, XML padding 8
        // with width 2 gives 10.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        linePaint.setColor(Color.BLACK);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        // Invariant: the real left padding is the requested value plus lineWidth. Callers passing
        // getPaddingLeft() must subtract lineWidth first.
        super.setPadding(lineWidth + left, top , right, bottom);
    }

    /**
     * set the width of the left line drawn
     *
     * @param width width of the line
     */
    public void setLineWidth(int width)
    {
        // Negative widths are clamped to 0.
        if (width < 0)
            width = 0;

        if (width != lineWidth)
        {
            // the current left padding already contains the old line width
            int oldWidth = lineWidth;
            lineWidth = width;

            // Left padding 10 with old width 2 gives 8 requested; with new width 5 the padding
            // becomes 13.
            setPadding(getPaddingLeft() - oldWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * sets color of the left line drawn
     *
     * @param lineColor  the new color of the line
     */
    public void setLineColor(int lineColor)
    {
        // Skips the redraw when the color is unchanged.
        if (linePaint.getColor() != lineColor)
        {
            linePaint.setColor(lineColor);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Drawn from x = 0 to lineWidth over the full height, inside the left padding, so children
        // do not cover it.
        canvas.drawRect(0, 0, lineWidth, getHeight(), linePaint);
    }
}
