// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInApiClient.
// No network: profiles and connections come from the stand-in's member file; invitations are recorded.
package com.google.code.linkedinapi.client;

import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.schema.Connections;
import com.google.code.linkedinapi.schema.Person;

import java.util.EnumSet;
import java.util.Set;

/**
 * API calls on behalf of the member an access token was issued to.
 */
public class LinkedInApiClient {

    /** What a member sees of a connection: all but the e-mail address. */
    private static final Set<ProfileField> CONNECTION_FIELDS = EnumSet.complementOf(EnumSet.of(ProfileField.EMAIL_ADDRESS));

    private final String memberId;

    /**
     * linkedin-j declares LinkedInApiClient as an interface; here it is a class that looks up the
     * token's member once, when built.
     */
    LinkedInApiClient(LinkedInAccessToken accessToken) {
        this.memberId = MemberDirectory.getMemberOfAccessToken(accessToken.getToken());
    }

    private String getMemberId() {
        if (memberId == null) {
            throw new LinkedInApiClientException("Invalid access token");
        }
        return memberId;
    }

    public Person getProfileForCurrentUser(Set<ProfileField> profileFields) {
        return MemberDirectory.getPerson(getMemberId(), profileFields);
    }

    public Connections getConnectionsForCurrentUser() {
        Connections connections = new Connections();
        for (String id : MemberDirectory.getConnectionIds(getMemberId())) {
            connections.getPersonList().add(MemberDirectory.getPerson(id, CONNECTION_FIELDS));
        }
        return connections;
    }

    /**
     * Invites a person by e-mail address.
     *
     * @throws LinkedInApiClientException when the address is not an e-mail address
     */
    public void sendInviteByEmail(String email, String subject, String message, String firstName, String lastName) {
        String from = getMemberId();
        if (email == null || email.indexOf('@') < 1) {
            throw new LinkedInApiClientException("Invalid e-mail address: " + email);
        }
        MemberDirectory.recordInvitation(new MemberDirectory.Invitation(from, email, firstName, lastName, subject, message));
    }
}
