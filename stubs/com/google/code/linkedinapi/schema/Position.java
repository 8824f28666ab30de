// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): schema Position.
package com.google.code.linkedinapi.schema;

/**
 * A job title at a company.
 */
public class Position {

    private String title;
    private Company company;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
