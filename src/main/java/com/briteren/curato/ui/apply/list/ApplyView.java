/*
 * Declares the home apply list screen that ApplyPresenterImpl and ApplyResultListener drive.
 */
package com.briteren.curato.ui.apply.list;

import android.view.View;

import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * View side of the home apply list: the application types a user can fill in.
 */
public interface ApplyView extends BaseView<ApplyPresenter> {

    /**
     * Receives the list parsed from the apply-list request.
     */
    void showApplyList(List<ApplyApplyBean> applyList);

    /**
     * Called when the list could not be loaded.
     */
    void resetView();

    void loadData();

    /**
     * Returned as a plain View, unlike the XListView of the history contracts.
     */
    View getListView();
}
