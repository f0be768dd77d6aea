/*
 * About screen showing the app version, a coloured and underlined phone number, and an agreement
 * link. Clicks on the phone and agreement views are throttled to one per 500 ms and passed through
 * small action objects to onPhoneClicked and onAgreementClicked. On Android 6.0 and later, calling
 * first checks the CALL_PHONE permission. The permission result dials on a grant and stores a flag
 * on a denial, which callPhone reads to decide on an explanation dialog. The dialled number is cut
 * from the phone label's text, starting at its first '4'.
 */
package com.syvodor.www.app.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.syvodor.www.app.R;
import com.syvodor.www.app.base.BaseActivity;
import com.syvodor.www.app.base.BaseWebActivity;
import com.syvodor.www.app.util.AppInfoUtil;
import com.syvodor.www.app.util.PermissionDialogs;
import com.syvodor.www.app.util.PrefUtil;

import java.util.concurrent.TimeUnit;

public class AboutUsActivity extends BaseActivity {
    /**
     * Request code that lets onRequestPermissionsResult pick out the reply to the phone permission
     * request.
     */
    private final int REQUEST_CALL_PHONE = 127;
    @BindView(R.id.about_agreement)
    TextView agreement;
    @BindView(R.id.tv_about_phone)
    TextView phone;
    @BindView(R.id.tv_about_version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_about_us;
    }

    @Override
    protected void initData(Bundle bundle) {
        setTitleText(getString(R.string.user_title_about_us));
        this.toolbar.setNavigationIcon(R.drawable.ic_back);
        // The version string resource must hold a format placeholder for the version name.
        this.version.setText(String.format(getString(R.string.user_about_version), AppInfoUtil.getVersionName(this)));
        SpannableString spannableString = new SpannableString(this.phone.getText());
        // The phone text must contain a '4'. The colour runs from the first '4' to the end.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e8363d")), this.phone.getText().toString().indexOf("4"), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.phone.setText(spannableString);
        // Built from the label's current text, which already carries the colour span, so the label
        // ends up both coloured and underlined.
        SpannableString spannableString2 = new SpannableString(this.phone.getText());
        spannableString2.setSpan(new UnderlineSpan(), this.phone.getText().toString().indexOf("4"), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.phone.setText(spannableString2);
    }

    @Override
    protected void initListeners() {
        // throttleFirst passes the first click and drops the rest within the next 500 ms.
        com.jakewharton.rxbinding.view.RxView.clicks(this.phone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(AboutUsClickAction.create(this));
        com.jakewharton.rxbinding.view.RxView.clicks(this.agreement).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(AboutUsAgreementClickCallback.create(this));
    }

    /**
     * The Void parameter fits RxView click events and carries no value.
     */
    void onPhoneClicked(Void v) {
        callPhone();
    }

    void onAgreementClicked(Void v) {
        openAgreementPage();
    }

    private void openAgreementPage() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, "http://webapp.example/agreement");
        startActivity(intent);
    }

    private void callPhone() {
        // Below Android 6.0 the permission is granted at install, so the number is dialled
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The dialog shows only when a denial was stored earlier and shouldShowRequestPermissionRationale
                // returns false. The request below is made either way.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) && PrefUtil.getBooleanOrDefault(Manifest.permission.CALL_PHONE, false)) {
                    PermissionDialogs.showPermissionDialog(this, getString(R.string.permission_call_phone));
                }
                // Returning here leaves the dialling to onRequestPermissionsResult once the user
                // answers.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, this.REQUEST_CALL_PHONE);
                return;
            }
            dialPhone();
            return;
        }
        dialPhone();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        if (requestCode == this.REQUEST_CALL_PHONE) {
            // A grant clears the stored denial flag and a
            // denial sets it, and the flag is what callPhone reads.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone();
                PrefUtil.remove(Manifest.permission.CALL_PHONE);
            } else {
                PrefUtil.putBoolean(Manifest.permission.CALL_PHONE, true);
            }
        }
        // super runs for every request code, so replies to other requests still reach the base
        // class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void dialPhone() {
        // Example: label text "Tel: 4 12 34" gives the substring "4 12 34" from the first '4', and
        // removing spaces dials tel:41234.
        String phoneText = this.phone.getText().toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneText.substring(phoneText.indexOf("4"), phoneText.length()).replace(" ", "")));
        // ACTION_CALL starts the call without a dialer step in between, which is why CALL_PHONE
        // must be held.
        startActivity(intent);
    }
}
