/*
 * Persists a labelled break type that belongs to a forum. The label comes from JSON, and listBreak
 * is ORMLite's view of the Break rows whose type column points at this type.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class BreakType extends AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@DatabaseField(foreign = true)
	private Forum forum;
	
	@DatabaseField
	@SerializedName(value = "label")
	@Expose
	private String label;

	/**
	 * Because eager is false, the collection runs a query each time it is iterated instead of
	 * being loaded along with the type.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Break> listBreak;

	public BreakType() {
		super();
	}
	
	public BreakType(String id) {
		super(id);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ForeignCollection<Break> getListBreak() {
		return listBreak;
	}

	public void setListBreak(ForeignCollection<Break> listBreak) {
		this.listBreak = listBreak;
	}
	
	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}
}
