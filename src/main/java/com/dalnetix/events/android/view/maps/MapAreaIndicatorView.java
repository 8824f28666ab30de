/*
 * Base for the label shown over a tapped map area. The constructor inflates the indicator layout
 * and registers the view as its own click listener, leaving onClick to subclasses. A subclass
 * binds its data, sets the tap area, then calls positionIndicator, which works out the indicator's
 * size and its position in unscaled map coordinates; applyTransform turns those plus the map's pan
 * and zoom into a translation through setTranslation.
 */
package com.dalnetix.events.android.view.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.TapArea;
import com.dalnetix.events.android.view.custom.FrameLayoutWithTranslate;

/**
 * Abstract MapAreaIndicatorView which presents the selectable area on a map.
 * 
 */
public abstract class MapAreaIndicatorView extends FrameLayoutWithTranslate implements
		View.OnClickListener {

	private TapArea tapArea;

	/**
	 * Flag to determine if this view will be visible immediately upon creation.
	 */
	private boolean visibleInitially = true;

	/**
	 * Position coordinates for the view.
	 */
	private int posX, posY;

	/**
	 * Width and height of the view.
	 */
	private int indicatorWidth, indicatorHeight;

	protected TextView nameTextView;

	public MapAreaIndicatorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MapAreaIndicatorView(Context context) {
		this(context, null);
	}

	public MapAreaIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	private void initView(Context context) {
		inflate(context, R.layout.map_item_selected_indicator, this);

		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		nameTextView = (TextView) findViewById(R.id.NameTextView);

		setOnClickListener(this);
		setClickable(true);
	}

	protected void positionIndicator(int textWidth) {

		// With a label 100 wide, the view 0 wide, padding 10 doubled to 20 and an arrow 20 wide,
		// the extra width below is 40 and the indicator 140 wide; the extra never goes negative.
		int textTopLeftWidth = textWidth + getWidth();
		int textBottomLeftWidth = -textTopLeftWidth
				+ (int) getContext().getResources().getDimension(
						R.dimen.padding_large)
				* 2
				+ getContext().getResources().getDrawable(
						R.drawable.map_item_selected_arrow)
						.getIntrinsicWidth() + textWidth;
		if (textBottomLeftWidth < 0) {
			textBottomLeftWidth = 0;
		}
		int textTopRightWidth = textTopLeftWidth + textBottomLeftWidth;
		indicatorWidth = textTopRightWidth;
        indicatorHeight = getContext().getResources().getDimensionPixelSize(R.dimen.map_indicator_height);

        // Sits directly above the area, or at the map's top edge when there is no room: with
        // height 60 an area at y 100 gives posY 40, one at y 20 gives 0.
        if (tapArea.getY() < indicatorHeight) {
			posY = -tapArea.getY();
		} else {
			posY = -indicatorHeight;
		}

		// Centres over the area unless that would cross the left edge: width 140 over an area 40
		// wide gives deltaX 50, so an area at x 200 gives posX 150 and one at x 30 gives 0.
		int deltaX = ((indicatorWidth + -tapArea.getWidth()) / 2);
		if (tapArea.getX() < deltaX) {
			posX = -tapArea.getX();
		} else {
			posX = -deltaX;
		}
		
		posX += tapArea.getX();
		posY += tapArea.getY();

		// Positioned at scale 1 over an unmoved map; later map transforms pass their own.
		applyTransform(0, 0, 1.0f, 1.0f);

		if (!visibleInitially) {
			setVisibility(GONE);
		}
	}
	
	public int getIndicatorWidth(){
		return indicatorWidth;
	}
	
	public int getIndicatorHeight(){
		return indicatorHeight;
	}
	
	public TapArea getTapArea() {
		return tapArea;
	}

	public void setTapArea(TapArea tapArea) {
		this.tapArea = tapArea;
	}

	public int getPosX(){
		return posX;
	}
	
	public void setPosX(int posX){
		this.posX = posX;
	}
	
	public int getPosY(){
		return posY;
	}
	
	public void setPosY(int posY){
		this.posY = posY;
	}

	/**
	 * @param visibleInitially
	 *            the visibleInitially to set
	 */
	public void setVisibleInitially(boolean visibleInitially) {
		this.visibleInitially = visibleInitially;
	}
	
	/**
	 * Apply transition.
	 */
	public void applyTransform(float x, float y, float fillX, float fillY) {
		// At fill 1 the offsets are just posX and posY; at fill 2 an indicator 140 wide at posX
		// 150 moves 70 + 300 = 370 right of the map origin. Negative offsets clamp to 0.
		float deltaX = getIndicatorWidth() * ( fillX - 1 ) / 2 + getPosX() * fillX;
        float deltaY = getIndicatorHeight() * (fillX - 1) + getPosY() * fillY;

        if (deltaX < 0) {
			deltaX = 0;
		}
		if (deltaY < 0) {
			deltaY = 0;
		}
		super.setTranslation(x + deltaX, y + deltaY);
	}
	
}
