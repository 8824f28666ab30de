/*
 * Orders LinkedIn profiles so those with a portrait URL come before those without. This lets
 * AttendeesLayoutListener fill its capped grid with photos first.
 */
package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.model.entities.LinkedInProfile;

import java.util.Comparator;

class ProfilePortraitComparator implements Comparator {
    final AttendeesLayoutListener listener;

    ProfilePortraitComparator(AttendeesLayoutListener ref) {
        this.listener = ref;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByPortrait((LinkedInProfile) o1, (LinkedInProfile) o2);
    }

    // profiles with a portrait come first
    public int compareByPortrait(LinkedInProfile p1, LinkedInProfile p2) {
        int ret = 0;
        String portrait1 = p1.getPortraitURL();
        String portrait2 = p2.getPortraitURL();
        // Only nulls matter here. Both null or both set give 0, which keeps their order under the
        // stable sort, and an empty string counts as set.
        if (portrait1 != null || portrait2 != null) {
            if (portrait1 == null) {
                ret = 1;
            } else if (portrait2 == null) {
                ret = -1;
            }
        }

        return ret;
    }
}
