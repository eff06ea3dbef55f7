/*
 * Declares the home page pair: the presenter loads data with a userTouch flag, and the view either
 * shows the bean or shows an error.
 */
package com.briteren.curato.ui.h.a;

import android.content.Context;

import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface HomePagerContract {
    interface View2 extends BaseView<Presenter>{
        void showHomePager(HomePagerBean bean);

        void showError();
    }

    interface Presenter extends BasePresenter{
        void loadHomePager(Context context, boolean userTouch);
    }
}
