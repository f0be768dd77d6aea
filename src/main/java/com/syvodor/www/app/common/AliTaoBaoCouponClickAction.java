/*
 * RxJava Action1 that forwards each emitted item to the activity's onCouponClick; instances are
 * built only through create.
 */
package com.syvodor.www.app.common;

import rx.functions.Action1;

final class AliTaoBaoCouponClickAction implements Action1 {
  private final AliTaoBaoWebActivity activity;

  private AliTaoBaoCouponClickAction(AliTaoBaoWebActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AliTaoBaoWebActivity activity) {
    return new AliTaoBaoCouponClickAction(activity);
  }

  @Override public void call(Object o) {
    // The raw item is cast to Void, so the source must emit Void or null, such as a click stream.
    activity.onCouponClick((Void) o);
  }
}
