/*
 * Connects UnpairFragment's bound fields and click method to views in the inflated root. The
 * constructor finds both views, casts each to its field type and wires the button to
 * onClickUnpair; unbind clears all of it exactly once.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.unpair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

public class UnpairFragment_ViewBinding implements Unbinder {
    private UnpairFragment target;

    /**
     * Kept so unbind can remove the click listener from the same button.
     */
    private View view2131296606;

    @UiThread
    public UnpairFragment_ViewBinding(final UnpairFragment target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.unpair_button, "field 'mUnpairButton' and method 'onClickUnpair'");
        target.mUnpairButton = Utils.castView(view, R.id.unpair_button, "field 'mUnpairButton'", Button.class);
        view2131296606 = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUnpair();
            }
        });
        target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnpairFragment target = this.target;
        // target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnpairButton = null;
        target.mMainContent = null;

        view2131296606.setOnClickListener(null);
        view2131296606 = null;
    }
}
