/*
 * Pairs a FragmentLogin with a tab index.
 */
package com.dalnetix.events.android.fragment;

public class LoginHolder {

  public int tabIndex;
  final FragmentLogin login;

  public LoginHolder(FragmentLogin fragLogin, int index) {
    login = fragLogin;
    tabIndex = index;
  }
}
