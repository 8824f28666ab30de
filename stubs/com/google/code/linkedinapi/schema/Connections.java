// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): schema Connections.
package com.google.code.linkedinapi.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Connections of a member.
 */
public class Connections {

    private final List<Person> personList = new ArrayList<>();

    public List<Person> getPersonList() {
        return personList;
    }
}
