/*
 * Connects UserInfoActivity's fields to their layout views: the head image, two nickname texts,
 * phone, address, their row layouts, and the bind-WeChat text. The constructor must run before
 * anything writes these fields, for example AddressSubscriber setting the address. unbind nulls
 * every field and then target, so a later unbind throws.
 */
package com.syvodor.www.app.ui.user;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.CircleImageView;

public class UserInfoBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  public UserInfoBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgHead = finder.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.nicknames = finder.findRequiredViewAsType(source, R.id.nicknames, "field 'nicknames'", TextView.class);
    target.btnNickname = finder.findRequiredViewAsType(source, R.id.btn_nickname, "field 'btnNickname'", LinearLayout.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.btnPhone = finder.findRequiredViewAsType(source, R.id.btn_phone, "field 'btnPhone'", LinearLayout.class);
    // AddressSubscriber writes this field when the address request returns, so the field must stay
    // bound until that request finishes.
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.btnAddress = finder.findRequiredViewAsType(source, R.id.btn_address, "field 'btnAddress'", LinearLayout.class);
    target.btnBindWechat = finder.findRequiredViewAsType(source, R.id.btnBindWechat, "field 'btnBindWechat'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against clearing twice; target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.nickname = null;
    target.nicknames = null;
    target.btnNickname = null;
    target.phone = null;
    target.btnPhone = null;
    target.address = null;
    target.btnAddress = null;
    target.btnBindWechat = null;

    this.target = null;
  }
}
