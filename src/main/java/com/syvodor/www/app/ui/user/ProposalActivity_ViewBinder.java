/*
 * Lets Butter Knife bind ProposalActivity by returning a ProposalViewBinder built from the target,
 * finder and source, which acts as the Unbinder.
 */
package com.syvodor.www.app.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProposalActivity_ViewBinder implements ViewBinder<ProposalActivity> {
  @Override
  public Unbinder bind(Finder finder, ProposalActivity target, Object source) {
    return new ProposalViewBinder<>(target, finder, source);
  }
}
