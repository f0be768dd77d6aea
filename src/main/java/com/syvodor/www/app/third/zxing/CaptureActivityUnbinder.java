/*
 * Holds ButterKnife's bindings for CaptureActivity. The constructor looks up each of the five
 * views by id and stores it in the matching package-visible field, and unbind sets those fields
 * back to null.
 */
package com.syvodor.www.app.third.zxing;

import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syvodor.www.app.R;

public final class CaptureActivityUnbinder implements Unbinder {
  private CaptureActivity target;

  /**
   * Each lookup is a required one and carries the field name, so a layout without one of these ids
   * makes binding fail with that name in the message.
   */
  public CaptureActivityUnbinder(CaptureActivity target, Finder finder, Object source) {
    this.target = target;

    target.scanPreview = finder.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
    target.scanContainer = finder.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", RelativeLayout.class);
    target.scanCropView = finder.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
    target.scanLine = finder.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    target.btnBunchCode = finder.findRequiredViewAsType(source, R.id.btn_bunch_code, "field 'btnBunchCode'", Button.class);
  }

  @Override public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanPreview = null;
    target.scanContainer = null;
    target.scanCropView = null;
    target.scanLine = null;
    target.btnBunchCode = null;

    this.target = null;
  }
}
