/*
 * Persists a break in a forum's schedule, inheriting start and end times, day and room from
 * AbstractBreakSession and adding its forum and break type.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Break extends AbstractBreakSession implements Serializable {
	
private static final long serialVersionUID = 1L;

	@DatabaseField(foreign = true)
	private Forum forum;

	/**
	 * foreignAutoRefresh loads the type row together with the break, and
	 * maxForeignAutoRefreshLevel = 3 caps how deep chained auto-refreshes go from here.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	@SerializedName(value = "type_uid")
	@Expose
	private BreakType type;

	public BreakType getType() {
		return type;
	}

	public void setType(BreakType type) {
		this.type = type;
	}

	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}

	public Break() {
		super();
	}
	
	public Break(String id) {
		super(id);
	}
}
