/*
 * Pairs the sign summary view and presenter: the presenter's two loads request team or single-user
 * sign data, which arrive through showTeamSign or showUserSign.
 */
package com.briteren.curato.ui.signin.summary;

import android.content.Context;

import com.briteren.curato.bean.sign.SignTeamBean;
import com.briteren.curato.bean.sign.SignUserBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface SignSummaryContract {

    interface SignSummaryView extends BaseView<SignSummaryPresenter> {

        void showTeamSign(SignTeamBean bean);

        void showUserSign(SignUserBean bean);
    }

    interface SignSummaryPresenter extends BasePresenter {

        /**
         * isTeam chooses between two team endpoints in the repository.
         */
        void loadTeamSign(Context context, String departmentId, String date, boolean isTeam);

        void loadUserSign(Context context, String date, String userId);
    }

}
