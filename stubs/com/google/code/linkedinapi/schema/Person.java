// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): schema Person.
package com.google.code.linkedinapi.schema;

/**
 * A member profile; fields not asked for stay null.
 */
public class Person {

    private String id;
    private String firstName;
    private String lastName;
    private String headline;
    private String pictureUrl;
    private String emailAddress;
    /**
     * Starts empty, never null, even when no position field was asked for; linkedin-j's Person
     * leaves it null unless positions were fetched.
     */
    private Positions positions = new Positions();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Positions getPositions() {
        return positions;
    }
}
