/*
 * Binds MainActivity's six view fields to views found by id under the activity's decor view, or
 * under a given root, and fails on a missing or wrongly typed view. The more and scan buttons get
 * debounced click listeners that both call onViewClicked with the clicked view, which tells them
 * apart by id. Those two button views are also kept in their own fields so that unbind can clear
 * their listeners. unbind nulls the fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.jaltelix.app.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelix.app.R;
import com.jaltelix.app.util.LockableViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View imgBtnMoreView;

  private View fabScanView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBtn_more, "field 'imgBtnMore' and method 'onViewClicked'");
    target.imgBtnMore = Utils.castView(view, R.id.imgBtn_more, "field 'imgBtnMore'", ImageButton.class);
    imgBtnMoreView = view;
    // DebouncingOnClickListener hands clicks to doClick and drops clicks that come too close
    // together, so one tap does not toggle the scan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fab_scan, "field 'fabScan' and method 'onViewClicked'");
    target.fabScan = Utils.castView(view, R.id.fab_scan, "field 'fabScan'", FloatingActionButton.class);
    fabScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flAdplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'flAdplaceholder'", FrameLayout.class);
    target.mViewPagerDashboard = Utils.findRequiredViewAsType(source, R.id.view_pager_dashboard, "field 'mViewPagerDashboard'", LockableViewPager.class);
    target.bottomnavigationview = Utils.findRequiredViewAsType(source, R.id.bottomnavigationview, "field 'bottomnavigationview'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnMore = null;
    target.toolbar = null;
    target.fabScan = null;
    target.flAdplaceholder = null;
    target.mViewPagerDashboard = null;
    target.bottomnavigationview = null;

    // The listeners are cleared through the saved views, because the activity's fields were
    // already set to null above.
    imgBtnMoreView.setOnClickListener(null);
    imgBtnMoreView = null;
    fabScanView.setOnClickListener(null);
    fabScanView = null;
  }
}
