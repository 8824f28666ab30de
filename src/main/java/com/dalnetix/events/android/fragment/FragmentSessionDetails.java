/*
 * Shows the details of one event session: header, action buttons, attendee avatars, speakers or
 * speeches, and a rating bar. onActivityCreated loads the session by the id in the arguments. It
 * resolves the forum and the attendee count before fillContent builds the views, because
 * setupButtons reads the forum and setupAttendees reads the count. onStart sets up rating, and
 * clicks on the fixed buttons come through onClick. Speaker rows, the attendees heading, the
 * avatar grid and the rating upload use small helper classes that read this fragment's
 * package-private fields.
 */
package com.dalnetix.events.android.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityMap;
import com.dalnetix.events.android.activity.ActivityNoteDetailFragment;
import com.dalnetix.events.android.activity.ActivityWebView;
import com.dalnetix.events.android.activity.SpeakerDetailsFragmentActivity;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.AttendeeSession;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.SessionSpeaker;
import com.dalnetix.events.android.model.SpeakerSpeech;
import com.dalnetix.events.android.model.SpeechSession;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Note;
import com.dalnetix.events.android.model.entities.Rating;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.Speech;
import com.dalnetix.events.android.model.entities.TapArea;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.SessionAttendance;
import com.dalnetix.events.android.util.UrlParamsBuilder;
import com.dalnetix.events.android.util.UrlUtils;
import com.dalnetix.events.android.viewholder.ItemSpeakerHolder;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.network.ApiHolder;
import com.wefika.flowlayout.FlowLayout;
import org.joda.time.DateTime;
import fr.velnerel.androkit.util.ToastUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own click and rating listener; onClick tells the buttons apart by view identity.
 */
public class FragmentSessionDetails extends BaseFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private static final String TAG = FragmentSessionDetails.class.getSimpleName();

    /**
     * Package-private because AttendeesLayoutListener and LinkedInAttendeesClickListener read it.
     * It is null until onActivityCreated, and stays null when the id matches no session.
     */
    Session session;

    /**
     * Stays 0 when the fragment has no arguments, and getInt also yields 0 when the key is absent.
     */
    private int sessionId;

    /**
     * Set once in onActivityCreated from countAttendees; a value of zero hides the attendee
     * section.
     */
    private int attendeesCount;

    /**
     * Shared with RatingCallback. Each showToast call receives the previous toast, and its result
     * is stored back here.
     */
    Toast toast;

    /**
     * Needed by setupButtons for the map switch and by onRatingChanged for the connected profile
     * lookup.
     */
    private Forum forum;

    /**
     * The stored rating for this session. setupRating loads it once the session has ended, and
     * onRatingChanged creates it when none was stored.
     */
    private Rating rating;

    /**
     * The bound fields are package-private so the generated binder can assign them and the helper
     * classes can read them.
     */
    @Bind(R.id.fragment_session_detail_TextView_title)
    TextView mTextViewTitle;

    @Bind(R.id.fragment_session_detail_ImageView_check)
    ImageView mImageViewCheck;

    @Bind(R.id.fragment_session_detail_TextView_date)
    TextView mTextViewDate;

    @Bind(R.id.fragment_session_detail_TextView_room)
    TextView mTextViewRoom;

    @Bind(R.id.fragment_session_detail_TextView_description)
    TextView mTextViewDescription;

    @Bind(R.id.fragment_session_detail_desc_block_LinearLayout_desc)
    LinearLayout mLinearLayoutDescription;

    @Bind(R.id.fragment_session_detail_ImageButton_notes)
    Button mImageButtonNotes;

    @Bind(R.id.fragment_session_detail_ImageButton_map)
    Button mImageButtonMap;

    @Bind(R.id.fragment_session_detail_ImageButton_live)
    Button mImageButtonLive;

    @Bind(R.id.fragment_session_detail_ImageButton_pdf)
    Button mImageButtonPdf;

    @Bind(R.id.fragment_session_detail_LinearLayout_speakers)
    LinearLayout mLinearLayoutSpeakers;

    @Bind(R.id.fragment_session_detail_TextView_attendees)
    TextView mTextViewAttendees;

    @Bind(R.id.fragment_session_detail_TextView_speakers)
    TextView mTextViewSpeakers;

    @Bind(R.id.fragment_session_detail_FlowLayout_attendees)
    FlowLayout mFlowLayoutAttendees;

    @Bind(R.id.fragment_session_detail_FrameLayout_main_attendees)
    FrameLayout mFrameLayoutMainAttendees;

    @Bind(R.id.fragment_session_detail_RatingBar_session)
    RatingBar mRatingBarSession;

    @Bind(R.id.fragment_session_detail_TextView_rating)
    TextView mTextViewRating;

    @Bind(R.id.fragment_session_detail_LinearLayout_main)
    LinearLayout mLinearLayoutMain;

    @Bind(R.id.fragment_session_detail_LinearLayout_speakers_block)
    LinearLayout mLinearLayoutSpeakersBlock;

    @Bind(R.id.fragment_session_detail_LinearLayout_speeches)
    LinearLayout mLinearLayoutSpeeches;

    @Bind(R.id.fragment_session_detail_RelativeLayout_color)
    RelativeLayout mRelativeLayoutColor;

    /**
     * The layout resource that holds every id bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_session_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, sessionId keeps 0 and the lookup below is tried with that id.
        if (getArguments() != null) {
            sessionId = getArguments().getInt("session_id");
        }

        session = getDataManager().getSession(sessionId);
        if (session != null) {
            // The forum and the attendee count must be ready before fillContent, which reads both.
            forum = ForumSingleton.getInstance(getActivity(), session.getForum().getId());
            AnalyticsTracker.getInstance(getActivity()).tagSession(session);
            attendeesCount = countAttendees();
            fillContent();
        } else {
            // An unknown session shows a short message and ends the host activity instead of
            // showing an empty screen.
            Toast.makeText(getActivity(), R.string.session_unavailable, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        // Rating setup runs on every start, so the bar reflects the stored rating and whether the
        // session has ended at that moment. It is skipped when the session lookup failed.
        super.onStart();

        if (session != null) {
            setupRating();
        }
    }

    /**
     * Single-speech sessions list their speakers directly. Other sessions hide the speaker block
     * and show one row per speech, each with that speech's own speakers.
     */
    private void fillContent() {
        fillHeader();

        setupButtons();

        setupAttendees();

        if (session.isSingleSpeech()) {
            addSpeakers();
        } else {
            hideSpeakers();
            addSpeechViews();
        }
    }

    private void setupRating() {
        // The end time is stored in seconds and converted to millis for the comparison. Before the
        // end, the bar is replaced by the text view.
        if (new DateTime().isAfter(new DateTime(DateTimeUtils.secondsToMillis(session.getEndTime())))) {
            rating = getDataManager().getRatingForSession(session);
            if (rating != null) {
                // Stored ratings are on a 0-100 scale, so 80 becomes 80*5/100 = 4. Integer
                // division drops fractions, so 70 gives 3.
                mRatingBarSession.setProgress(rating.rating * 5 / 100);
            }

            // The drawable is wrapped through the support library so the primary color tint can be
            // applied, and is then set back on the bar.
            Drawable progressDrawable = DrawableCompat.wrap(mRatingBarSession.getProgressDrawable());
            DrawableCompat.setTint(progressDrawable, getResources().getColor(R.color.color_primary));
            mRatingBarSession.setProgressDrawable(progressDrawable);
            // The listener is attached after setProgress, so on the first pass the stored value
            // isn't sent back through onRatingChanged.
            mRatingBarSession.setOnRatingBarChangeListener(this);
        } else {
            mRatingBarSession.setVisibility(View.GONE);
            mTextViewRating.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes each speech from the database so its fields are loaded, and drops any speech whose
     * refresh throws. It then sorts the speeches in Speech's natural order and inflates one row
     * for each.
     */
    private void addSpeechViews() {
        ArrayList<SpeechSession> speechSessions = new ArrayList<>(session.getSpeeches());

        ArrayList<Speech> speeches = new ArrayList<>();
        for (SpeechSession speechSession : speechSessions) {
            try {
                Speech speech = speechSession.speech;
                EventDataManager.getInstance(getActivity()).getDbHelper().getSpeechDao().refresh(speech);
                speeches.add(speech);
            } catch (SQLException e) {
                // Failures only reach the log when errorLogging is set; the speech is skipped
                // either way.
                if (EnvironmentConfig.errorLogging) {
                    Log.e(TAG, "addContent exception=" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        // With no speeches left, the container keeps whatever it already held.
        if (speeches.size() > 0) {
            Collections.sort(speeches);

            LayoutInflater inflater = LayoutInflater.from(getActivity());

            mLinearLayoutSpeeches.removeAllViews();
            for (Speech speech : speeches) {
                // Inflated with attachToRoot false so the row picks up the container's layout
                // params; it is added explicitly at the end of the loop.
                View view = inflater.inflate(R.layout.fragment_session_detail_speeches, mLinearLayoutSpeeches, false);

                SpeechItemListHolder holder = new SpeechItemListHolder(view);

                holder.mTitle.setText(speech.getTitle().toUpperCase());

                String time = DateTimeUtils.formatTimeRange(speech.getStartTime(), speech.getEndTime());
                holder.mHour.setText(time);

                String description = speech.getSpeechDescription();
                // An empty description hides the abstract instead of leaving a blank line.
                if (TextUtils.isEmpty(description)) {
                    holder.mAbstract.setVisibility(View.GONE);
                } else {
                    holder.mAbstract.setVisibility(View.VISIBLE);
                    holder.mAbstract.setText(description);
                }

                holder.mSpeakers.removeAllViews();
                // A null or empty speaker list leaves the row without speakers.
                if (speech.getSpeakers() != null && speech.getSpeakers().size() > 0) {
                    for (SpeakerSpeech speakerSpeech : speech.getSpeakers()) {
                        addSpeechSpeaker(inflater, speakerSpeech, holder.mSpeakers);
                    }
                }

                mLinearLayoutSpeeches.addView(view);
            }
        }
    }

    /**
     * Builds one speaker row inside a speech row and makes it open that speaker's details.
     */
    private void addSpeechSpeaker(LayoutInflater inflater, SpeakerSpeech speakerSpeech, LinearLayout speakersParentLayout) {

        // A failed refresh is ignored, and the row is built from whatever the speaker object
        // already holds.
        if (speakerSpeech.speaker != null && TextUtils.isEmpty(speakerSpeech.speaker.getFirstName())) {

            // speaker not fully loaded : need to refresh it
            try {
                EventDataManager.getInstance(getActivity()).getDbHelper().getSpeakerDao().refresh(speakerSpeech.speaker);
            } catch (SQLException e) {
                // ignore, do not refresh
            }
        }

        View view = inflater.inflate(R.layout.item_speaker, speakersParentLayout, false);

        ItemSpeakerHolder holder = new ItemSpeakerHolder(view);

        holder.configure(getActivity(), speakerSpeech.speaker);

        // Set after configure, so the external company replaces any company text that configure
        // wrote.
        holder.mTextViewCompany.setText(speakerSpeech.speaker.getCompanyExtern());

        speakersParentLayout.addView(view);

        int speakerId = speakerSpeech.speaker.getId();
        // Only the id is captured, so the listener keeps no reference to the speaker object.
        view.setOnClickListener(new SpeechSpeakerClickListener(this, speakerId));
    }

    private void fillHeader() {
        // The title is shown uppercased. An empty description hides its whole block, and a null
        // room leaves the room text as the layout set it.
        mTextViewTitle.setText(session.getTitle().toUpperCase());

        if (!TextUtils.isEmpty(session.getSessionDescription())) {
            mTextViewDescription.setText(session.getSessionDescription());
        } else {
            mLinearLayoutDescription.setVisibility(View.GONE);
        }

        mTextViewDate.setText(DateTimeUtils.formatDateTimeRange(session.getStartTime(), session.getEndTime()));

        if (session.getRoom() != null) {
            mTextViewRoom.setText(session.getRoom().getTitle());
        }
    }

    private void setupButtons() {
        mImageButtonNotes.setOnClickListener(this);

        // Plenary sessions get no attendance toggle. For other sessions, the icon shows the
        // current attendance in white.
        if (!session.isPlenary()) {
            SessionAttendance.setAttendanceIcon(getResources(),
                    mImageViewCheck, session.isUserAttendee(), getResources().getColor(R.color.white));
            mImageViewCheck.setOnClickListener(this);
        } else {
            mImageViewCheck.setVisibility(View.GONE);
        }

        // perform case where map in forum is desactivated
        if (forum.isMapDesactivated()) {
            mImageButtonMap.setVisibility(View.GONE);
        } else {
            mImageButtonMap.setOnClickListener(this);
        }

        // The live button is shown only when a smartphone URL is set; its text and icon are
        // optional overrides.
        if (!TextUtils.isEmpty(session.getInteractiveUrlSmartphone())) {
            if (!TextUtils.isEmpty(session.getInteractiveText())) {
                mImageButtonLive.setText(session.getInteractiveText());
            }

            if (!TextUtils.isEmpty(session.getInteractiveIcone())) {
                // The icon URL is requested at a square size taken from the list-menu dimension.
                // It is loaded asynchronously into LiveIconTarget.
                int taille = getActivity().getResources().getDimensionPixelSize(R.dimen.list_menu_item_image_height_width);
                final String interactiveIconUrl = UrlUtils.getResizedImageUrl(session.getInteractiveIcone(), taille, taille);

                Picasso.with(getActivity()).load(interactiveIconUrl).into(new LiveIconTarget(this));
            }

            mImageButtonLive.setOnClickListener(this);
        } else {
            mImageButtonLive.setVisibility(View.GONE);
        }

        // The PDF button is shown only with a PDF URL, which onClick opens in an external viewer.
        if (!TextUtils.isEmpty(session.getSessionPdfUrl())) {
            mImageButtonPdf.setOnClickListener(this);
        } else {
            mImageButtonPdf.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes each session speaker from the database and adds a row for each one. Speakers whose
     * refresh throws are silently left out.
     */
    private void addSpeakers() {
        ArrayList<SessionSpeaker> sessionSpeakers = new ArrayList<>(session.getSpeakers());

        ArrayList<Speaker> speakers = new ArrayList<>();
        for (SessionSpeaker sessionSpeaker : sessionSpeakers) {
            try {
                Speaker speaker = sessionSpeaker.speaker;
                EventDataManager.getInstance(getActivity()).getDbHelper().getSpeakerDao().refresh(speaker);
                speakers.add(speaker);
            } catch (SQLException e) {
                // Ignore
            }
        }

        // With no speaker loaded, only the heading is hidden.
        if (speakers.isEmpty()) {
            mTextViewSpeakers.setVisibility(View.GONE);
        } else {
            mLinearLayoutSpeakers.removeAllViews();
            for (Speaker speaker : speakers) {
                addSpeaker(speaker);
            }
        }
    }

    private void hideSpeakers() {
        mTextViewSpeakers.setVisibility(View.GONE);
        mLinearLayoutSpeakers.setVisibility(View.GONE);
    }

    /**
     * The avatars need the frame's width, which is only known after layout, so drawing them is
     * deferred to AttendeesLayoutListener. Tapping the heading opens the full LinkedIn attendee
     * list.
     */
    private void setupAttendees() {

        if (attendeesCount == 0) {
            mTextViewAttendees.setVisibility(View.GONE);
            mFlowLayoutAttendees.setVisibility(View.GONE);
        } else {
            mTextViewAttendees.setOnClickListener(new LinkedInAttendeesClickListener(this));

            mFrameLayoutMainAttendees.getViewTreeObserver().addOnGlobalLayoutListener(
                    new AttendeesLayoutListener(this));
        }
    }

    private void addSpeaker(final Speaker speaker) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_speaker, mLinearLayoutSpeakers, false);

        ItemSpeakerHolder itemSpeakerHolder = new ItemSpeakerHolder(view);
        itemSpeakerHolder.configure(getActivity(), speaker);
        int speakerId = speaker.getId();
        view.setOnClickListener(new SpeakerClickListener(this, speakerId));

        mLinearLayoutSpeakers.addView(view);
    }

    /**
     * The shared target of SpeakerClickListener and SpeechSpeakerClickListener.
     */
    void openSpeakerDetails(int speakerId) {
        startActivity(SpeakerDetailsFragmentActivity.createIntent(getActivity(), speakerId, false));
    }

    @Override
    public void onClick(View v) {
        // An existing note for the session is opened; otherwise the session-based note intent is
        // used.
        if (v == mImageButtonNotes) {
            Note note = getDataManager().getNoteBySessionId(sessionId);
            if (note != null) {
                startActivity(ActivityNoteDetailFragment.createNoteIntent(getActivity(), note.getId()));
            } else {
                startActivity(ActivityNoteDetailFragment.createSessionIntent(getActivity(), sessionId));
            }

        } else if (v == mImageButtonMap) {
            // When the room has tap areas, the first one decides the map and the area to show.
            // Without any, only the forum map opens.
            ArrayList<TapArea> taps = EventDataManager.getInstance(getActivity()).getTapAreasForRoom(getActivity().getApplicationContext(), session.getRoom());
            Intent intent;
            if (taps != null && taps.size() > 0) {
                TapArea tap = taps.get(0);

                intent = ActivityMap.createIntent(getActivity(), session.getForum().getId(),
                        tap.getMap().getId(),
                        tap.getId());
            } else {
                // no tap area for the room, "simple" map
                intent = ActivityMap.createIntent(getActivity(), session.getForum().getId());
            }

            startActivity(intent);

        } else if (v == mImageViewCheck) {
            SessionAttendance.toggleAttendance(getActivity(), mImageViewCheck,
                    session, getResources().getColor(R.color.white));
        } else if (v == mImageButtonLive) {
            // The interactive URL goes through buildUrlWithUser, together with the session's
            // add-parameters flag, before it opens in the in-app web view.
            startActivity(ActivityWebView.createIntent(getActivity(),
                    UrlParamsBuilder.buildUrlWithUser(getActivity(), session.getInteractiveUrlSmartphone(),
                            session.isInteractiveNeedAddParameters())));
        } else if (v == mImageButtonPdf) {
            String sessionPdfUrl = session.getSessionPdfUrl();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sessionPdfUrl));

            // Started only if some installed app can view the URL, so a device without a PDF
            // viewer doesn't hit ActivityNotFoundException.
            if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(browserIntent);
            }
        }
    }

    /**
     * Refreshes each attendee from the database and counts those that have a LinkedIn profile,
     * then adds the session's fake attendee number. For example, 5 attendees with 3 profiles and
     * 10 fake attendees give 13. A failed refresh still counts the attendee if its profile
     * reference was already set.
     */
    public int countAttendees() {
        int attendeesCount = 0;
        for (AttendeeSession attendeeSession : session.getAttendees()) {
            try {
                EventDataManager.getInstance(getActivity()).getDbHelper().getAttendeeDao().refresh(attendeeSession.attendee);
            } catch (SQLException e) {
                // Ignore
            }

            if (attendeeSession.attendee.getLinkedInProfile() != null) {
                ++attendeesCount;
            }
        }

        return attendeesCount + session.getFakeAttendeesNumber();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (attached) {
            // ratings are stored on a 0-100 scale
            int theRating = (int) (rating * 100 / 5);

            if (LinkedInManager.getConnectedUserProfile(getActivity(), forum) == null) {
                toast = ToastUtils.showToast(toast, getActivity(), R.string.please_connect_linkedin_rate, Toast.LENGTH_SHORT);
            } else {
                int profileId = AppPreferences.getInstance(getActivity()).getCurrentLinkedInProfileId();
                int forumId = AppPreferences.getInstance(getActivity()).getCurrentForumId();

                // A rating loaded by setupRating or made earlier is reused, so
                // createOrUpdateRating keeps updating the same row.
                if (this.rating == null) {
                    this.rating = new Rating();
                    this.rating.session = session;
                    // one row per session: the rating takes the session's id
                    this.rating.setId(sessionId);
                }

                this.rating.rating = theRating;
                // The local save happens before the upload and is not undone if the upload fails.
                EventDataManager.getInstance(getActivity()).createOrUpdateRating(this.rating);

                ApiHolder.api.sendRating(profileId, forumId, sessionId, theRating, new RatingCallback(this));
            }
        }
    }
}
