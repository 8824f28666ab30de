/*
 * A LinearLayout that is itself Checkable and mirrors its checked state onto every Checkable view
 * in its inflated subtree. After inflation it walks all descendants depth-first into a list, and
 * setChecked and toggle then forward to each collected view. Only views present when inflation
 * finishes are collected, so children added later are not updated.
 */
package com.dalnetix.events.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Checkable, LinearLayout qui implemente {@link Checkable} et propage l'etat a tous les
 * enfants {@link Checkable}</p>
 * 
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable
{
	private boolean checked;
	
	private List<Checkable> checkables;
	
	public CheckableLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initialize();
	}

	public CheckableLinearLayout(Context context) 
	{
		super(context);
		
		initialize();
	}

	@Override
	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void setChecked(boolean checked)
	{
		this.checked = checked;
		
		for (Checkable checkable : checkables)
		{
			checkable.setChecked(checked);
		}
	}

	@Override
	public void toggle()
	{
		// Each child flips its own state, so a child already out of step with this layout stays
		// out of step; setChecked realigns them all.
		checked = !checked;
		
		for (Checkable checkable: checkables)
		{
			checkable.toggle();
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		final int childCount = getChildCount();
		
		for (int i = 0;i < childCount;i++)
		{
			collectCheckables(getChildAt(i));
		}
	}

	private void initialize()
	{
		checked = false;
		checkables = new ArrayList<Checkable>(5);		
	}
	
	private void collectCheckables(View aView)
	{
		// A Checkable that is also a ViewGroup is both added and searched further, so nested
		// Checkables inside it are reached too.
		if (aView instanceof Checkable)
		{
			checkables.add((Checkable) aView);
		}
		
		if (aView instanceof ViewGroup)
		{
			ViewGroup aViewGroup = (ViewGroup) aView;
			final int childCount = aViewGroup.getChildCount();
			
			for (int i = 0;i < childCount;i++)
			{
				collectCheckables(aViewGroup.getChildAt(i));
			}
		}
	}
}
