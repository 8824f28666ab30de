/*
 * Serializable map tap target with an area id, position and scale; areaId starts at -1 and scale
 * at 1.
 */
package com.dalnetix.events.android.fragment;

import java.io.Serializable;

public class TapArea implements Serializable
{
	public int		areaId	= -1;
	public float	posX;
	public float	posY;
	public float	scale	= 1;

}
