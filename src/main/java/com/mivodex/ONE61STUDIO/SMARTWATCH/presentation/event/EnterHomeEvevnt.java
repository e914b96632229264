/*
 * Immutable event with one flag. LoginActivity posts it with true just before it opens
 * StepsActivity.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event;

/**
 * Posted once the user is logged in and the home screen opens.
 */
public class EnterHomeEvevnt {

    private final boolean mEnter;

    public EnterHomeEvevnt(boolean enter) {
        mEnter = enter;
    }

    public boolean isEnter() {
        return mEnter;
    }
}
