package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.adapter.NamedItem;
import com.dalnetix.events.android.adapter.RoomItem;
import com.dalnetix.events.android.adapter.SessionFilterItem;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;

import java.util.List;

/**
 * Plain holder for the lists behind a schedule screen. The lists are stored by reference, so later
 * changes by the caller are visible here. As typed, sessionRowItems holds RoomItem entries and
 * roomRowItems holds SessionFilterItem entries.
 */
class ScheduleItems {
    
    public List<AbstractBreakSession> sessionItems;
    public List<NamedItem> headerItems;
    public List<RoomItem> sessionRowItems;
    public List<SessionFilterItem> roomRowItems;
    
    public ScheduleItems(List<AbstractBreakSession> sessionItems,
                         List<NamedItem> headerItems,
                         List<RoomItem> sessionRowItems,
                         List<SessionFilterItem> roomRowItems) {
        this.sessionItems = sessionItems;
        this.headerItems = headerItems;
        this.sessionRowItems = sessionRowItems;
        this.roomRowItems = roomRowItems;
    }
    
}
