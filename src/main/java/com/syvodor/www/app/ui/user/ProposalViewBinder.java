/*
 * Binds the proposal screen's views to the activity's fields and attaches a text watcher to the
 * content input. unbind reverses every step once. The source view and the watcher are kept so that
 * the exact same watcher can be detached later.
 */
package com.syvodor.www.app.ui.user;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class ProposalViewBinder<T extends ProposalActivity> implements Unbinder {

    protected T target;
    private View sourceView;
    private TextWatcher textWatcher;

    public ProposalViewBinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails if the view is missing, and the quoted field name goes into that
        // failure's message.
        target.callPhone = finder.findRequiredViewAsType(source, R.id.callPhone, "field 'callPhone'", TextView.class);
        target.proposal = finder.findRequiredViewAsType(source, R.id.proposal, "field 'proposal'", Button.class);
        View view = finder.findRequiredView(source, R.id.proposal_content, "field 'proposalContent' and method 'onTextChanged'");
        target.proposalContent = finder.castView(view, R.id.proposal_content, "field 'proposalContent'", EditText.class);
        // Kept only so unbind can remove the watcher from the same view.
        sourceView = view;
        textWatcher = new ProposalTextWatcher(this, target);
        ((TextView) view).addTextChangedListener(textWatcher);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.callPhone = null;
        target.proposal = null;
        target.proposalContent = null;
        ((TextView) sourceView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        sourceView = null;
        this.target = null;
    }
}
