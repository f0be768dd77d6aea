/*
 * Connects ImagePickerActivity's category button, footer layout, recycler view and image count
 * text to their layout views, in the manner of a ButterKnife binding. The constructor fills the
 * fields through Finder, which fails if a required view is missing or has the wrong type. unbind
 * clears the fields so the activity no longer holds the views.
 */
package com.syvodor.www.app.ui.user;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class ImagePickerBinding<T extends ImagePickerActivity> implements Unbinder {
  protected T target;

  public ImagePickerBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnCategory = finder.findRequiredViewAsType(source, R.id.btn_category, "field 'mBtnCategory'", Button.class);
    target.mPopupAnchorView = finder.findRequiredViewAsType(source, R.id.rl_footer, "field 'mPopupAnchorView'", RelativeLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvImageCount = finder.findRequiredViewAsType(source, R.id.tv_image_count, "field 'mTvImageCount'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnCategory = null;
    target.mPopupAnchorView = null;
    target.mRecyclerView = null;
    target.mTvImageCount = null;

    this.target = null;
  }
}
