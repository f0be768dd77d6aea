/*
 * Consumes the login or register response built by SignInLoginFunction and decides where the user
 * goes next. On success it broadcasts the SignInfo, stores token and userId in preferences and
 * registers a push alias. It then branches on the activity's codeSent flag and on whether the
 * launching intent carried a Notify. Each success branch finishes the sign-in activity; a nonzero
 * errcode only shows the server message and leaves the screen open.
 */
package com.syvodor.www.app.ui.user;

import android.content.Intent;
import android.text.TextUtils;

import com.syvodor.www.app.AppConstants;
import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.bean.HttpObj;
import com.syvodor.www.app.bean.SignInfo;
import com.syvodor.www.app.bean.SwitchTab;
import com.syvodor.www.app.common.NotifyWebActivity;
import com.syvodor.www.app.common.db.Notify;
import com.syvodor.www.app.util.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

class SignInSubscriber extends Subscriber {
    final SignInActivity activity;

    SignInSubscriber(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The loading dialog is dismissed here as well as in handleSignInResult, so it is removed
        // whether the request succeeds or fails.
        this.activity.dismissLoadingDialog();
        this.activity.showExceptionToast();
    }

    @Override
    public void onNext(Object value) {
        this.handleSignInResult((HttpObj) value);
    }

    public void handleSignInResult(HttpObj<SignInfo> result) {
        this.activity.dismissLoadingDialog();
        if (result.getErrcode() == 0) {
            EventBus.getDefault().post(result.getValue());
            // Token and userId are written before any navigation, so the screens opened below can
            // read them.
            PrefUtil.putString("token", result.getValue().getToken());
            PrefUtil.putString("userId", result.getValue().getUserId());
            FLHApplication.getInstance().getPushAgent().addAlias(result.getValue().getUserId(), AppConstants.ALIAS_TYPE, new AliasCallback(this));
            Notify notify = this.activity.getIntent().getParcelableExtra("notify");
            if (this.activity.codeSent) {
                if (notify != null) {
                    notify.setUserId(result.getValue().getUserId());
                    notify.setRead(true);
                    // The save runs on the io scheduler and its outcome is not observed;
                    // navigation continues without waiting for it.
                    Observable.just(notify).observeOn(Schedulers.io()).subscribe(NotifyStoreCallback.create(notify));
                    // A non-empty extra is parsed as JSON, and only a url key opens the web
                    // screen; malformed JSON is logged and the activity still finishes.
                    if (!TextUtils.isEmpty(notify.getExtra())) {
                        try {
                            JSONObject extra = new JSONObject(notify.getExtra());
                            if (extra.has("url")) {
                                Intent urlIntent = new Intent(activity, NotifyWebActivity.class);
                                urlIntent.putExtra(Intent.EXTRA_TEXT, extra.getString("url"));
                                activity.startActivity(urlIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With an empty extra, the app's own launch intent, if one exists, is
                        // started with notify=true.
                        Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(this.activity.getPackageName());
                        if (launchIntent != null) {
                            launchIntent.setPackage(null);
                            launchIntent.putExtra("notify", true);
                            this.activity.startActivity(launchIntent);
                        }
                    }
                    this.activity.finish();
                } else {
                    // Without a notification, showUserCenter decides whether a SwitchTab event is
                    // posted after finishing.
                    if (this.activity.showUserCenter) {
                        this.activity.finish();
                        EventBus.getDefault().post(new SwitchTab());
                    } else {
                        this.activity.finish();
                    }
                }
            } else if (notify == null) {
                Intent userIntent = new Intent(activity, SetUserInfoActivity.class);
                userIntent.putExtra("showUserCenter", activity.showUserCenter);
                activity.startActivity(userIntent);
                activity.finish();
            } else {
                notify.setUserId(result.getValue().getUserId());
                notify.setRead(true);
                Observable.just(notify).observeOn(Schedulers.io()).subscribe(NotifySaveCallback.create(notify));
                Intent userIntent = new Intent(activity, SetUserInfoActivity.class);
                userIntent.putExtra("notify", notify);
                activity.startActivity(userIntent);
                activity.finish();
            }
        } else {
            activity.showToast((CharSequence) result.getErrmsg());
        }
    }
}
