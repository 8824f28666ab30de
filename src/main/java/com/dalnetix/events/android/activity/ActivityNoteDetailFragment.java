/*
 * Shows a FragmentNoteDetail in NoteDetailsFrame, started either for a session through the
 * "session_id" extra or for a single note through "note_id". Each factory method sets only one of
 * those keys. The intent extras become the fragment's arguments unchanged, so the key present is
 * all that distinguishes the two uses here.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.FragmentNoteDetail;

public class ActivityNoteDetailFragment extends ConnectivityActivity {

    public static Intent createSessionIntent(Context caller, int sessionId) {
        Intent i = new Intent(caller, ActivityNoteDetailFragment.class);
        i.putExtra("session_id", sessionId);
        return i;
    }

    public static Intent createNoteIntent(Context caller, int noteId) {
        Intent i = new Intent(caller, ActivityNoteDetailFragment.class);
        i.putExtra("note_id", noteId);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note_details);

        // Skipped after a restore because the fragment manager re-adds the saved fragment; adding
        // here too would put two detail fragments in the frame.
        if (savedInstanceState == null) {
            FragmentNoteDetail noteDetail = new FragmentNoteDetail();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getIntent() != null) {
                noteDetail.setArguments(getIntent().getExtras());
            }
            transaction.add(R.id.NoteDetailsFrame, noteDetail);
            transaction.commit();
        }

    }
}
