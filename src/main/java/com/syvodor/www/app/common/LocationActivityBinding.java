/*
 * Puts the search field, list, tip text view and side bar of a LocationActivity into the
 * activity's fields. It also attaches a LocationSearchWatcher, built from this binding and the
 * target, to the search field. unbind reverses all of this once: it clears the fields, detaches
 * the same watcher instance and marks the binding as cleared.
 */
package com.syvodor.www.app.common;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;
import com.syvodor.www.app.widget.SideBar;

/**
 * Binds the views of {@link LocationActivity} and the text watcher of its search field.
 */
public class LocationActivityBinding<T extends LocationActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, so it is the marker that tells unbind the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Kept together with the watcher so unbind can remove that same watcher from that same view.
   */
  private View lbsSearchView;

  private TextWatcher lbsSearchTextWatcher;

  public LocationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain View, so the same object is cast to EditText for the
    // field and kept for detaching the watcher.
    view = finder.findRequiredView(source, R.id.lbs_search, "field 'lbsSearch' and method 'startSearch'");
    target.lbsSearch = finder.castView(view, R.id.lbs_search, "field 'lbsSearch'", EditText.class);
    lbsSearchView = view;
    lbsSearchTextWatcher = new LocationSearchWatcher(this,target);
    ((TextView) view).addTextChangedListener(lbsSearchTextWatcher);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tipDialog = finder.findRequiredViewAsType(source, R.id.tv_tip_dialog, "field 'tipDialog'", TextView.class);
    target.sidrbar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lbsSearch = null;
    target.recyclerview = null;
    target.tipDialog = null;
    target.sidrbar = null;

    ((TextView) lbsSearchView).removeTextChangedListener(lbsSearchTextWatcher);
    lbsSearchTextWatcher = null;
    lbsSearchView = null;

    this.target = null;
  }
}
