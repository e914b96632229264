/*
 * Connects the photo popup to its layout: it fills the layout field and the three button fields,
 * sends cancel clicks to onClickCancel through a debouncing listener, and unbind clears the fields
 * and that listener. The take and pick buttons only get their fields set here, because the popup
 * wires their clicks itself. A view that is missing or of the wrong type throws with the field's
 * name, and a second unbind throws.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

public class SelectPhotoWindow_ViewBinding implements Unbinder {
  private SelectPhotoWindow target;

  /**
   * The cancel button, kept so that unbind can remove its listener.
   */
  private View view2131296300;

  @UiThread
  public SelectPhotoWindow_ViewBinding(final SelectPhotoWindow target, View source) {
    this.target = target;

    View view;
    target.mPopLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'mPopLayout'", LinearLayout.class);
    target.btn_take_photo = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'btn_take_photo'", Button.class);
    target.btn_pick_photo = Utils.findRequiredViewAsType(source, R.id.btn_pick_photo, "field 'btn_pick_photo'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClickCancel'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopLayout = null;
    target.btn_take_photo = null;
    target.btn_pick_photo = null;
    target.btn_cancel = null;

    // Removing the listener first means a button still held elsewhere stops calling back into the
    // popup.
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
