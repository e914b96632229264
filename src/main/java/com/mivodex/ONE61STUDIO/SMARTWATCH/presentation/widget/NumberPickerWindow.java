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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A full-screen popup that lets the user pick one number: callers set the range, step, labels and
 * a caption, and Save posts the chosen value on the default event bus as a MessageEvent before
 * closing. Cancel and a tap above the content close it without posting anything. Views are bound
 * right after the content view is set, so the picker methods work only once the constructor has
 * finished.
 */
public class NumberPickerWindow extends PopupWindow {

    @BindView(R.id.info_picker)
    public NumberPicker mNumberPicker;
    @BindView(R.id.picker_text)
    public TextView mPickerText;
    @BindView(R.id.save_button)
    public Button mSaveButton;
    @BindView(R.id.cacel_button)
    public Button mCancelButton;
    @BindView(R.id.pop_layout)
    public LinearLayout mPopLayout;

    public NumberPickerWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.number_picker_window, null);
        this.setContentView(mMenuView);
        ButterKnife.bind(this, mMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height, so the dimmed area above the content is part of this window and its touches
        // reach the root listener.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        mPopLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        this.setBackgroundDrawable(new ColorDrawable(0xb0222222));
        // Dismiss when the user taps above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Example: with the content's top at 520, a release at y 300 closes the popup, and
                // any release at or below 520 leaves it open.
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

    @OnClick(R.id.cacel_button)
    public void onClickCancel(){
        dismiss();
    }

    @OnClick(R.id.save_button)
    public void onClickSave(){
        // Every subscriber to MessageEvent on the default bus receives the value, so a caller has
        // to be registered before Save to get it.
        EventBus.getDefault().post(new MessageEvent(mNumberPicker.getValue()));
        dismiss();
    }

    /**
     * The current value is set last, once the range and step are in place.
     */
    public void setOptions(int minValue, int maxValue, int currentValue, int interval) {
        mNumberPicker.setMinValue(minValue);
        mNumberPicker.setMaxValue(maxValue);
        mNumberPicker.setInterval(interval);
        mNumberPicker.setValue(currentValue);
    }

    /**
     * Passed straight to the picker; Save still posts getValue and not a label.
     */
    public void setDisplayedValues(String[] valueSet) {
        mNumberPicker.setDisplayedValues(valueSet);
    }

    public void setComments(String comments) {
        mPickerText.setText(comments);
    }
}
