/*
 * Declares the kiosk session's view and presenter: each presenter call starts one request, and the
 * view has a success and a failure method for each. The presenter sends each request on its own,
 * so any order between checking the safe code and logging out is up to the view.
 */
package com.briteren.curato.ui.session;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * The clock-in kiosk's session: its playlist, and the safe code that guards its logout.
 */
public interface SessionContract {

    interface View extends BaseView<Presenter> {

        /**
         * The whole playlist answer (heartbeat_time, info, preload).
         */
        void processGetAllDisplay(String result);

        /**
         * Called without detail on any failed fetch, network errors included.
         */
        void procaseeGetFailure();

        void logoutSuccess();

        void logoutFailure();

        void checkPwdSuccess();

        void checkPwdFailure();
    }

    interface Presenter extends BasePresenter {

        void getAllDisplay(Context context);

        void checkPassword(Context context, String safeCode);

        void logout(Context context);
    }

}
