/*
 * Wires the password fragment to its layout: it looks up the two password fields and the submit
 * button, routes submit clicks to onSubmit, and unbind undoes all of that. A view that is missing
 * or of the wrong type fails at construction with an error that names the field, and a second
 * unbind throws instead of clearing twice.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.updatepassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

public class UpdatePasswordFragment_ViewBinding implements Unbinder {
  private UpdatePasswordFragment target;

  /**
   * The submit button is kept so that unbind can remove its click listener.
   */
  private View view2131296615;

  @UiThread
  public UpdatePasswordFragment_ViewBinding(final UpdatePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.update_new_password, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.update_confirm_password, "field 'mConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_pwd_submit, "field 'mSubmit' and method 'onSubmit'");
    target.mSubmit = Utils.castView(view, R.id.update_pwd_submit, "field 'mSubmit'", Button.class);
    view2131296615 = view;
    // The debouncing listener drops a click that follows another one before the main thread has
    // handled it, so a quick double tap calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPassword = null;
    target.mConfirmPassword = null;
    target.mSubmit = null;

    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
