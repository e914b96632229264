/*
 * Defines the device-settings view and presenter pair; the view adds nothing to BaseView, and the
 * presenter can switch the link-loss alert.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.devicesettings;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BasePresenter;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseView;

public class DeviceSettingsContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

        void toggleLinkLossAlert(boolean toggle);

    }

}
