/*
 * A tab built by inflating the tab_element layout into this frame. An inner ImageView shows the
 * tab drawable, a selector by default, and setChecked copies the checked flag onto both the
 * frame's and that image's selected state so the selector can switch images. Two corner images are
 * shown or hidden independently.
 */
package com.dalnetix.events.android.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnetix.events.R;

public class TabButton  extends FrameLayout{
	
	private boolean checked = false;
	private ImageView toggleButton;
	private int tabResource = R.drawable.agenda_tab_selector;
	
	public TabButton(Context context) {
		this(context, null);
	}

	public TabButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		// Inflation has to come first; the findViewById below only finds children it adds.
		inflate(context, R.layout.tab_element, this);
		
		toggleButton = (ImageView) findViewById(R.id.TabToggleButton);
		toggleButton.setImageResource(tabResource);
		toggleButton.setSelected(false);
	}

	public void setChecked(boolean isChecked) {
		checked = isChecked;
		this.setSelected(isChecked);
		toggleButton.setSelected(isChecked);
	}

	/**
	 * Toggles the right-corner image view; GONE also frees the space it took in the layout.
	 */
	public void setLeftChecked(boolean isChecked) {
		if (isChecked){
			findViewById(R.id.TabSelectedRightCornerImageView).setVisibility(View.VISIBLE);				
		}else{
			findViewById(R.id.TabSelectedRightCornerImageView).setVisibility(View.GONE);
		}
	}

	public void setRightCheck(boolean isChecked) {
		if (isChecked){
			findViewById(R.id.TabSelectedLeftCornerImageView).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.TabSelectedLeftCornerImageView).setVisibility(View.GONE);
		}
	}
	
	public int getTabResource() {
		return tabResource;
	}

	/**
	 * The id is kept so getTabResource reports it, and it is applied to the image at once.
	 */
	public void setTabResource(int tabResource) {
		this.tabResource = tabResource;
		if (toggleButton != null){
			toggleButton.setImageResource(this.tabResource);
		}
	}
}
