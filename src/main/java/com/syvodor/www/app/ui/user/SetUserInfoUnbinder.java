/*
 * Binds the views of SetUserInfoActivity's layout into the activity's fields and clears them
 * again. The constructor fills all four fields at once, and unbind nulls them and drops the
 * target.
 */
package com.syvodor.www.app.ui.user;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.ClearEditText;

public class SetUserInfoUnbinder<T extends SetUserInfoActivity> implements Unbinder {
  protected T target;

  public SetUserInfoUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // name is used in that error.
    target.ivHead = finder.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", ClearEditText.class);
    target.ignore = finder.findRequiredViewAsType(source, R.id.ignore, "field 'ignore'", TextView.class);
    target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.etNickname = null;
    target.ignore = null;
    target.btnConfirm = null;

    this.target = null;
  }
}
