package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.dialog.ConfirmDialogListener;
import com.dalnetix.events.android.tasks.LoginAction;
import com.dalnetix.events.android.tasks.LoginTask;

/**
 * Logout confirmation. Confirming with text starts a log_out LoginTask that reports to
 * oauthListener; a plain onConfirm does nothing.
 */
class  MyProfileFragment$2 implements ConfirmDialogListener {
    final MyProfileFragment fragment;

    MyProfileFragment$2(MyProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    public void onConfirmWithText(String str)
    {
        (new LoginTask(fragment.getActivity(), fragment.getDataManager(), fragment
                                 .getFragmentManager(), LoginAction.log_out, fragment.oauthListener))
                .execute(new String[0]);
    }

    public void onConfirm()
    {
    }
}
