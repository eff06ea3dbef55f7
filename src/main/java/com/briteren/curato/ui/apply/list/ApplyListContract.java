/*
 * Declares the two sides of the application-list screen: five presenter loads that share the same
 * paging and refresh parameters, and five view methods that each receive one list as
 * CheckApplyInfoBean. Each load has exactly one matching show method.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface ApplyListContract {

    interface ApplyListPresenter extends BasePresenter {
        /**
         * count, since_id and max_id are sent unchanged as string parameters. swipeRefreshLayout
         * is attached only on a list's first load, and isSilently applies to each load.
         */
        void loadMyApplyingList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently);

        void loadMyApplyList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently);

        void loadCheckingList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently);

        void loadCheckList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently);

        void loadCarbonCopyList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently);
    }

    /**
     * The view has show methods only for successes; it declares no method for errors.
     */
    interface ApplyListView extends BaseView<ApplyListPresenter> {

        void showMyApplyingList(CheckApplyInfoBean ciBean);

        void showMyApplyList(CheckApplyInfoBean ciBean);

        void showCheckingList(CheckApplyInfoBean ciBean);

        void showCheckList(CheckApplyInfoBean ciBean);

        void showCarbonCopyList(CheckApplyInfoBean ciBean);

    }

}
