/*
 * LoginTask reports success per action here and hands this object to the OAuth start.
 */
package com.dalnetix.events.android.tasks;

import android.content.Intent;

public interface LoginCallback{

	public void onLoginResult(LoginAction type, boolean success);

	public void handleIntent(Intent intent);
}
