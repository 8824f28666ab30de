/*
 * Runs LinkedIn login, OAuth callback handling and logout through LinkedInManager in the
 * background, then reacts in finishProgress. After a valid callback it saves the profile id and
 * contacts, and either asks through a confirm dialog about a stored agenda or starts an
 * AttendeeDownloadTask. It also starts SyncAttendeesTask for the profile's forums. Logout starts
 * DeleteAttendeesTask and switches to the fake profile. Offline runs return STATE_NONE and show a
 * network error dialog, whose onConfirmWithText retries with the saved params and whose onConfirm
 * reports failure.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.dialog.ConfirmDialogFragment;
import com.dalnetix.events.android.dialog.ConfirmDialogListener;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.UrlUtils;
import com.google.code.linkedinapi.schema.Person;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Performs network calls outside of main thread and provides callbacks
 */
public class LoginTask extends BaseProgressTask<String, Void> {
	LoginAction action;
	LoginCallback callback;

	EventDataManager databaseHelper;

	public LoginTask(Context context, EventDataManager manager, FragmentManager fragmentManager, LoginAction action,
			LoginCallback callback) {
		super(context, fragmentManager);
		this.action = action;
		this.callback = callback;
		databaseHelper = manager;
	}

	@Override
	protected Integer doInBackground(String... params) {
		return login(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishProgress(result);
	}

	/**
	 * Saves the arguments in params so a retry from the error dialog can pass them again. Any
	 * online run returns STATE_PENDING whatever the action did, so finishProgress checks the token
	 * itself.
	 */
	protected Integer login(String... params) {
		this.params = params;
		Integer state = STATE_NONE;
		if (AppPreferences.getInstance(context).isInternetConnected()) {
			state = STATE_PENDING;
			switch (action) {
			case request_token:
				LinkedInManager.getInstance().startOAuthLogin(context, callback);
				break;
			case request_oauth_token:
				// params[0] is the OAuth callback URI. Without it nothing is handled, but the
				// result is still STATE_PENDING.
				if (params.length > 0) {
					LinkedInManager.getInstance().handleOAuthCallback(context, Uri.parse(params[0]));
					if (LinkedInManager.getInstance().isTokenValid(context)) {
						final Person personInfo = LinkedInManager.getInstance().getCurrentProfile();
						String profileId = personInfo.getId();
						LinkedInProfile storedProfile = databaseHelper.getLinkedInProfileByProfileId(profileId);
						// A profile not yet stored gets a new entity with a fixed id before
						// updateLinkedInProfileFromPerson fills it.
						if (storedProfile == null) {
							storedProfile = new LinkedInProfile();
							storedProfile.setId(12);
						}
						
						LinkedInProfile usedProfile = databaseHelper.updateLinkedInProfileFromPerson(storedProfile,
								personInfo);

						// save id of currently logged in linked in profile
						AppPreferences.getInstance(context).setCurrentLinkedInProfileId(usedProfile.getId());
						// The connection ids are saved as a set in AppPreferences, replacing any
						// earlier set. With no connections, the stored contacts are set to null.
						List<Person> connections = LinkedInManager.getInstance().getConnections();
						if (connections != null && connections.size() > 0) {
							Set<String> connectionSet = new HashSet<String>();
							for (Person person : connections) {
								connectionSet.add(person.getId());
							}
							if (connectionSet.size() > 0) {
								AppPreferences.getInstance(context).setLinkedInContacts(context, connectionSet);
							} else {
								AppPreferences.getInstance(context).setLinkedInContacts(context, null);
							}
						} else {
							AppPreferences.getInstance(context).setLinkedInContacts(context, null);
						}
					}
				}
				break;
			case log_out:
				LinkedInManager.getInstance().logout(context);
				break;
			default:
				break;
			}
		}
		return state;
	}

	protected void finishProgress(Integer result) {
		super.finishProgress(result);

		// Only STATE_PENDING means the background step ran with a connection; STATE_NONE means
		// there was none.
		if (result == STATE_PENDING) {
			if (action == LoginAction.request_oauth_token) {
				// The token is checked again here, so a failed OAuth exchange is reported as
				// onLoginResult false.
				if (LinkedInManager.getInstance().isTokenValid(context)) {
					try {
						LinkedInProfile currentProfile = databaseHelper
								.getDbHelper()
								.getLinkedInProfileDao()
								.queryForId(
										AppPreferences.getInstance(context).getCurrentLinkedInProfileId());

						// A non-null attendees collection opens the agenda dialog, whose answers
						// go to listener. Otherwise the attendees are downloaded directly for the
						// current profile.
						if (currentProfile.getAttendees() != null) {
							ConfirmDialogFragment fragment = new ConfirmDialogFragment(listener);
							fragment.setTitle(context.getString(R.string.agenda));
							fragment.setDescription(context.getString(R.string.already_have_agenda_server));
							fragment.setPositiveText(context.getString(R.string.yes));
							fragment.setNegativeText(context.getString(R.string.no));

							fragment.show(fragmentManager, fragment.getTag());
						} else {
							new AttendeeDownloadTask(context, databaseHelper, callback).execute(new Integer[] { Integer
									.valueOf(AppPreferences.getInstance(context).getCurrentLinkedInProfileId()) });

						}

						// Runs right after the dialog is shown or the download is started, without
						// waiting for either. It registers each attendee's forum id through
						// SyncAttendeesTask.
						ArrayList<Attendee> attendees = databaseHelper.getAttendeesByLinkedInProfile(currentProfile);

						if (attendees != null && attendees.size() > 0) {
							Integer[] ids = new Integer[attendees.size()];

							int i = 0;
							for (Attendee attendee : attendees) {
								ids[i] = attendee.getForum().getId();
								i++;
							}

							new SyncAttendeesTask(context, databaseHelper).execute(ids);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					if (callback != null) {
						callback.onLoginResult(action, false);
					}
				}
			} else {
				// The delete task receives the profile id read before the next statement replaces
				// it with the fake profile id. Swapping the two would pass the fake id.
				if (action == LoginAction.log_out) {
					// remove fake attendee profile & reset default profile
					new DeleteAttendeesTask(context, databaseHelper).execute(new Integer[] { Integer
							.valueOf(AppPreferences.getInstance(context).getCurrentLinkedInProfileId()) });
					AppPreferences.getInstance(context).setCurrentLinkedInProfileId(
							AppPreferences.getInstance(context).getFakeProfileId());
				}
				if (callback != null) {
					callback.onLoginResult(action, true);
				}

			}
		} else {
			// The error dialog uses this task as its listener, so its buttons reach
			// onConfirmWithText and onConfirm below.
			if (result == STATE_NONE) {
				super.finishProgress(result);

				UrlUtils.createNetworkErrorDialog(context, this).show(fragmentManager, null);
			} else if (callback != null) {
				callback.onLoginResult(action, false);
			}
		}
	}

	/**
	 * Handles the agenda dialog. onConfirm downloads the attendees for the current profile, while
	 * onConfirmWithText removes the fake profile's attendees and reports the login as successful.
	 */
	private ConfirmDialogListener listener = new ConfirmDialogListener() {
		@Override
		public void onConfirmWithText(String result) {
			final int profileId = AppPreferences.getInstance(context).getFakeProfileId();

			LinkedInProfile usedProfile = new LinkedInProfile();

			try {
				usedProfile = databaseHelper.getDbHelper().getLinkedInProfileDao()
						.queryForId(profileId);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try {
				DeleteAttendeesTask.deleteAttendees(
						databaseHelper.getDbHelper().getLinkedInProfileDao()
								.queryForId(Integer.valueOf(profileId)), databaseHelper);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (callback != null) {
				callback.onLoginResult(action, true);
			}
		}

		@Override
		public void onConfirm() {
			new AttendeeDownloadTask(context, databaseHelper, callback).execute(new Integer[] { Integer
					.valueOf(AppPreferences.getInstance(context).getCurrentLinkedInProfileId()) });
		}
	};

	@Override
	public void onConfirmWithText(String string) {
		// Builds a new task with the same action and the params saved by login.
		new LoginTask(context, databaseHelper, fragmentManager, action, callback).execute(params);
	}

	@Override
	public void onConfirm() {
		if (callback != null) {
			callback.onLoginResult(action, false);
		}
	}
}
