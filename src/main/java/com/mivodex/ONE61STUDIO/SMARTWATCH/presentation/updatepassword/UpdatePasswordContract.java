/*
 * Defines the two sides of the password-change screen: the view can move on or show an error, and
 * the presenter accepts one new password to submit.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.updatepassword;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BasePresenter;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseView;

public interface UpdatePasswordContract {

    interface View extends BaseView<Presenter> {

        void goNext();

        void showError();
    }

    interface Presenter extends BasePresenter<View> {

        void submit(String password);
    }

}
