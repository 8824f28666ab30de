package fr.velnerel.pps.lib;

import android.content.Context;

import java.util.Set;

public class NoPlayServicesRegistration extends AbstractOKPPSLib {

    /**
     * Registration used when no Google Play Services are found.
     * 
     * @param serverUrl
     *            the PPS server URL.
     * @param appId
     *            a unique ID for the application.
     * @param senderId
     *            the PPS Java project's number.
     * @param level
     *            logs reporting level.
     * @param listener
     *            the registration process listener.
     */
    public NoPlayServicesRegistration(Context context,
            String serverUrl, String appId, String senderId,
            LogLevel level, RegistrationListener listener, boolean locationEnabled) {
        super(context, serverUrl, appId, senderId, level, listener, locationEnabled);
    }

    @Override
    public boolean register(final Set<String> groups) {
        // Reports REGISTERED_TO_GROUP synchronously on the calling thread, yet returns false, so
        // callers that read the return value see no registration.
        listener.onRegistered(new RegistrationResult(RegistrationStatus.REGISTERED_TO_GROUP, groups, "No play services found"));
        return false;
    }

}
