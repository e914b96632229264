/*
 * Turns the platform NumberPicker's 0-based index into stepped values. The base widget holds
 * indexes 0 to steps and shows labels mMin + i * mInterval, and setValue and getValue convert
 * between index and value. Each setter of min, max or interval rebuilds the labels at once.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A number picker whose values step by an interval: min, min + interval, ... up to max.
 */
public class NumberPicker extends android.widget.NumberPicker {

    private int mMin;
    private int mMax;
    private int mInterval = 1;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMinValue(int minValue) {
        mMin = minValue;
        update();
    }

    @Override
    public void setMaxValue(int maxValue) {
        mMax = maxValue;
        update();
    }

    public void setInterval(int interval) {
        mInterval = interval;
        update();
    }

    /**
     * Takes the nearest step at or below value.
     */
    @Override
    public void setValue(int value) {
        // Integer division rounds down to the step: with min 1000 and interval 500, a value of
        // 1900 gives index 1, which reads back as 1500.
        super.setValue((value - mMin) / mInterval);
    }

    @Override
    public int getValue() {
        return mMin + super.getValue() * mInterval;
    }

    private void update() {
        // Number of whole intervals in the range; a max below min gives 0, leaving a single label.
        // With 1000, 2000 and 500 this is 2 steps, labelled 1000, 1500 and 2000.
        int steps = Math.max(0, (mMax - mMin) / mInterval);
        String[] values = new String[steps + 1];
        for (int i = 0; i <= steps; i++) {
            values[i] = String.valueOf(mMin + i * mInterval);
        }
        // Clearing the labels first means the base widget never pairs the old label array with the
        // new range while the range changes.
        super.setDisplayedValues(null);
        super.setMinValue(0);
        super.setMaxValue(steps);
        super.setDisplayedValues(values);
    }
}
