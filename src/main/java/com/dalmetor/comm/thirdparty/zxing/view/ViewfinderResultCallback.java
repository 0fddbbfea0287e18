package com.dalmetor.comm.thirdparty.zxing.view;

import c.b.c.r;
import c.b.c.s;

/** ResultCallback to update view */
public final class ViewfinderResultCallback implements s {
  private final ViewfinderView viewfinder;
  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }
  /**
   * Forwards each point to the view, which buffers it until the next draw.
   */
  @Override
  public void a(r point) {
    viewfinder.addPossibleResultPoint(point);
  }
}
