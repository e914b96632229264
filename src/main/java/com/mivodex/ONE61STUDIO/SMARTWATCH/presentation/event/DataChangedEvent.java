/*
 * Immutable event that names which kind of stored data changed. ProfilePresenter posts it with
 * DATA_TYPE_USER once a save succeeds.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event;

/**
 * Posted when stored data of a kind has changed.
 */
public class DataChangedEvent {

    public enum DataType { DATA_TYPE_STEPS, DATA_TYPE_USER }

    private final DataType mDataType;

    public DataChangedEvent(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }
}
