// Part of the LinkedIn sign-in stand-in (com.google.code.linkedinapi, linkedin-j): not a linkedin-j class.
// The members the stand-in knows, read from the class-path file com/google/code/linkedinapi/members.properties,
// and the invitations sent through it.
package com.google.code.linkedinapi.client;

import android.util.Log;

import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.schema.Company;
import com.google.code.linkedinapi.schema.Person;
import com.google.code.linkedinapi.schema.Position;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * Members and invitations of the sign-in stand-in. An access token names its member:
 * "&lt;member id&gt;:&lt;random&gt;".
 */
public final class MemberDirectory {

    private static final String TAG = "LinkedInStandIn";

    /** An invitation sent by e-mail. */
    public static final class Invitation {
        public final String fromMemberId;
        public final String email;
        public final String firstName;
        public final String lastName;
        public final String subject;
        public final String message;

        Invitation(String fromMemberId, String email, String firstName, String lastName, String subject, String message) {
            this.fromMemberId = fromMemberId;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.subject = subject;
            this.message = message;
        }
    }

    private static Properties members;
    private static final List<Invitation> invitations = new ArrayList<>();

    private MemberDirectory() {
    }

    private static synchronized Properties getMembers() {
        if (members == null) {
            Properties properties = new Properties();
            InputStream in = MemberDirectory.class.getResourceAsStream("/com/google/code/linkedinapi/members.properties");
            if (in == null) {
                throw new IllegalStateException("members.properties is not on the class path");
            }
            try {
                properties.load(in);
                in.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            members = properties;
        }
        return members;
    }

    /** The member who signs in. */
    public static String getSignInMemberId() {
        return getMembers().getProperty("signin");
    }

    public static String newAccessToken(String memberId) {
        return memberId + ":" + UUID.randomUUID().toString().replace("-", "");
    }

    /** The member an access token was issued to, or null when the token names no member. */
    static String getMemberOfAccessToken(String token) {
        if (token == null || token.indexOf(':') < 0) {
            return null;
        }
        String memberId = token.substring(0, token.indexOf(':'));
        return getMembers().getProperty(memberId + ".firstName") != null ? memberId : null;
    }

    /** The member's profile with the given fields filled in. */
    static Person getPerson(String memberId, Set<ProfileField> fields) {
        Properties p = getMembers();
        Person person = new Person();
        if (fields.contains(ProfileField.ID)) {
            person.setId(memberId);
        }
        if (fields.contains(ProfileField.FIRST_NAME)) {
            person.setFirstName(p.getProperty(memberId + ".firstName"));
        }
        if (fields.contains(ProfileField.LAST_NAME)) {
            person.setLastName(p.getProperty(memberId + ".lastName"));
        }
        if (fields.contains(ProfileField.HEADLINE)) {
            person.setHeadline(p.getProperty(memberId + ".headline"));
        }
        if (fields.contains(ProfileField.PICTURE_URL)) {
            person.setPictureUrl(p.getProperty(memberId + ".pictureUrl"));
        }
        if (fields.contains(ProfileField.EMAIL_ADDRESS)) {
            person.setEmailAddress(p.getProperty(memberId + ".email"));
        }
        if (fields.contains(ProfileField.POSITIONS_TITLE) || fields.contains(ProfileField.POSITIONS_COMPANY_NAME)) {
            Position position = new Position();
            if (fields.contains(ProfileField.POSITIONS_TITLE)) {
                position.setTitle(p.getProperty(memberId + ".title"));
            }
            if (fields.contains(ProfileField.POSITIONS_COMPANY_NAME)) {
                Company company = new Company();
                company.setName(p.getProperty(memberId + ".company"));
                position.setCompany(company);
            }
            person.getPositions().getPositionList().add(position);
        }
        return person;
    }

    static List<String> getConnectionIds(String memberId) {
        List<String> ids = new ArrayList<>();
        for (String id : getMembers().getProperty(memberId + ".connections", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static synchronized void recordInvitation(Invitation invitation) {
        invitations.add(invitation);
        Log.i(TAG, invitation.fromMemberId + " invited " + invitation.email + ": " + invitation.subject);
    }

    /** The invitations sent so far, oldest first. */
    public static synchronized List<Invitation> getInvitations() {
        return Collections.unmodifiableList(new ArrayList<>(invitations));
    }
}
