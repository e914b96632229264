/*
 * A full-width bottom popup with one delete button whose clicks go to the caller's listener; it
 * slides its content up, dims behind it and closes on a tap above the content. The window does not
 * dismiss itself after a delete click, so closing it then is left to that listener.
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
import android.widget.PopupWindow;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;

public class DeleteSportWindow extends PopupWindow {
    private View mMenuView;

    private Button btn_delete;

    public DeleteSportWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.delete_sport_window, null);
        btn_delete = mMenuView.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as the back key while it is shown.
        this.setFocusable(true);

        // The animation is attached before the popup is shown, so it plays when the content is
        // first drawn.
        mMenuView.findViewById(R.id.pop_layout).setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        this.setBackgroundDrawable(new ColorDrawable(0xb0222222));
        // Dismiss when the user taps above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both values are in pixels; with the content's top at 600, a release at y 450
                // dismisses and a release at 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // The root consumes every touch it receives, including the down and move events
                // that it ignores.
                return true;
            }
        });

    }
}
