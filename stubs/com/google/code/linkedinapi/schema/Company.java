// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): schema Company.
package com.google.code.linkedinapi.schema;

/**
 * Company of a position.
 */
public class Company {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
