/*
 * Names the three actions LoginTask runs: start OAuth, finish it, log out.
 */
package com.dalnetix.events.android.tasks;

public enum LoginAction{
	request_token, request_oauth_token, log_out;
}
