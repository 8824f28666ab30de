/*
 * Describes one map image of a forum, with its width, height, image URL, title and rank. It is
 * stored as an ORMLite row and mapped from JSON by Gson. Tap areas arrive in two forms: the JSON
 * "tap_areas" array fills a plain list that is not stored, while stored TapArea rows that point to
 * this map are read through a lazy ORMLite collection. Maps sort by ascending rank through
 * compareTo.
 */
package com.dalnetix.events.android.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable
public class Map extends AbstractEntity implements Serializable, Comparable<Map> {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName(value = "height")
	@DatabaseField
	private int height;
	
	@Expose
	@SerializedName(value = "image")
	@DatabaseField
	private String imageUrl;
	
	@Expose
	@SerializedName(value = "rank")
	@DatabaseField
	private int rank;

	@Expose
	@SerializedName(value = "title")
	@DatabaseField
	private String title;

	@Expose
	@SerializedName(value = "width")
	@DatabaseField
	private int width;
	
	/**
	 * Every map row must name a forum (NOT NULL column). Auto refresh loads the full Forum object
	 * when the map is queried, not just its id.
	 */
	@DatabaseField(foreign = true,
	               foreignAutoRefresh = true,
	               canBeNull = false)
	private Forum forum;

	/**
	 * Queried on iteration from the TapArea rows whose foreign field refers to this map; it is set
	 * only on maps read through a DAO.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<TapArea> tapAreas;
	
	public Map() {
		super();
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getRank() {
		return this.rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}

	public ForeignCollection<TapArea> getTapAreas() {
		return tapAreas;
	}

	public void setTapAreas(ForeignCollection<TapArea> tapAreas) {
		this.tapAreas = tapAreas;
	}

	/**
	 * Orders by rank using Integer.compareTo, so rank 1 against rank 3 gives a negative result and
	 * equal ranks give 0.
	 */
	@Override
	public int compareTo(Map arg0) {
		Integer i1 = this.getRank();
		if (arg0 != null)
		{	
		return  i1.compareTo(arg0.getRank());
		}
		else return 0;
	}
	
	/**
	 * Has no DatabaseField, so it lives only in memory and JSON; nothing in this class copies it
	 * into tapAreas.
	 */
	@Expose
	@SerializedName(value = "tap_areas")
	private ArrayList<TapArea> mJSONTapAreas;
	
	public ArrayList<TapArea> getJSONTapAreas() {
		return mJSONTapAreas;
	}

	public void setJSONTapAreas(ArrayList<TapArea> mTapAreas) {
		this.mJSONTapAreas = mTapAreas;
	}
}
