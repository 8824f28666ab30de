/*
 * One session filter choice. It holds a display name, a filter type and the value to compare, and
 * matches decides whether a session passes.
 */
package com.dalnetix.events.android.adapter;

import com.dalnetix.events.android.model.entities.AbstractBrandIndustry;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Session;

/**
 * Class to implement session filter item
 *
 */
public class SessionFilterItem {

    public String name;
    public int filterType;
    /**
     * Compared with the session field that filterType selects. It is unused for type -1.
     */
    public AbstractBrandIndustry value;

    public SessionFilterItem(String name, int filterType, AbstractBrandIndustry value) {
        this.name = name;
        this.filterType = filterType;
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Only Session instances can match, and any other subtype returns false. For types 0 to 3 the
     * value's equals is called, so value must be non-null there. Any other filterType matches
     * nothing.
     */
    public boolean matches(AbstractBreakSession session) {
        if (session instanceof Session) {
            Session avTypeSession = (Session) session;
            // -1: all, 0: industry, 1: brand, 2: business, 3: partner type
            switch (filterType) {
                case -1:
                    // The "all" type passes every Session whatever value holds.
                    return true;
                case 0:
                    return value.equals(avTypeSession.getIndustry());
                case 1:
                    return value.equals(avTypeSession.getBrand());
                case 2:
                    return value.equals(avTypeSession.getBusiness());
                case 3:
                    return value.equals(avTypeSession.getPartnerType());
            }
        }

        return false;
    }
}
