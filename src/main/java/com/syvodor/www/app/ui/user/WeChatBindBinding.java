/*
 * Connects WeChatBindActivity's fields to their layout views: the two step icons and texts, the
 * bind and copy controls, the hint and code texts, and the content and QR code layouts. Each
 * lookup goes through Finder and fails if the view is missing or of another type. unbind nulls all
 * ten fields and then target, so a second unbind throws.
 */
package com.syvodor.www.app.ui.user;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class WeChatBindBinding<T extends WeChatBindActivity> implements Unbinder {
  protected T target;

  public WeChatBindBinding(T target, Finder finder, Object source) {
    this.target = target;

    // WeChatBindResultSubscriber changes ivStepOne, tvStepOne and btnBind after a successful bind,
    // so they must be bound before that result arrives.
    target.ivStepOne = finder.findRequiredViewAsType(source, R.id.ivStepOne, "field 'ivStepOne'", ImageView.class);
    target.btnBind = finder.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.ivStepTwo = finder.findRequiredViewAsType(source, R.id.ivStepTwo, "field 'ivStepTwo'", ImageView.class);
    // btnCopy is bound as a TextView, not a Button, so the layout may declare any TextView subtype
    // for it.
    target.btnCopy = finder.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.tvStarHint = finder.findRequiredViewAsType(source, R.id.tv_star_hint, "field 'tvStarHint'", TextView.class);
    target.tvStepOne = finder.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tvStepOne'", TextView.class);
    target.tvStepTwo = finder.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tvStepTwo'", TextView.class);
    target.tvGzhCode = finder.findRequiredViewAsType(source, R.id.tv_gzh_code, "field 'tvGzhCode'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llQrcode = finder.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Target is null only after a finished unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStepOne = null;
    target.btnBind = null;
    target.ivStepTwo = null;
    target.btnCopy = null;
    target.tvStarHint = null;
    target.tvStepOne = null;
    target.tvStepTwo = null;
    target.tvGzhCode = null;
    target.llContent = null;
    target.llQrcode = null;

    this.target = null;
  }
}
