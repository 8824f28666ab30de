package fr.velnerel.pps.lib;

/**
 * Different registration mode
 */
public enum ExecutionMode{
	/**
	 * OKPPSLibBuilder maps SYNC to ServerGroupRegistration and ASYNC to MainThreadRegistration.
	 */
	SYNC, 
	ASYNC;
}
