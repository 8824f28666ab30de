package fr.velnerel.pps.lib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Set;

/**
 * MainThreadRegistration est un helper permettant de faire l'enregistrement aupres du push server dans un thread
 * au lieu de main thread - c'est un decorator
 *
 */
class MainThreadRegistration extends ServerGroupRegistration implements RegistrationListener {

    RegistrationListener callerListener;
    private Handler handler;

    public MainThreadRegistration(Context context,
                                  String serverUrl, String appId,
                                  String senderId, LogLevel logLevel, RegistrationListener listener, boolean locationEnabled) {
        super(context, serverUrl, appId, senderId, logLevel, listener, locationEnabled);
        // Replaces the listener given to super with this object, so every callback passes through
        // the overrides below; callerListener keeps the caller's listener.
        setListener(this);
        callerListener = listener;
        // Binds to the looper of the constructing thread, so build this on the main thread if
        // callbacks must land there.
        handler = new Handler();
    }

    @Override
    public boolean register(final Set<String> groups) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] ignore) {
                // Must call super, since calling this override again would start another task on
                // every run.
                MainThreadRegistration.super.register(groups);
                return null;
            }
        }.execute(new Void[0]);
        // Returns true before the background work runs; the real outcome arrives only through the
        // listener callbacks.
        return true;
    }

    @Override
    public void onRegistered(final RegistrationResult result) {
        // Reposts to the Handler's thread, so callerListener runs after the current message, never
        // inline on the worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callerListener.onRegistered(result);
            }
        });
    }

    @Override
    public void onUnregistered(final RegistrationResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callerListener.onUnregistered(result);
            }
        });
    }

    @Override
    public void onError(final RegistrationResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callerListener.onError(result);
            }
        });
    }

    @Override
    public void onRegistrationStarted(final AbstractOKPPSLib registrationUtil) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callerListener.onRegistrationStarted(registrationUtil);
            }
        });
    }


}
