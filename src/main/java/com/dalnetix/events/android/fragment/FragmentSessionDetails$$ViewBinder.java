/*
 * Wires the session detail layout's views into FragmentSessionDetails's fields and clears them
 * again. bind looks up each id in the source, casts the view to the field's declared type and
 * assigns it. unbind sets the same 21 fields to null, so the fragment's view code only has views
 * to work with between the two calls.
 */
package com.dalnetix.events.android.fragment;

import android.view.View;

import com.dalnetix.events.R;

/**
 * The generic bound lets the same binder serve FragmentSessionDetails or any subclass. ButterKnife
 * finds it by the class name plus the $$ViewBinder suffix.
 */
public class FragmentSessionDetails$$ViewBinder<T extends FragmentSessionDetails> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T result, Object source) {
        // One scratch variable is reused for every lookup; only the cast result is kept.
        View view;
        view = finder.findRequiredView(source, R.id.fragment_session_detail_TextView_title, "field 'mTextViewTitle'");
        result.mTextViewTitle = finder.castView(view, R.id.fragment_session_detail_TextView_title, "field 'mTextViewTitle'");
        // The attendance check icon, which the fragment hides for plenary sessions or wires to
        // toggle attendance.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_ImageView_check, "field 'mImageViewCheck'");
        result.mImageViewCheck = finder.castView(view, R.id.fragment_session_detail_ImageView_check, "field 'mImageViewCheck'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_TextView_date, "field 'mTextViewDate'");
        result.mTextViewDate = finder.castView(view, R.id.fragment_session_detail_TextView_date, "field 'mTextViewDate'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_TextView_room, "field 'mTextViewRoom'");
        result.mTextViewRoom = finder.castView(view, R.id.fragment_session_detail_TextView_room, "field 'mTextViewRoom'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_TextView_description, "field 'mTextViewDescription'");
        result.mTextViewDescription = finder.castView(view, R.id.fragment_session_detail_TextView_description, "field 'mTextViewDescription'");
        // The description block container, which is hidden as a whole when the session has no
        // description text.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_desc_block_LinearLayout_desc, "field 'mLinearLayoutDescription'");
        result.mLinearLayoutDescription = finder.castView(view, R.id.fragment_session_detail_desc_block_LinearLayout_desc, "field 'mLinearLayoutDescription'");
        // The notes, map, live and pdf entries are bound as Buttons to match the fragment's field
        // types. castView fails if the layout puts another view type at these ids.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_ImageButton_notes, "field 'mImageButtonNotes'");
        result.mImageButtonNotes = finder.castView(view, R.id.fragment_session_detail_ImageButton_notes, "field 'mImageButtonNotes'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_ImageButton_map, "field 'mImageButtonMap'");
        result.mImageButtonMap = finder.castView(view, R.id.fragment_session_detail_ImageButton_map, "field 'mImageButtonMap'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_ImageButton_live, "field 'mImageButtonLive'");
        result.mImageButtonLive = finder.castView(view, R.id.fragment_session_detail_ImageButton_live, "field 'mImageButtonLive'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_ImageButton_pdf, "field 'mImageButtonPdf'");
        result.mImageButtonPdf = finder.castView(view, R.id.fragment_session_detail_ImageButton_pdf, "field 'mImageButtonPdf'");
        // Speaker rows are added to this container for single-speech sessions.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_LinearLayout_speakers, "field 'mLinearLayoutSpeakers'");
        result.mLinearLayoutSpeakers = finder.castView(view, R.id.fragment_session_detail_LinearLayout_speakers, "field 'mLinearLayoutSpeakers'");
        // The attendees heading, which the fragment either hides or makes open the full LinkedIn
        // attendee list.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_TextView_attendees, "field 'mTextViewAttendees'");
        result.mTextViewAttendees = finder.castView(view, R.id.fragment_session_detail_TextView_attendees, "field 'mTextViewAttendees'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_TextView_speakers, "field 'mTextViewSpeakers'");
        result.mTextViewSpeakers = finder.castView(view, R.id.fragment_session_detail_TextView_speakers, "field 'mTextViewSpeakers'");
        // AttendeesLayoutListener fills the flow layout and measures the frame bound just below.
        // The frame's width decides how many avatars are added.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_FlowLayout_attendees, "field 'mFlowLayoutAttendees'");
        result.mFlowLayoutAttendees = finder.castView(view, R.id.fragment_session_detail_FlowLayout_attendees, "field 'mFlowLayoutAttendees'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_FrameLayout_main_attendees, "field 'mFrameLayoutMainAttendees'");
        result.mFrameLayoutMainAttendees = finder.castView(view, R.id.fragment_session_detail_FrameLayout_main_attendees, "field 'mFrameLayoutMainAttendees'");
        // The rating bar and its text alternative. setupRating shows one or the other depending on
        // whether the session has ended.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_RatingBar_session, "field 'mRatingBarSession'");
        result.mRatingBarSession = finder.castView(view, R.id.fragment_session_detail_RatingBar_session, "field 'mRatingBarSession'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_TextView_rating, "field 'mTextViewRating'");
        result.mTextViewRating = finder.castView(view, R.id.fragment_session_detail_TextView_rating, "field 'mTextViewRating'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_LinearLayout_main, "field 'mLinearLayoutMain'");
        result.mLinearLayoutMain = finder.castView(view, R.id.fragment_session_detail_LinearLayout_main, "field 'mLinearLayoutMain'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_LinearLayout_speakers_block, "field 'mLinearLayoutSpeakersBlock'");
        result.mLinearLayoutSpeakersBlock = finder.castView(view, R.id.fragment_session_detail_LinearLayout_speakers_block, "field 'mLinearLayoutSpeakersBlock'");
        // Container for the per-speech rows used when a session holds several speeches.
        view = finder.findRequiredView(source, R.id.fragment_session_detail_LinearLayout_speeches, "field 'mLinearLayoutSpeeches'");
        result.mLinearLayoutSpeeches = finder.castView(view, R.id.fragment_session_detail_LinearLayout_speeches, "field 'mLinearLayoutSpeeches'");
        view = finder.findRequiredView(source, R.id.fragment_session_detail_RelativeLayout_color, "field 'mRelativeLayoutColor'");
        result.mRelativeLayoutColor = finder.castView(view, R.id.fragment_session_detail_RelativeLayout_color, "field 'mRelativeLayoutColor'");
    }

    @Override
    public void unbind(T result) {
        result.mTextViewTitle = null;
        result.mImageViewCheck = null;
        result.mTextViewDate = null;
        result.mTextViewRoom = null;
        result.mTextViewDescription = null;
        result.mLinearLayoutDescription = null;
        result.mImageButtonNotes = null;
        result.mImageButtonMap = null;
        result.mImageButtonLive = null;
        result.mImageButtonPdf = null;
        result.mLinearLayoutSpeakers = null;
        result.mTextViewAttendees = null;
        result.mTextViewSpeakers = null;
        result.mFlowLayoutAttendees = null;
        result.mFrameLayoutMainAttendees = null;
        result.mRatingBarSession = null;
        result.mTextViewRating = null;
        result.mLinearLayoutMain = null;
        result.mLinearLayoutSpeakersBlock = null;
        result.mLinearLayoutSpeeches = null;
        result.mRelativeLayoutColor = null;
    }
}
