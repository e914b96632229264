/*
 * Pairs the unpair view with a presenter that exposes the cached device details and an unpair
 * action; the view adds nothing beyond BaseView.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.unpair;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BasePresenter;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseView;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.DeviceInfo;

/**
 * Specifies the contract between the view and the presenter.
 */
public interface UnpairContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns null until the device details have loaded.
         */
        DeviceInfo getDeviceInfo();

        void unpair();
    }
}
