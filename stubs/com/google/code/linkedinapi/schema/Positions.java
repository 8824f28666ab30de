// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): schema Positions.
package com.google.code.linkedinapi.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions of a member, current first.
 */
public class Positions {

    private final List<Position> positionList = new ArrayList<>();

    public List<Position> getPositionList() {
        return positionList;
    }

    /**
     * This is always the list size; linkedin-j returns the total the server reported.
     */
    public long getTotal() {
        return positionList.size();
    }
}
