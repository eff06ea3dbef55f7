/*
 * Declares the about screen's contract: the presenter takes logout, help and document requests,
 * each needing a Context, and answers through the view with a URL or a logout message.
 */
package com.briteren.curato.ui.setting.about;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AboutContract {

    interface AboutView extends BaseView<AboutPresenter> {

        void showHelpUrl(String url);

        void showDocumentUrl(String url);

        void onLogoutSuccess(String msg);

    }

    interface AboutPresenter extends BasePresenter {

        void logout(Context context);

        void openHelp(Context context);

        /**
         * type selects the document, and DocumentListener reads 0 as the agreement and any other
         * value as the privacy policy.
         */
        void openDocument(Context context, int type);

    }

}
