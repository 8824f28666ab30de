package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.adapter.NamedItem;
import com.dalnetix.events.android.adapter.RoomItem;
import com.dalnetix.events.android.adapter.SessionFilterItem;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;

import java.util.List;

/**
 * Plain holder for the lists behind a schedule screen. The lists are stored by reference, so later
 * changes by the caller are visible here.
 */
class ScheduleItems {
    
    public List<AbstractBreakSession> sessionItems;
    public List<NamedItem> dayItems;
    public List<RoomItem> roomItems;
    public List<SessionFilterItem> categoryItems;
    
    public ScheduleItems(List<AbstractBreakSession> sessionItems,
                         List<NamedItem> dayItems,
                         List<RoomItem> roomItems,
                         List<SessionFilterItem> categoryItems) {
        this.sessionItems = sessionItems;
        this.dayItems = dayItems;
        this.roomItems = roomItems;
        this.categoryItems = categoryItems;
    }
    
}
