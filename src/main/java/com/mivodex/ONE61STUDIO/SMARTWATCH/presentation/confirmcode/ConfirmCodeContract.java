/*
 * Defines the confirmation-code view and presenter pair: the presenter takes a code, and the view
 * either moves on or shows an error.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.confirmcode;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BasePresenter;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseView;

public class ConfirmCodeContract {

    interface View extends BaseView<Presenter> {

        void goNext();

        void showError(String error);

    }

    interface Presenter extends BasePresenter<View> {

        void submit(String code);

    }

}
