/*
 * Relays each text change in the proposal input to the activity's onTextChanged, passing the full
 * current text. The before and after callbacks do nothing. ProposalViewBinder creates this
 * watcher, attaches it, and removes it on unbind.
 */
package com.syvodor.www.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

class ProposalTextWatcher implements TextWatcher {
    final ProposalViewBinder binder;
    final ProposalActivity activity;

    ProposalTextWatcher(ProposalViewBinder binder, ProposalActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        activity.onTextChanged(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
