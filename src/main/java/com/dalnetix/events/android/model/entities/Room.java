/*
 * Describes a room of a forum with a name and a rank; it is stored as an ORMLite row, mapped from
 * JSON, and presented through ICommonSessionItem by its name. Breaks and sessions that refer to
 * the room are read through lazy ORMLite collections. The JSON "sessions_uids" value is kept only
 * as an unstored string. Two orderings are offered: a shared rank comparator created on first
 * request, and a new name comparator on each call.
 */
package com.dalnetix.events.android.model.entities;

import com.dalnetix.events.android.model.ICommonSessionItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;

@DatabaseTable
public class Room extends AbstractEntity implements ICommonSessionItem,
		Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName(value = "name")
	@DatabaseField
	private String name;

	@Expose
	@SerializedName(value = "rank")
	@DatabaseField
	private int rank;

	@DatabaseField(foreign = true)
	private Forum forum;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<Break> breaks;

	@ForeignCollectionField(eager = false)
	private ForeignCollection<Session> sessions;

	/**
	 * Shared by all rooms. getComparator fills it once, and setmComparator replaces what
	 * getComparator returns afterwards.
	 */
	private static Comparator<Room> mComparator;

	public Room() {
		super();
	}

	public Room(String id) {
		super(id);

	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public ForeignCollection<Break> getBreaks() {
		return breaks;
	}

	public void setBreaks(ForeignCollection<Break> breaks) {
		this.breaks = breaks;
	}

	public Forum getForum() {
		return forum;
	}

	public void setForum(Forum forum) {
		this.forum = forum;
	}

	public ForeignCollection<Session> getSessions() {
		return sessions;
	}

	public void setSessions(ForeignCollection<Session> sessions) {
		this.sessions = sessions;
	}

	public static Comparator<Room> getmComparator() {
		return mComparator;
	}

	public static void setmComparator(Comparator<Room> mComparator) {
		Room.mComparator = mComparator;
	}

	/**
	 * Creates the rank comparator on the first call and returns the same instance after that,
	 * unless setmComparator stored another one first. Ranks 3 and 1 give a positive result, so the
	 * rank-1 room sorts first.
	 */
	public static Comparator<Room> getComparator() {
		if (mComparator == null) {
			mComparator = new Comparator<Room>() {
				@Override
				public int compare(Room arg0, Room arg1) {
					Integer i0 = arg0.getRank();
					Integer i1 = arg1.getRank();
					return i0.compareTo(i1);
				}

			};
		}
		return mComparator;
	}
	
	/**
	 * A room with a null name sorts before a named one, and two null names compare equal.
	 * Otherwise names compare with String.compareTo, which is case-sensitive, so "Hall" sorts
	 * before "annex".
	 */
	public static Comparator<Room> getNameComparator() {
			return new Comparator<Room>() {

				@Override
				public int compare(Room arg0, Room arg1) {
					if (arg0.getName() == null && arg1.getName() != null) return -1;
					else if (arg0.getName() != null && arg1.getName() == null) return 1;
					else if (arg0.getName() == null) return 0;
					return arg0.getName().compareTo(arg1.getName());
				}
			};
	}
	
	/**
	 * Has no DatabaseField, so this string is held only in memory and JSON; nothing in this class
	 * parses it or links it to sessions.
	 */
	@Expose
	@SerializedName(value = "sessions_uids")
	private String mSessionsUids;
	
	public String getSessionsUids() {
		return mSessionsUids;
	}

	public void setSessionsUids(String mSessionsUids) {
		this.mSessionsUids = mSessionsUids;
	}
	
	/**
	 * Returns the name through getTitle, so a room with no name gives null.
	 */
	@Override
	public String toString() {
		return getTitle();
	}
	
	@Override
	public String getTitle() {
		return this.name;
	}

}
