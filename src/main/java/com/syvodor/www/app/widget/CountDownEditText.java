/*
 * Builds a vertical layout in code: a phone field sits above a row with a code field and a send
 * button. A tap on the button checks the phone locally and calls the listener only when the number
 * passes. The view keeps no timer of its own. The button changes only through showCountdown, which
 * the caller calls on each tick, and resetCountdown, which it calls at the end.
 */
package com.syvodor.www.app.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvodor.www.app.R;
import com.syvodor.www.app.util.NameValidator;

/**
 * Phone field, code field and the "get code" button. The button checks the phone, then asks the
 * listener for a code; while the countdown runs it shows the seconds left and stays disabled.
 */
public class CountDownEditText extends LinearLayout {

    /**
     * Called only after the phone is non-empty and accepted by NameValidator.isMobileNumber, so
     * the handler can send the request at once.
     */
    public interface OnCountdownListener {
        void onCodeRequested();
    }

    private final EditText phoneView;
    private final EditText codeView;
    private final Button sendButton;
    private OnCountdownListener listener;

    public CountDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        phoneView = new EditText(context);
        // With an id set, the view system can save and restore the field's text.
        phoneView.setId(R.id.et_phone);
        phoneView.setHint(R.string.hint_phone);
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 11 characters.
        phoneView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        addView(phoneView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeView = new EditText(context);
        codeView.setId(R.id.et_code);
        codeView.setHint(R.string.hint_code);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Zero width with weight 1 gives the code field all the width the button leaves.
        codeRow.addView(codeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setId(R.id.btn_send_code);
        sendButton.setText(R.string.action_get_code);
        sendButton.setOnClickListener(v -> requestCode());
        codeRow.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(codeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void requestCode() {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            // An empty number and a rejected number get separate prompts, one asking for a phone
            // number and one for a correct one; with no listener set, a valid tap does nothing.
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!NameValidator.isMobileNumber(phone)) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (listener != null) {
            listener.onCodeRequested();
        }
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public String getPhone() {
        // Trimmed, so the validator and the caller both see the number without surrounding spaces.
        return phoneView.getText().toString().trim();
    }

    public String getCode() {
        return codeView.getText().toString().trim();
    }

    /** Shows the time left, given in milliseconds. */
    public void showCountdown(long millisUntilFinished) {
        sendButton.setEnabled(false);
        // Rounds up to whole seconds so the last part of a second still shows 1; e.g. 4001 ms
        // gives (4001 + 999) / 1000 = 5, and 4000 ms gives 4.
        sendButton.setText(getContext().getString(R.string.countdown_seconds, (millisUntilFinished + 999) / 1000));
    }

    public void resetCountdown() {
        sendButton.setEnabled(true);
        // Re-enables the button with the retry label, not the first-time label.
        sendButton.setText(R.string.action_get_code_again);
    }
}
