/*
 * Connects BleScannerFragment's rvResult and layoutScanner fields to views looked up by id under
 * the given root, and fails if either view is missing or has the wrong type. unbind nulls both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.jaltelix.app.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelix.app.R;

public class BleScannerFragment_ViewBinding implements Unbinder {
  private BleScannerFragment target;

  @UiThread
  public BleScannerFragment_ViewBinding(BleScannerFragment target, View source) {
    this.target = target;

    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.layoutScanner = Utils.findRequiredViewAsType(source, R.id.layout_scanner, "field 'layoutScanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
    target.layoutScanner = null;
  }
}
