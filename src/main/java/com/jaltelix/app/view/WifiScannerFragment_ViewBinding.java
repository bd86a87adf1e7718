/*
 * Looks up the result list and the scanning indicator of WifiScannerFragment by id and stores them
 * in its fields. unbind sets both fields back to null and clears its own target. A second unbind
 * call throws because the target is already gone.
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

public class WifiScannerFragment_ViewBinding implements Unbinder {
  private WifiScannerFragment target;

  @UiThread
  public WifiScannerFragment_ViewBinding(WifiScannerFragment target, View source) {
    this.target = target;

    // The lookup fails with an error naming the quoted field when the fragment layout lacks that
    // id.
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.layoutScanner = Utils.findRequiredViewAsType(source, R.id.layout_scanner, "field 'layoutScanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local so the fields can be released after this binding's reference
    // is cleared.
    WifiScannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResult = null;
    target.layoutScanner = null;
  }
}
