package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.adapter.NamedItem;

import java.util.Comparator;

/**
 * Orders day items by their value through the supplied comparator. The null-valued header must be
 * added after sorting.
 */
class EventDayComparator implements Comparator<NamedItem>
{
    final ForumSessionsLoadTask loadTask;
    final org.joda.time.DateTimeComparator dayComparator;

    EventDayComparator(ForumSessionsLoadTask loadTask, org.joda.time.DateTimeComparator c1)
    {
        this.loadTask = loadTask;
        dayComparator = c1;
    }

    public int compare(NamedItem nameditem, NamedItem nameditem1)
    {
        return compareDayItems(nameditem, nameditem1);
    }

    public int compareDayItems(NamedItem nameditem, NamedItem nameditem1)
    {
        return dayComparator.compare(nameditem.value, nameditem1.value);
    }
}
