/*
 * A registration entry for a forum, with a title, an end time and a flag read from "url_ext". It
 * is stored as an ORMLite row and mapped from JSON. Its id and remaining fields come from
 * AbstractEntityAutoIncrementUrlTabletSmart.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Register extends AbstractEntityAutoIncrementUrlTabletSmart
		implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName(value = "title")
	@DatabaseField
	private String title;

	@Expose
	@SerializedName(value = "endtime")
	@DatabaseField
	private long endtime;

	@Expose
	@SerializedName(value = "url_ext")
	@DatabaseField
	private boolean urlExt;

	/**
	 * Nullable foreign column without auto refresh, so a queried Register carries a Forum with
	 * only its id set.
	 */
	@DatabaseField(foreign = true)
	private Forum forum;

	public Register() {
		super();
	}

	/**
	 * Sets only the title; every other field keeps its default until set.
	 */
	public Register(String title) {
		super();
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public boolean isUrlExt() {
		return urlExt;
	}

	public void setUrlExt(boolean urlExt) {
		this.urlExt = urlExt;
	}
}
