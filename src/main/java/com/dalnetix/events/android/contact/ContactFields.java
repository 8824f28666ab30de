/*
 * Holds parallel arrays of contact field keys, in which the same index in a value array and its
 * type array pairs a field with its type key.
 */
package com.dalnetix.events.android.contact;

/**
 * Keys of the phone and e-mail fields of a contact
 */
public final class ContactFields {

    public static final String[] phoneNumbers = {"phone", "secondary_phone", "tertiary_phone"};
    public static final String[] phoneTypes = {"phone_type", "secondary_phone_type", "tertiary_phone_type"};
    public static final String[] emailAddresses = {"email", "secondary_email", "tertiary_email"};
    public static final String[] emailTypes = {"email_type", "secondary_email_type", "tertiary_email_type"};
}
