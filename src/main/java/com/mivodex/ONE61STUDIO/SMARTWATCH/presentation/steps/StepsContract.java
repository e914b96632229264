/*
 * Defines what StepsPresenter and StepsFragment call on each other: the presenter loads a day's
 * step counts by timestamp and pushes them to the view, and the view can ask for the same day
 * again.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BasePresenter;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseView;

import java.util.List;

/**
 * Contract between the steps screen and its presenter.
 */
public interface StepsContract {

    interface View extends BaseView<Presenter> {

        /**
         * Sets the goal the progress bar fills toward; StepsFragment passes it to
         * ProgressBar.setMax, so the total from showData is drawn as a fraction of it.
         */
        void setMaxProgress(int max);

        /**
         * @param steps the step counts of the shown day
         */
        void showData(List<Integer> steps);

        /**
         * Loads the shown day again.
         */
        void reload();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * date is a millisecond timestamp, as StepsFragment takes it from
         * System.currentTimeMillis.
         */
        void loadData(long date);
    }
}
