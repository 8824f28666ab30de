package com.dalnetix.events.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
    final SpeakersListFragment fragment;

    SearchTextWatcher(SpeakersListFragment speakerslistfragment)
    {
        fragment = speakerslistfragment;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Every change refilters with the whole current text, so clearing the field refilters with an
     * empty query.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        fragment.speakerAdapter.getFilter().filter(charsequence);
    }
}
