/*
 * Collects a name, surname and email for the company given by the company_uid extra. Once all
 * three are filled and the email passes validation, it runs ImInterestedTask with this activity.
 * onBootstrap checks the company id against the local database on resume when updateVersion
 * reports true, and closes the screen if the company is missing. Both the send button and the send
 * action on the email field lead to submitForm.
 */
package com.dalnetix.events.android.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.dialog.InfoDialogFragment;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;

public class ImInterestedFragmentActivity extends ConnectivityActivity
	implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = ImInterestedFragmentActivity.class
	    .getSimpleName();

    private Button sendButton;
    private EditText emailEditText;
    private TextView mandatoryTextView;

    /**
     * Company id from the intent, or -1 when the extra is absent, and read by onBootstrap. The
     * string fields hold the values of the latest submit attempt.
     */
    int companyUid;
    String name, surname, email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.im_interested_activity);
	setTitle(getString(R.string.i_m_interested).toUpperCase());

	sendButton = (Button) findViewById(R.id.SendImInterestedButton);
	sendButton.setOnClickListener(this);

	emailEditText = (EditText) findViewById(R.id.EmailEditText);
	emailEditText.setOnEditorActionListener(this);

	mandatoryTextView = (TextView) findViewById(R.id.MandatoryTextView);
	mandatoryTextView.setText("* " + getString(R.string.mandatory));

	Bundle extras = getIntent().getExtras();
	if (extras == null) {
	    finish();
	}
	else {
	    companyUid = extras.getInt("company_uid", -1);
	}
    }

    @Override
    public void onResume() {
	super.onResume();

	if (updateVersion()) {
	    onBootstrap();
	}
    }

    /*
     * PROTECTED
     */
    @Override
    protected void onBootstrap() {
	try {
	    // A null result closes the screen; a database error is only printed and the screen stays
	    // open.
	    Company comp = getDatabase().getDbHelper().getCompanyDao()
		    .queryForId(companyUid);
	    if (comp == null) {
		// the company is not in db
		finish();
	    }
	} catch (SQLException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onClick(View v) {
	if (v == sendButton) {
	    submitForm();
	}
    }

    /**
     * Values are read from the views on each submit and stored in the fields, overwriting the
     * previous attempt.
     */
    private void submitForm() {
	name = ((EditText) findViewById(R.id.NameEditText)).getText()
		.toString();
	surname = ((EditText) findViewById(R.id.SurnameEditText)).getText()
		.toString();
	email = ((EditText) findViewById(R.id.EmailEditText)).getText()
		.toString();

	// check for fields not empty
	if (name.length() == 0 || surname.length() == 0 || email.length() == 0) {
	    InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
	    infoDialogFragment
		    .setTitle(getString(R.string.please_fill_all_the_compulsory_fields));
	    infoDialogFragment.show(getSupportFragmentManager(), TAG);
	}
	else {
	    // check for email validity
	    boolean isEmailValid = UrlUtils
		    .isValidEmail(email);

	    // if email not valid
	    if (!isEmailValid) {
		// show warning email invalid
		InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
		infoDialogFragment
			.setTitle(getString(R.string.email_provided_is_not_valid));
		infoDialogFragment
			.show(getSupportFragmentManager(), TAG);
		return;
	    }
	    else {
		// send im interested
		ImInterestedTask task = new ImInterestedTask(
			ImInterestedFragmentActivity.this,
			ImInterestedFragmentActivity.this);
		task.execute();
	    }
	}
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	if (EnvironmentConfig.verboseLogging) {
	    Log.d(TAG, "onEditorAction actionId=" + actionId + " event="
		    + event);
	}

	boolean consumed = false;
	// Handles both an explicit IME send action and a hardware Enter key-down arriving as IME_NULL.
	// The key-up of the same press does not match, so one press submits once.
	if (v == emailEditText) {
	    if (actionId == EditorInfo.IME_ACTION_SEND
		    || (actionId == EditorInfo.IME_NULL && event != null
			    && event.getAction() == KeyEvent.ACTION_DOWN
			    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		submitForm();
		consumed = true;
	    }
	}
	// Returning true tells the editor the action was handled; other views and actions fall through
	// to the default behaviour.
	return consumed;
    }
}
