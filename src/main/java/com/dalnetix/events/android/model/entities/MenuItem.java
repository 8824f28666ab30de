/*
 * Describes one menu entry of a forum: an image, title, rank and a flag read from
 * "menuitem_need_add_parameters". The entry is stored as an ORMLite row and mapped from JSON by
 * Gson. Further fields and behavior come from AbstractEntityUrlTabletSmart.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class MenuItem extends AbstractEntityUrlTabletSmart implements
		Serializable {
	
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName(value = "image")
	@DatabaseField
	private String image;

	@Expose
	@SerializedName(value = "title")
	@DatabaseField
	private String title;

	@Expose
	@SerializedName(value = "rank")
	@DatabaseField
	private int rank;

	/**
	 * A payload without this key leaves the flag false.
	 */
	@Expose
	@SerializedName(value = "menuitem_need_add_parameters")
	@DatabaseField
	private boolean menuItemNeedAddParameters;

	/**
	 * NOT NULL foreign column, so a menu item must be linked to a forum before it is inserted.
	 * Auto refresh loads the whole Forum when the item is read.
	 */
	@DatabaseField(foreign = true,
			foreignAutoRefresh = true,
			canBeNull = false)
	private Forum forum;

	/**
	 * ORMLite requires this no-argument constructor to create objects for rows it reads.
	 */
	public MenuItem() {
		super();
	}

	public String getImage() {
		return this.image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * A plain stored rank; this class defines no ordering on it.
	 */
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}

	/**
	 * @return the menuItemNeedAddParameters
	 */
	public boolean isMenuItemNeedAddParameters() {
		return menuItemNeedAddParameters;
	}

	/**
	 * @param menuItemNeedAddParameters
	 *            the menuItemNeedAddParameters to set
	 */
	public void setMenuItemNeedAddParameters(boolean menuItemNeedAddParameters) {
		this.menuItemNeedAddParameters = menuItemNeedAddParameters;
	}
}
