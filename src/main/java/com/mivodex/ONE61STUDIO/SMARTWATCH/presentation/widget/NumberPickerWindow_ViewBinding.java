/*
 * Connects the number-picker popup to its inflated layout: it fills the five view fields, sends
 * cancel and save clicks to onClickCancel and onClickSave, and unbind clears the fields and both
 * listeners. A view that is missing or of the wrong type throws at construction with a message
 * that names the field, and a second call to unbind throws rather than clearing again.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

public class NumberPickerWindow_ViewBinding implements Unbinder {
  private NumberPickerWindow target;

  /**
   * The cancel button, kept so that unbind can remove its listener.
   */
  private View view2131296307;

  /**
   * The save button, kept for the same reason.
   */
  private View view2131296494;

  @UiThread
  public NumberPickerWindow_ViewBinding(final NumberPickerWindow target, View source) {
    this.target = target;

    View view;
    target.mPopLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'mPopLayout'", LinearLayout.class);
    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.info_picker, "field 'mNumberPicker'", NumberPicker.class);
    target.mPickerText = Utils.findRequiredViewAsType(source, R.id.picker_text, "field 'mPickerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cacel_button, "field 'mCancelButton' and method 'onClickCancel'");
    target.mCancelButton = Utils.castView(view, R.id.cacel_button, "field 'mCancelButton'", Button.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onClickSave'");
    target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
    view2131296494 = view;
    // Debounced, so a click that arrives before the main thread has handled the last one is
    // dropped; a quick double tap on Save therefore posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberPickerWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopLayout = null;
    target.mNumberPicker = null;
    target.mPickerText = null;
    target.mCancelButton = null;
    target.mSaveButton = null;

    // Listeners are removed before the references are dropped, so a button that is still held no
    // longer calls into the popup.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
