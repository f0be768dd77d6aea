/*
 * Binds the Cordova fragment's view fields to layout views by id in the constructor and clears
 * them in unbind. The constructor must run once the fragment's view exists, because each required
 * lookup throws if its id is missing. A second unbind throws IllegalStateException.
 */
package com.syvodor.www.app.common;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public class CordovaWebFragmentBinding<T extends CordovaWebFragment> implements Unbinder {
  protected T target;

  public CordovaWebFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webContainer = finder.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", FrameLayout.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.web_progressbar, "field 'progressBar'", ProgressBar.class);
    // webEmpty and rlLoading are bound as plain Views; the other fields are cast to the widget
    // types listed.
    target.webEmpty = finder.findRequiredView(source, R.id.web_empty, "field 'webEmpty'");
    target.clickRefresh = finder.findRequiredViewAsType(source, R.id.click_refresh, "field 'clickRefresh'", Button.class);
    target.rlLoading = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.imageLoading = finder.findRequiredViewAsType(source, R.id.loading, "field 'imageLoading'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webContainer = null;
    target.progressBar = null;
    target.webEmpty = null;
    target.clickRefresh = null;
    target.rlLoading = null;
    target.imageLoading = null;

    // Nulling target is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
