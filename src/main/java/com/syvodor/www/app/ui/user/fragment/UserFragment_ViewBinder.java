/*
 * Gives Butter Knife a UserFragmentBinding built from the fragment, finder and source, which
 * serves as the returned Unbinder.
 */
package com.syvodor.www.app.ui.user.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFragment_ViewBinder implements ViewBinder<UserFragment> {
  @Override public Unbinder bind(Finder finder, UserFragment fragment, Object source) {
    return new UserFragmentBinding<>(fragment, finder, source);
  }
}
