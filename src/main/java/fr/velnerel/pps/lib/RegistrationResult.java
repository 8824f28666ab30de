/*
 * Carries a registration outcome to RegistrationListener callbacks: a status, the groups involved
 * and an optional message, all as public fields.
 */
package fr.velnerel.pps.lib;

import java.util.Set;

public class RegistrationResult {

	public RegistrationStatus status = RegistrationStatus.NONE;
	public Set<String> groups = null;
    public String message = null;

    public RegistrationResult(RegistrationStatus status,
    		  Set<String> groups, String message) {
    	this.status = status;
    	this.groups = groups;
    	this.message = message;
    }

    /**
     * Leaves message null.
     */
    public RegistrationResult(RegistrationStatus status,
    		  Set<String> groups) {
    	this(status, groups, null);
    }

}
