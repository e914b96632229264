/*
 * Declares the view and presenter interfaces for the profile screen. The presenter loads, edits
 * and saves a UserInfo and exposes device info and a logout action; the view displays that data,
 * refreshes, and shows the avatar.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BasePresenter;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseView;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.DeviceInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo;

public interface ProfileContract {
    interface View extends BaseView<Presenter> {
        void showData(UserInfo info);

        void notifyDataChanged();

        void setAvatar(String imgPath);
    }

    /**
     * attributeChanged reports, as a boolean, whether attributes have changed.
     */
    interface Presenter extends BasePresenter<View> {
        void loadData(boolean isLocal);
        void saveData(UserInfo info);
        void setAvatar(String imgPath);
        void setName(String name);
        DeviceInfo getDeviceInfo();
        boolean attributeChanged();

        void logout();

    }
}
