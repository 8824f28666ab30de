package com.dalnetix.events.drawer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener des clics sur les items du menu latéral
 *
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
    final BaseDrawerActivity activity;

    DrawerItemClickListener( BaseDrawerActivity anActivity)
    {
        activity = anActivity;
    }

	/**
	 * Quand un item du menu latéral est cliqué
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id)
	{
        // activity.position only changes through selectPosition, so onPositionSelected
        // implementations must call it for re-clicks to be detected.
        if (clickedPosition == activity.position)
        {
            // deja selectionne --> on ferme le drawer sans relancer la transaction
            activity.drawerLayout.closeDrawer(activity.navigationList);
        }
        else
        {
            activity.onPositionSelected(clickedPosition);
        }
	}
}
