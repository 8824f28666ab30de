/*
 * Feeds every change in the speaker search field into the speaker adapter's filter, passing the
 * whole current text; the before and after callbacks do nothing.
 */
package com.dalnetix.events.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
    final SpeakersListFragment fragment;

    SearchTextWatcher(SpeakersListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        fragment.speakerAdapter.getFilter().filter(s);
    }
}
