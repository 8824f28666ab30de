/*
 * Loads the note in onCreateView, from either a note id or a session id argument, and writes it
 * back in onClick. For a session that has no note yet, a new unsaved Note is built with that
 * session and its title, and createOrUpdateNote later stores it. If no note can be found or built,
 * the save button is disabled, so onClick never runs with a null note.
 */
package com.dalnetix.events.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Note;
import com.dalnetix.events.android.model.entities.Session;

import java.util.Date;

import fr.velnerel.androkit.util.ToastUtils;

/**
 * Edits one note: the note given by "note_id", or the note of the session given by "session_id"
 * (a new one when the session has none yet). Saving stores it and closes the screen.
 */
public class FragmentNoteDetail extends BaseFragment implements View.OnClickListener {

    private Note note;
    private EditText contentView;
    private Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_detail, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.note_detail_TextView_title);
        contentView = (EditText) view.findViewById(R.id.note_detail_EditText_content);
        Button save = (Button) view.findViewById(R.id.note_detail_Button_save);
        save.setOnClickListener(this);

        Bundle arguments = getArguments();
        // note_id wins when both keys are present; a missing session_id reads as 0 through getInt.
        if (arguments.containsKey("note_id")) {
            note = getDataManager().getNoteById(arguments.getInt("note_id"));
        } else {
            int sessionId = arguments.getInt("session_id");
            note = getDataManager().getNoteBySessionId(sessionId);
            if (note == null) {
                Session session = getDataManager().getSession(sessionId);
                if (session != null) {
                    note = new Note();
                    note.setSession(session);
                    note.title = session.getTitle();
                }
            }
        }

        if (note == null) {
            save.setEnabled(false);
        } else {
            titleView.setText(note.title);
            contentView.setText(note.content);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The field's text replaces the whole content, and the date is reset to now on every save,
        // even when nothing was changed.
        note.content = contentView.getText().toString();
        note.date = new Date();
        // On failure the screen stays open with the typed text kept, so the user can try again.
        if (getDataManager().createOrUpdateNote(note)) {
            getActivity().finish();
        } else {
            toast = ToastUtils.showToast(toast, getActivity(), R.string.there_was_an_error, Toast.LENGTH_SHORT);
        }
    }
}
