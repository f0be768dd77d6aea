/*
 * Collects a free-text suggestion of at most 120 characters and sends it to the server together
 * with the saved phone and nickname. A second button dials the service number. Both buttons are
 * throttled Rx click streams that reach onSubmitClicked and onCallClicked through action classes.
 * On submit, the text is filtered by CountdownFormatter, nested under a "condition" key and sent
 * through ApiClient; ProposalLoadingAction runs on subscribe and ProposalSubscriber handles the
 * reply. On API 23 and up, dialing goes through a runtime CALL_PHONE request, and the result comes
 * back by request code.
 */
package com.syvodor.www.app.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.syvodor.www.app.FLHApplication;
import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.http.ApiClient;
import com.syvodor.www.app.util.CountdownFormatter;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.util.PrefUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProposalActivity extends BaseActivity {

    @BindView(R.id.callPhone)
    TextView callPhone;
    @BindView(R.id.proposal)
    Button proposal;
    @BindView(R.id.proposal_content)
    EditText proposalContent;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the CALL_PHONE answer.
     */
    private final int CALL_PHONE_REQUEST_CODE = 0x7f;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_proposal;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setTitleText("我要吐槽");
        // Installs the formatter's input filter on the field; submitProposal applies the
        // formatter's filter method to the text again before sending.
        CountdownFormatter.applyFilter(proposalContent);
    }

    @Override
    protected void initListeners() {
        RxView.clicks(proposal).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ProposalSubmitAction.create(this));
        RxView.clicks(callPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ProposalCallClickAction.create(this));
    }

    void onSubmitClicked(Void v) {
        submitProposal();
    }

    void onCallClicked(Void v) {
        callPhoneWithPermission();
    }
    /**
     * Over 120 characters, it shows a dialog and keeps only the first 120, so pasting 130
     * characters leaves characters 0 to 119. setText fires this listener again, but the shortened
     * text no longer passes the check, so it stops there.
     */
    @OnTextChanged(R.id.proposal_content)
    public void onTextChanged(CharSequence s) {
        if (s.toString().length() > 120) {
            PermissionDialogs.showConfirmDialog(this, getString(R.string.proposal_textout), null);
            proposalContent.setText(s.toString().substring(0, 120));
            return;
        }
    }

    /**
     * If the text is empty after filtering, a toast is shown and no request is made. The wrapped
     * params nest the fields as condition → {phone, descript, nickName}, with phone and nickname
     * read from preferences.
     */
    private void submitProposal() {
        String content = proposalContent.getText().toString();
        content = CountdownFormatter.filter(content);
        if (TextUtils.isEmpty(content)) {
            showToast("建议不能为空");
            return;
        }
        Map<String, Object> para = new HashMap<>();
        para.put("phone", PrefUtil.getString("phone"));
        para.put("descript", content);
        para.put("nickName", PrefUtil.getString("nickName"));
        Map<String, Object> params = new HashMap<>();
        params.put("condition", para);
        ApiClient apiClient = FLHApplication.getInstance().getApiClient();
        // The first subscribeOn(io) decides where the request is subscribed. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so the loading action, run on the main
        // thread. Results are observed on the main thread.
        apiClient.getApiService().addProposal(apiClient.wrapParams(params))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new ProposalLoadingAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProposalSubscriber(this));
    }

    /**
     * Below API 23 the install-time grant is enough, so it dials at once.
     */
    private void callPhoneWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int e = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (e != PackageManager.PERMISSION_GRANTED) {
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
                // When the system will not show a rationale and an earlier denial was stored under
                // the permission name, a dialog pointing to settings is shown. The request is
                // still made afterwards.
                if (!b && PrefUtil.getBooleanOrDefault(Manifest.permission.CALL_PHONE, false)) {
                    PermissionDialogs.showPermissionDialog(this, getString(R.string.permission_call_phone));
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
            } else {
                dialPhone();
            }
        } else {
            dialPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                // 请求被中断时结果为空
                if (grantResults.length == 0) {
                    break;
                }
                // On a grant it dials and clears the stored denial. On a denial it stores the flag
                // that the next callPhoneWithPermission reads.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialPhone();
                    PrefUtil.remove(android.Manifest.permission.CALL_PHONE);
                } else {
                    PrefUtil.putBoolean(android.Manifest.permission.CALL_PHONE, true);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * ACTION_CALL places the call directly, so it depends on the CALL_PHONE grant checked above.
     * The number comes from the server_phone string resource.
     */
    private void dialPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + getString(R.string.server_phone));
        intent.setData(data);
        startActivity(intent);
    }
}
