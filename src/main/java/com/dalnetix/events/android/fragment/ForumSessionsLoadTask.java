/*
 * Builds everything the sessions schedule needs from one Forum, off the UI thread, and publishes
 * it as a sticky ScheduleItems event. Sessions and breaks are merged into one list sorted by start
 * time. Days and rooms become filter lists that each start with a header row. One pass over the
 * sessions marks the user's attendance and collects distinct industries, brands, businesses and
 * partner types, and only one of those four kinds becomes the category filter.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.NamedItem;
import com.dalnetix.events.android.adapter.RoomItem;
import com.dalnetix.events.android.adapter.SessionFilterItem;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Brand;
import com.dalnetix.events.android.model.entities.Business;
import com.dalnetix.events.android.model.entities.EventDay;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Industry;
import com.dalnetix.events.android.model.entities.PartnerType;
import com.dalnetix.events.android.model.entities.Room;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.j256.ormlite.dao.ForeignCollection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/*
 * ForumSessionsLoadTask extends AsyncTask
 */
class ForumSessionsLoadTask extends AsyncTask<Forum, Integer, Void>
{
	private Context context;
	private int forumId;

	@Override
	protected Void doInBackground(Forum... params)
	{
		return loadForumData(params);
	}

	public ForumSessionsLoadTask(Context context, int forumId)
	{
		this.context = context;
		this.forumId = forumId;
	}

	protected Void loadForumData(Forum... params)
	{
		// Only the first Forum passed to execute is used, so execute must be given at least one.
		Forum forum = params[0];
		new fr.velnerel.androkit.debug.TimingLogger(FragmentSessions.TAG, "sessiontask", false);

		// Sessions and breaks share one list so the schedule interleaves them; because
		// Collections.sort is stable, a session and a break with equal start times keep sessions
		// ahead of breaks.
		List<AbstractBreakSession> allItems = new ArrayList<>();
		allItems.addAll(forum.getSessions());
		allItems.addAll(forum.getBreaks());

		Collections.sort(allItems, new SessionStartTimeComparator(this));

		List<NamedItem> dayItems = dayItems(forum.getEventDays());
		List<RoomItem> roomItems = roomItems(forum.getRooms());

		List<Industry> industries = new ArrayList<Industry>();
		List<Brand> brands = new ArrayList<Brand>();
		List<Business> businesses = new ArrayList<Business>();
		List<PartnerType> partnerTypes = new ArrayList<PartnerType>();

		// Breaks are only carried along in allItems; attendance and categories come from Session
		// entries alone.
		for (AbstractBreakSession session : allItems)
		{
			if (session instanceof Session)
			{
				Session focusSession = (Session)session;
				// Attendance is looked up per session with the LinkedIn profile id from
				// preferences, one EventDataManager query per session.
				focusSession.setIsUserAttendee(EventDataManager.getInstance(context).isUserAttendee(AppPreferences.getInstance(context).getCurrentLinkedInProfileId(), focusSession.getId()));
				// Null entities and those with id 0 are skipped, and contains (equals-based) keeps
				// duplicates out, preserving first-seen order, which follows start time.
				if (focusSession.getIndustry() != null && focusSession.getIndustry().getId() != 0 && !industries.contains(focusSession.getIndustry()))
				{
					industries.add(focusSession.getIndustry());
				}

				if (focusSession.getBrand() != null && focusSession.getBrand().getId() != 0 && !brands.contains(focusSession.getBrand()))
				{
					brands.add(focusSession.getBrand());
				}

				if (focusSession.getBusiness() != null && focusSession.getBusiness().getId() != 0&& !businesses.contains(focusSession.getBusiness()))
				{
					businesses.add(focusSession.getBusiness());
				}

				if (focusSession.getPartnerType() != null && focusSession.getPartnerType().getId() != 0&& !partnerTypes.contains(focusSession.getPartnerType()))
				{
					partnerTypes.add(focusSession.getPartnerType());
				}
			}
		}

		// Exactly one kind is chosen, by priority industries, brands, businesses, partner types:
		// sessions with brands and businesses but no industries give a brand list. If all four are
		// empty, categories stays empty with no header.
		List<SessionFilterItem> categories = new ArrayList<SessionFilterItem>();
		if (!industries.isEmpty())
		{
			categories = industryItems(industries);
		}
		else if (!brands.isEmpty())
		{
			categories = brandItems(brands);
		}
		else if (!businesses.isEmpty())
		{
			categories = businessItems(businesses);
		}
		else if (!partnerTypes.isEmpty())
		{
			categories = partnerTypeItems(partnerTypes);
		}

		// A cancelled task posts nothing; postSticky keeps the last ScheduleItems so a subscriber
		// that registers later still receives it.
		if (!isCancelled())
		{
			de.greenrobot.event.EventBus.getDefault().postSticky(new ScheduleItems(allItems, dayItems, roomItems, categories));
		}

		return null;
	}

	/**
	 * Row 0 is a header with a null Room; rooms follow in the collection's iteration order,
	 * unsorted.
	 */
	private List<RoomItem> roomItems(ForeignCollection<Room> rooms)
	{
		ArrayList<RoomItem> roomItems = new ArrayList<RoomItem>();
		roomItems.add(new RoomItem(context.getString(R.string.sessions_filter_rooms_header), null));

		for (Room room : rooms)
		{
			roomItems.add(new RoomItem(room.getTitle(), room));
		}

		return roomItems;
	}

	private List<SessionFilterItem> industryItems(List<Industry> industries)
	{
		ArrayList<SessionFilterItem> industryItems = new ArrayList<SessionFilterItem>();
		// The header row carries type -1 and no entity; industry rows use 0, while the brand,
		// business and partner type builders below use 1, 2 and 3.
		industryItems.add(new SessionFilterItem(context.getString(R.string.sessions_filter_industries_header), -1, null));

		for (Industry industry : industries)
		{
			industryItems.add(new SessionFilterItem(industry.getTitle(), 0, industry));
		}

		return industryItems;
	}

	private List<SessionFilterItem> brandItems(List<Brand> brands)
	{
		ArrayList<SessionFilterItem> brandItems = new ArrayList<SessionFilterItem>();
		brandItems.add(new SessionFilterItem(context.getString(R.string.sessions_filter_brands_header), -1, null));

		for (Brand brand : brands)
		{
			brandItems.add(new SessionFilterItem(brand.getTitle(), 1, brand));
		}

		return brandItems;
	}

	private List<SessionFilterItem> businessItems(List<Business> businessList)
	{
		ArrayList<SessionFilterItem> businessItems = new ArrayList<SessionFilterItem>();
		businessItems.add(new SessionFilterItem(context.getString(R.string.sessions_filter_businesses_header), -1, null));

		for (Business business : businessList)
		{
			businessItems.add(new SessionFilterItem(business.getTitle(), 2, business));
		}

		return businessItems;
	}

	private List<SessionFilterItem> partnerTypeItems(List<PartnerType> partnerTypes)
	{
		ArrayList<SessionFilterItem> partnerTypeItems = new ArrayList<SessionFilterItem>();
		partnerTypeItems.add(new SessionFilterItem(context.getString(R.string.sessions_filter_partner_types_header), -1, null));

		for (PartnerType partnerType : partnerTypes)
		{
			partnerTypeItems.add(new SessionFilterItem(partnerType.getTitle(), 3, partnerType));
		}

		return partnerTypeItems;
	}

	/**
	 * Labels each event day and sorts by date only; the header is inserted afterwards at index 0,
	 * so the comparator never sees its null value.
	 */
	private List<NamedItem> dayItems(Collection<EventDay> days)
	{
		// Locale.ENGLISH fixes weekday and month names whatever the device locale; the label is
		// full weekday, two-digit day, full month name.
		SimpleDateFormat dateLabelFormat = new SimpleDateFormat("EEEE dd MMMM", Locale.ENGLISH);

		List<NamedItem> dayItems = new ArrayList<NamedItem>();

		for (EventDay day : days)
		{
			long dateMillis = DateTimeUtils.secondsToMillis(day.getDate());
			dayItems.add(new NamedItem(dateLabelFormat.format(dateMillis), new org.joda.time.DateTime(dateMillis)));
		}

		Collections.sort(dayItems, new EventDayComparator(this, org.joda.time.DateTimeComparator.getDateOnlyInstance()));
		dayItems.add(0, new NamedItem(context.getString(R.string.sessions_filter_day_header), null));
		return dayItems;
	}

}
