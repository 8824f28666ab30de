/*
 * Checks HTTPS host names by handing each call to whatever default hostname verifier
 * HttpsURLConnection holds at that moment, and returns its answer unchanged.
 */
package fr.velnerel.pps.lib;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
