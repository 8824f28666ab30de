/*
 * Builds a confirmation dialog with optional description text and an optional text field, and
 * forwards button presses to a ConfirmDialogListener. Callers set the title, description and
 * button labels before the fragment is shown, because onCreateDialog reads them when it builds the
 * dialog. The positive button passes the field's text to onConfirmWithText, and the negative
 * button calls onConfirm.
 */
package com.dalnetix.events.android.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnetix.events.R;

@SuppressLint("ValidFragment")
public class ConfirmDialogFragment extends DialogFragment {
	ConfirmDialogListener listener;

	private String title;
	private String description;
	private String defaultText;

	/**
	 * Records whether setDescription was called; the description shows only if this is true and
	 * the text is non-empty.
	 */
	private boolean descriptionSet;
	private boolean inputEnabled;

	private String positiveText;
	private String negativeText;

	public ConfirmDialogFragment() {
		this(null);
		descriptionSet = false;
		inputEnabled = false;
	}

	public ConfirmDialogFragment(final ConfirmDialogListener listener) {
		this.listener = listener;
		descriptionSet = false;
		inputEnabled = false;
	}

	public void setDescription(final String text) {
		this.description = text;
		descriptionSet = true;
	}

	public void setPositiveText(final String positiveText) {
		this.positiveText = positiveText;
	}

	public void setNegativeText(final String negativeText) {
		this.negativeText = negativeText;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		if (listener == null) {
			// With no listener the fragment asks to be dismissed, and the button handlers also
			// skip a null listener.
			dismiss();
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);

		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.confirm_dialog_fragment, null);
		final EditText text = (EditText) view.findViewById(R.id.DialogEditText);
		text.setText(defaultText);
		TextView desc = (TextView) view.findViewById(R.id.DescriptionTextView);
		desc.setText(description);

		// The custom layout is attached only if it has something to show: a non-empty description
		// or the input field. With neither, the dialog has just the title and the buttons.
		if (descriptionSet && description != null && description.length() != 0 || inputEnabled) {
			builder.setView(view);
		}

		// When input is off the field is hidden. When it is on, the description is hidden only if
		// it is empty, so the field can show alone.
		if(!inputEnabled){
			text.setVisibility(View.GONE);
		}else if(!descriptionSet || description == null || description.length() == 0){
			desc.setVisibility(View.GONE);
		}

		if (positiveText == null) {
			// Falls back to the platform OK label and stores it in the field, so later rebuilds
			// reuse it.
			positiveText = getActivity().getString(android.R.string.ok);
		}

		builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int id) {
				// Reads the field even when it is hidden, passing whatever text it holds.
				final String s = text.getText().toString();
				if (s != null && listener != null) {
					listener.onConfirmWithText(s);
				}
			}
		});
		
		if (negativeText== null) {
			negativeText = getActivity().getString(android.R.string.cancel);
		}
		
	

		builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
		return builder.create();
	}
}
