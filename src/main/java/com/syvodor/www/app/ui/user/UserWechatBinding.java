/*
 * Connects UserWechatActivity's fields to their layout views: the head image, two name texts,
 * address, sex text and confirm button. Each lookup goes through Finder, which fails on a missing
 * view or one of another type. unbind clears the same six fields and the target, and throws if
 * called again.
 */
package com.syvodor.www.app.ui.user;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.CircleImageView;

public class UserWechatBinding<T extends UserWechatActivity> implements Unbinder {
  protected T target;

  public UserWechatBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wechatHead = finder.findRequiredViewAsType(source, R.id.wechat_head, "field 'wechatHead'", CircleImageView.class);
    target.wechatName = finder.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechatName'", TextView.class);
    target.wechatNameSub = finder.findRequiredViewAsType(source, R.id.wechat_name_sub, "field 'wechatNameSub'", TextView.class);
    target.wechatAddress = finder.findRequiredViewAsType(source, R.id.wechat_address, "field 'wechatAddress'", TextView.class);
    target.wechatSex = finder.findRequiredViewAsType(source, R.id.wechat_sex, "field 'wechatSex'", TextView.class);
    // The confirm button is typed as Button; if the layout changes it to another view type,
    // binding fails in the constructor.
    target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatHead = null;
    target.wechatName = null;
    target.wechatNameSub = null;
    target.wechatAddress = null;
    target.wechatSex = null;
    target.btnConfirm = null;

    this.target = null;
  }
}
