// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInOAuthService.
// No network: the user approves at once, so the authorization URL is the app's callback URL with the verifier.
package com.google.code.linkedinapi.client.oauth;

import com.google.code.linkedinapi.client.MemberDirectory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The OAuth steps of a sign-in: request token, then access token for the member who signs in.
 */
public class LinkedInOAuthService {

    /** Access tokens last 60 days. */
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    /** Request token -> its secret and verifier, until exchanged. */
    private final Map<String, String> pendingTokens = new HashMap<>();

    /**
     * linkedin-j declares LinkedInOAuthService as an interface and leaves token checks to
     * LinkedIn. Here it is a class, and each instance keeps its own pending request tokens. The
     * access token must therefore be asked of the same service that issued the request token.
     */
    LinkedInOAuthService() {
    }

    /**
     * Starts a sign-in. The authorization URL is callbackUrl with oauth_token and oauth_verifier.
     */
    public synchronized LinkedInRequestToken getOAuthRequestToken(String callbackUrl) {
        String token = newRandom();
        String secret = newRandom();
        String verifier = newRandom().substring(0, 8);
        pendingTokens.put(token, secret + "&" + verifier);
        String url = callbackUrl + (callbackUrl.indexOf('?') < 0 ? "?" : "&")
                + "oauth_token=" + token + "&oauth_verifier=" + verifier;
        return new LinkedInRequestToken(token, secret, url);
    }

    /**
     * Exchanges a request token and its verifier, once, for an access token.
     *
     * @throws LinkedInOAuthServiceException when the token is unknown or the verifier does not match
     */
    public synchronized LinkedInAccessToken getOAuthAccessToken(LinkedInRequestToken requestToken, String oauthVerifier) {
        String expected = pendingTokens.get(requestToken.getToken());
        if (expected == null || !expected.equals(requestToken.getTokenSecret() + "&" + oauthVerifier)) {
            throw new LinkedInOAuthServiceException("oauth_problem=token_rejected");
        }
        pendingTokens.remove(requestToken.getToken());

        LinkedInAccessToken accessToken = new LinkedInAccessToken(
                MemberDirectory.newAccessToken(MemberDirectory.getSignInMemberId()), newRandom());
        accessToken.setExpirationTime(new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        return accessToken;
    }

    private static String newRandom() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
