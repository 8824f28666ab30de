package fr.velnerel.pps.lib;

import android.content.Context;
import android.text.TextUtils;

public class OKPPSLibBuilder {

    /**
     * The push server, one setting for registration and opened notifications: the system property
     * "pps.server" (this machine's push stand-in by default).
     */
    static final String SERVER_URL = System.getProperty("pps.server", "http://127.0.0.1:8090");

    private boolean locationEnabled = false;
    private String serverUrl = SERVER_URL;
    private Context context;
    private boolean isDev;
    private String prodAppId;
    private String devAppId;
    private String senderId;
    private ExecutionMode mode;
    private LogLevel logLevel = LogLevel.NONE;
    private RegistrationListener listener;

    public OKPPSLibBuilder(
            Context context,
            boolean isDev,
            String ppsAppIdProd,
            String ppsAppIdDev,
            String senderId,
            ExecutionMode mode,
            RegistrationListener listener
    ) {
        // Both app ids are required even though only one is used, picked by isDev.
        if (TextUtils.isEmpty(ppsAppIdProd))
            throw new IllegalArgumentException("ppsAppIdProd should not be null nor empty");
        if (TextUtils.isEmpty(ppsAppIdDev))
            throw new IllegalArgumentException("ppsAppIdDev should not be null nor empty");
        if (mode == null)
            throw new IllegalArgumentException("mode should not be null");
        if (listener == null)
            throw new IllegalArgumentException("listener should not be null");

        this.isDev = isDev;
        this.context = context;
        this.prodAppId = ppsAppIdProd;
        this.devAppId = ppsAppIdDev;
        this.senderId = senderId;
        this.mode = mode;
        this.listener = listener;
    }

    public AbstractOKPPSLib build() {
        AbstractOKPPSLib lib = null;
        // isDev selects which of the two validated app ids is used.
        String appId = isDev ? devAppId : prodAppId;

        // Without Play Services, mode is ignored and a NoPlayServicesRegistration is returned.
        if (PlayServicesChecker.isPlayServicesAvailable(context)) {
            // SYNC maps to ServerGroupRegistration and ASYNC to MainThreadRegistration.
            switch (mode) {
                case SYNC:
                    lib = new ServerGroupRegistration(context, serverUrl, appId, senderId, logLevel, listener, locationEnabled);
                    break;
                case ASYNC:
                    lib = new MainThreadRegistration(context, serverUrl, appId, senderId, logLevel, listener, locationEnabled);
                    break;
                default:
                    throw new IllegalStateException("unknown mode " + mode);
            }
            // onRegistrationStarted fires only with Play Services present and no stored
            // registration, through the lib's own listener (ASYNC posts it after build returns).
            if (RegistrationStore.isRegistrationMissing(context)) {
                lib.listener.onRegistrationStarted(lib);
            }
        } else {
            lib = new NoPlayServicesRegistration(context, serverUrl, appId, senderId, logLevel, listener, locationEnabled);
        }
        return lib;
    }
}
