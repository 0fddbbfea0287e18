/*
 * Lets one list show several row layouts by keying layouts on each item's own type:
 * getDefItemViewType reads the type, and onCreateDefViewHolder maps it back to a layout registered
 * through addItemType.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
    extends BaseQuickAdapter<T, K> {
  private SparseIntArray layouts;

  public MultiItemQuickAdapter(List<T> data) {
    super(data);
  }


  private int getLayoutResId(int viewType) {
    // A view type never registered through addItemType yields -404 instead of a layout id.
    return this.layouts.get(viewType, -404);
  }

  @Override
  protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
    return createBaseViewHolder(parent, getLayoutResId(viewType));
  }

  protected void addItemType(int type, int layoutResId) {
    if (this.layouts == null) {
      this.layouts = new SparseIntArray();
    }
    this.layouts.put(type, layoutResId);
  }

  @Override
  protected int getDefItemViewType(int position) {

    T dataItem = mData.get(position);
    if (dataItem != null) {
      return dataItem.getItemType();
    }else {
      // Null entries report -255 rather than calling getItemType.
      return -255;
    }
  }
}
