/*
 * Orders NamedItem day entries by the date held in their value, using the supplied Joda
 * DateTimeComparator; compare only delegates to compareDayItems.
 */
package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.adapter.NamedItem;

import java.util.Comparator;

class EventDayComparator implements Comparator<NamedItem>
{
    final ForumSessionsLoadTask loadTask;
    final org.joda.time.DateTimeComparator dayComparator;

    EventDayComparator(ForumSessionsLoadTask loadTask, org.joda.time.DateTimeComparator dayComparator)
    {
        this.loadTask = loadTask;
        this.dayComparator = dayComparator;
    }

    public int compare(NamedItem left, NamedItem right)
    {
        return compareDayItems(left, right);
    }

    public int compareDayItems(NamedItem left, NamedItem right)
    {
        // With the date-only instance, two values on the same day but at different times compare
        // as equal.
        return dayComparator.compare(left.value, right.value);
    }
}
