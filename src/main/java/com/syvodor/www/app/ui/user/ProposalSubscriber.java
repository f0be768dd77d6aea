/*
 * Handles the result of sending a proposal. The loading dialog is dismissed on both completion and
 * error, and an error also shows the generic failure toast. A zero error code shows a centered
 * success toast and then closes the screen after one second. Any other code shows the server's
 * message.
 */
package com.syvodor.www.app.ui.user;

import android.view.Gravity;
import android.widget.Toast;

import com.syvodor.www.app.R;
import com.syvodor.www.app.bean.HttpObj;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

class ProposalSubscriber extends Subscriber {
    final ProposalActivity activity;

    ProposalSubscriber(ProposalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        HttpObj httpObj = (HttpObj) o;
        handleResponse(httpObj);
    }

    @Override
    public void onCompleted() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissLoadingDialog();
        activity.showExceptionToast();
    }

    public void handleResponse(HttpObj response) {
        if (response.getErrcode() == 0) {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.proposal_success),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The one-second timer lets the toast be seen before the screen closes. Observing on
            // the main thread keeps finish on the UI thread.
            Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProposalFinishAction(this));
        } else {
            // The server's errmsg is shown as-is, and the screen stays open so the user can retry.
            activity.showToast((CharSequence) response.getErrmsg());
        }
    }
}
