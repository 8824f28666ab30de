/*
 * Checks a typed login and password for one forum against the local database. The forum id comes
 * from the fragment arguments, the forum-profile link rows are read for that id, and each linked
 * profile's account fields are compared. A match stores the credentials, with the profile id, in
 * AppPreferences and hands the forum id back to the calling activity. Any failure shows a toast
 * and leaves the screen open.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.ForumLinkedInProfile;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import fr.velnerel.androkit.util.ToastUtils;

/**
 * Login and password for a password-protected forum, checked against the accounts of the forum's
 * LinkedIn profiles received with the forum. On success the credentials and the profile are kept
 * for the forum and the activity ends with "forum-uid" as its result.
 */
public class FragmentLogin extends BaseFragment implements View.OnClickListener {

    private EditText loginView;
    private EditText passwordView;
    private Toast toast;

    /**
     * The id goes into the arguments bundle so it survives recreation of the fragment; onClick
     * reads it back under the same key.
     */
    public static FragmentLogin newInstance(int forumId) {
        Bundle arguments = new Bundle();
        arguments.putInt("forum-uid", forumId);
        FragmentLogin fragment = new FragmentLogin();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginView = (EditText) view.findViewById(R.id.login_EditText_login);
        passwordView = (EditText) view.findViewById(R.id.login_EditText_password);
        Button validate = (Button) view.findViewById(R.id.login_Button_validate);
        validate.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the login is trimmed; the password is compared exactly as typed, so spaces in it
        // count.
        String login = loginView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // If either field is empty, the method stops here, before any database access.
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            // The field keeps the last toast and passes it to the next ToastUtils call.
            toast = ToastUtils.showToast(toast, getActivity(), R.string.please_fill_all_the_compulsory_fields, Toast.LENGTH_SHORT);
            return;
        }

        int forumId = getArguments().getInt("forum-uid");
        LinkedInProfile profile = findAccount(forumId, login, password);
        if (profile == null) {
            toast = ToastUtils.showToast(toast, getActivity(), R.string.login_refused, Toast.LENGTH_SHORT);
            return;
        }

        // Stored only after a match, keyed by the forum id together with the matching profile's
        // id.
        AppPreferences.getInstance(getActivity()).setForumCredentials(forumId, login, password, profile.getId());
        Intent data = new Intent();
        data.putExtra("forum-uid", forumId);
        // setResult comes before finish so that the caller receives RESULT_OK together with the
        // forum id.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * The forum's LinkedIn profile whose account has this login and password, or null.
     */
    private LinkedInProfile findAccount(int forumId, String login, String password) {
        try {
            // Returns the first profile, in query order, whose username and password both equal
            // the input exactly. A link whose profile row is missing is skipped. A database error
            // is printed and ends in null, just like no match.
            for (ForumLinkedInProfile link : getDataManager().getDbHelper().getForumLinkedInProfileDao().queryForEq("forum_id", new SelectArg(forumId))) {
                LinkedInProfile profile = getDataManager().getDbHelper().getLinkedInProfileDao().queryForId(link.linkedIn.getId());
                if (profile != null && login.equals(profile.getAccountUsername()) && password.equals(profile.getAccountPassword())) {
                    return profile;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
