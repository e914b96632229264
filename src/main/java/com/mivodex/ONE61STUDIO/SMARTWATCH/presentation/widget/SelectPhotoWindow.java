/*
 * A full-width bottom popup that offers take photo, pick photo and cancel: the first two clicks go
 * to the caller's listener, which can tell them apart by the clicked view, while cancel and a tap
 * above the content close the popup here. It binds its views right after setting its content,
 * slides the content up and dims behind it.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

public class SelectPhotoWindow extends PopupWindow {

    @BindView(R.id.btn_take_photo)
    public Button btn_take_photo;
    @BindView(R.id.btn_pick_photo)
    public Button btn_pick_photo;
    @BindView(R.id.btn_cancel)
    public Button btn_cancel;
    @BindView(R.id.pop_layout)
    public LinearLayout mPopLayout;

    public SelectPhotoWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popwindow_select_photo, null);
        this.setContentView(mMenuView);
        ButterKnife.bind(this, mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the back key reaches the popup while it is shown.
        this.setFocusable(true);

        mPopLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        this.setBackgroundDrawable(new ColorDrawable(0xb0222222));
        // Both buttons share one listener, and neither click dismisses the popup, so that listener
        // decides whether it closes.
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);

        // Dismiss when the user taps above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Example: with the content's top at 700, a release at y 200 closes the popup, and
                // a release at 750, on the content, leaves it open.
                int height = mPopLayout.getTop();
                int y = (int) event.getY();
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel(){
        dismiss();
    }

}
