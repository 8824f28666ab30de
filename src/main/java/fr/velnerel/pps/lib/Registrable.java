package fr.velnerel.pps.lib;

import java.util.Set;

/**
 * Service auquel on transmet les groupes avec lesquels on veut s'enregistrer
 * 
 */
interface Registrable {

    /**
     * Returns the outcome, or, for asynchronous implementations, only that the work was started.
     */
    public boolean register(Set<String> groups);

};
