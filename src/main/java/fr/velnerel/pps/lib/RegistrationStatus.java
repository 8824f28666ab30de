/*
 * Outcome states carried by RegistrationResult; NONE is its field default.
 */
package fr.velnerel.pps.lib;

public enum RegistrationStatus {
	NONE,
	REGISTERED,
	UNREGISTERED,
	REGISTERED_TO_GROUP,
	UNREGISTERED_TO_GROUP,
	UNREGISTERED_TO_GROUP_NOT_IN,
}
