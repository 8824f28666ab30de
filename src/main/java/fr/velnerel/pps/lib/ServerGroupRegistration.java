package fr.velnerel.pps.lib;

import android.content.Context;

import java.util.Set;

/**
 * ServerGroupRegistration est un helper permettant de faire l'enregistrement aupres du push server
 *
 */
class ServerGroupRegistration extends AbstractOKPPSLib {

    public ServerGroupRegistration(Context ctx,
                                   String serverUrl, String appId,
                                   String senderId, LogLevel level, RegistrationListener listener, boolean locationEnabled) {
        super(ctx, serverUrl, appId, senderId, level, listener, locationEnabled);
    }

    @Override
    public boolean register(final Set<String> groups) {
        // register to gcm
        boolean gcmSuccess = registerDevice();
        // The push server is contacted only after registerDevice succeeds, and the registration id
        // is read after that step; getRegistrationId gives "" when none is stored.
        if( gcmSuccess ) {
            // register to push server
            return PlatiniumClient.register(context,
                    RegistrationStore.getRegistrationId(context),
                    groups, getServerUrl(), getAppId(), listener);
        }
        // No listener callback is made from here on this failure path.
        return false;
    }
}
