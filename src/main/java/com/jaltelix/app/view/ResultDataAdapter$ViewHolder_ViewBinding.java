/*
 * Looks up the five views of one scan-result row in source and stores them in the fields of a
 * ResultDataAdapter.ViewHolder. unbind sets those fields and its own reference back to null. A
 * binding can therefore be released only once, because a second unbind finds no target and throws.
 */
package com.jaltelix.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelix.app.R;

public class ResultDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResultDataAdapter.ViewHolder target;

  @UiThread
  public ResultDataAdapter$ViewHolder_ViewBinding(ResultDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name is
    // used in the error raised when the layout has no view with that id.
    target.icType = Utils.findRequiredViewAsType(source, R.id.ic_type, "field 'icType'", ImageView.class);
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'txtDeviceName'", TextView.class);
    target.txtDeviceId = Utils.findRequiredViewAsType(source, R.id.txt_device_id, "field 'txtDeviceId'", TextView.class);
    target.icSignal = Utils.findRequiredViewAsType(source, R.id.ic_signal, "field 'icSignal'", ImageView.class);
    target.txtSignalStrength = Utils.findRequiredViewAsType(source, R.id.txt_signal_strength, "field 'txtSignalStrength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target before clearing it lets the field be nulled first while the copy is still
    // used to release the views below.
    ResultDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icType = null;
    target.txtDeviceName = null;
    target.txtDeviceId = null;
    target.icSignal = null;
    target.txtSignalStrength = null;
  }
}
