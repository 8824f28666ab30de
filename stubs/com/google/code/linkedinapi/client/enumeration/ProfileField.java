// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): ProfileField.
package com.google.code.linkedinapi.client.enumeration;

/**
 * Profile fields a caller can ask for.
 */
public enum ProfileField {
    /**
     * linkedin-j has many more fields, each with its API name.
     */
    ID,
    FIRST_NAME,
    LAST_NAME,
    HEADLINE,
    PICTURE_URL,
    EMAIL_ADDRESS,
    POSITIONS_TITLE,
    POSITIONS_COMPANY_NAME
}
