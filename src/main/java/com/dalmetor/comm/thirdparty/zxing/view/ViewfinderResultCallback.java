/*
 * Forwards every candidate point that ZXing reports during decoding to the ViewfinderView given at
 * construction, which queues it for the next overlay draw.
 */
package com.dalmetor.comm.thirdparty.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/** ResultCallback to update view */
public final class ViewfinderResultCallback implements ResultPointCallback {
  private final ViewfinderView viewfinder;
  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinder.addPossibleResultPoint(point);
  }
}
