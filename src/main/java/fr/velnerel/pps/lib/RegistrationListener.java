package fr.velnerel.pps.lib;

/**
 * listener pour les rappel d'enregistrement / de désenregistrement
 * 
 */
public interface RegistrationListener {

    /**
     * callback appele par AsyncTask (interface main thread - inutile de transferer vers main thread)
     * 
     * @param result
     *            le resultat de l'enregistrement
     */
    public void onRegistered(RegistrationResult result);
    /**
     * Through MainThreadRegistration, all four callbacks are posted to that object's Handler
     * thread; status in the result tells which case occurred.
     */
    public void onUnregistered(RegistrationResult result);
    public void onError(RegistrationResult result);

    /**
     * Callback called once GCM registration has succeeded.
     * 
     * @param registrationUtil
     *            The object which GCM registration has succeeded.
     */
    public void onRegistrationStarted(AbstractOKPPSLib registrationUtil);
}
