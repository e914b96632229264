/*
 * Immutable event with one int, which ProfileFragment writes into the item being edited.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event;

/**
 * The value chosen in the number picker window.
 */
public class MessageEvent {

    private final int mValue;

    public MessageEvent(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
