/*
 * Registers the current LinkedIn profile as an attendee of the current forum. When no attendee is
 * stored yet, sendAttendeeInBackground either posts the profile JSON at once through
 * createAttendee, which saves the returned attendee uid locally, or, when offline, queues the same
 * JSON as a SynchronizationObject. finishProgress passes the resulting state to the
 * AttendeeCallback. Without a callback it shows a network error dialog whose listener is this
 * task: onConfirmWithText retries with a new task and onConfirm reports STATE_OK.
 */
package com.dalnetix.events.android.tasks;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.network.ApiResponse;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.service.SynchronizationObject;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs network calls and handles server errors
 */
public class CreateAttendeeTask extends BaseProgressTask<Void, Void>{

	private EventDataManager databaseHelper;
	private AttendeeCallback callback;

	@Override
	protected Integer doInBackground(Void... params) {
		return sendAttendeeInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		finishProgress(result);
	}
	
	public CreateAttendeeTask(Context context, FragmentManager manager, EventDataManager databaseHelper,
			AttendeeCallback callback) {
		super(context, manager);
		this.databaseHelper = databaseHelper;
		this.callback = callback;
	}

	/**
	 * A null profile gives an empty object, and a JSONException leaves the keys added so far in
	 * place. The same object serves both the direct post and the queued request.
	 */
	private JSONObject buildProfileJson(int forumUid, LinkedInProfile linkedinProfile){

		JSONObject profile = new JSONObject();
		if(linkedinProfile!=null){
			try{
				
				profile.put("forum-uid",forumUid);
				profile.put("linkedin-profile-first-name",linkedinProfile.getFirstName());
				profile.put("linkedin-profile-last-name",linkedinProfile.getLastName());
				profile.put("linkedin-profile-profile-id",linkedinProfile.getProfileID());
				profile.put("linkedin-profile-email",linkedinProfile.getEmail());
				profile.put("linkedin-profile-portrait-url",linkedinProfile.getPortraitURL());
				profile.put("linkedin-profile-position",linkedinProfile.getPosition());
				profile.put("linkedin-profile-company",linkedinProfile.getCompany());
				
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
		return profile;
	}
	
	/**
	 * Returns the new attendee uid on success and STATE_ERROR when no profile is stored under the
	 * saved id. It returns STATE_NONE on an error reply, a missing or unreadable response, or a
	 * database failure.
	 */
	public int createAttendee(Context context){
		Forum forum = new Forum();
		forum.setId(AppPreferences.getInstance(context).getCurrentForumId());
		int linkedinProfileId = AppPreferences.getInstance(context).getCurrentLinkedInProfileId();
		int id;
		
		try{
			LinkedInProfile linkedinProfile = databaseHelper.getDbHelper().getLinkedInProfileDao().queryForId(linkedinProfileId);
			if(linkedinProfile==null){
				return STATE_ERROR;
			}
			//send data to server
			JSONObject profileJson = buildProfileJson(forum.getId(), linkedinProfile);
			ApiResponse response = HttpClient.executeMultiPartPost("?type=200",profileJson);
			
			if ((response!=null)&&(response.getBody()!=null)){
				try {

					JSONObject data = new JSONObject(response.getBody());
					// A reply flagged with error true returns here, before the local database is
					// touched.
					if (data.getBoolean("error")) {

						return STATE_NONE;
					}
					id = data.getInt("attendee_uid");
					// An existing row for this forum and profile is reused, so createOrUpdate
					// overwrites it with the server uid instead of adding a second attendee.
					Attendee attendee = databaseHelper.getAttendeeByForumAndLinkedInProfile(forum,linkedinProfile);
					if (attendee == null)
						attendee = new Attendee();
					
					attendee.setForum(forum);
					attendee.setLinkedInProfile(linkedinProfile);
					attendee.setId(id);
					try {
					
						databaseHelper.getDbHelper().getAttendeeDao().createOrUpdate(attendee);
						// The uid is returned only after the row is saved; a failed save falls
						// through to STATE_NONE.
						return id;
						
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}catch (SQLException e1){
			e1.printStackTrace();
		}
		return STATE_NONE;
		
	}
	
	/**
	 * An already stored current attendee returns STATE_PENDING with no network call. The state
	 * starts at STATE_OK, which is also what is returned when the offline profile lookup throws a
	 * SQLException.
	 */
	protected Integer sendAttendeeInBackground(Void... args) {
		Integer state = STATE_OK;
		Attendee attendee = databaseHelper.getCurrentAttendee(context);
		if(attendee!=null){
			
			state = STATE_PENDING;
			
		}else{
			if (AppPreferences.getInstance(context).isInternetConnected()) {
				
				int id = createAttendee(context);
				// STATE_NONE (server error) maps to STATE_OK and STATE_ERROR (no stored profile) is passed
				// on; an attendee uid gives STATE_PENDING.
				if (id == STATE_NONE){
					state = STATE_OK;
				}else if (id == STATE_ERROR){
					state = STATE_ERROR;
				}else{
					state = STATE_PENDING;
				}
			}else{
				//save request for later
				SynchronizationObject syncObj = new SynchronizationObject();
				
				// Uses the same method string that createAttendee posts, so the queued entry
				// stands for the identical request.
				syncObj.setMethod("?type=200");
				
				Forum forum = new Forum();
				forum.setId(AppPreferences.getInstance(context).getCurrentForumId());
				int linkedinProfileId = AppPreferences.getInstance(context).getCurrentLinkedInProfileId();
				
				try{
					LinkedInProfile linkedinProfile = databaseHelper.getDbHelper().getLinkedInProfileDao().queryForId(linkedinProfileId);
					if(linkedinProfile!=null){
						//store attendee profile into JSON
						JSONObject profileJson = buildProfileJson(forum.getId(), linkedinProfile);
						
						syncObj.setSynchronizationJson(profileJson.toString());
						databaseHelper.getDbHelper().getSynchronizationObjectDao().create(syncObj);
						state = STATE_PENDING;
					}else{
						// When no profile is stored, nothing is queued and the caller is told
						// STATE_OK.
						state = STATE_OK;
					}
				}catch (SQLException e1){
					e1.printStackTrace();
				}
			}
		}
		
		return state;
	}
	
	protected void finishProgress(Integer result) {
		super.finishProgress(result);
		// A STATE_NONE result gets only the base progress handling. Every other state reaches the
		// callback, or the error dialog when no callback was given.
		if (result != STATE_NONE){
			if(callback!=null){
				callback.onAttendeeCreated(result);
			}else{
				UrlUtils.createNetworkErrorDialog(context,this).show(fragmentManager,
						null);
			}
		}
	}
	
	@Override
	public void onConfirmWithText(String result) {
		// Builds a fresh task with the same collaborators instead of running this one again.
		new CreateAttendeeTask(context, fragmentManager, databaseHelper, callback).execute(new Void[0]);
	}

	@Override
	public void onConfirm() {
		if (callback!=null){
			callback.onAttendeeCreated(STATE_OK);
		}
	}
}
