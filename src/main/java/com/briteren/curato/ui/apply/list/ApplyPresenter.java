/*
 * Declares the single action of the home apply list: loading it for a context.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;

/**
 * Presenter of the home apply list.
 */
public interface ApplyPresenter extends BasePresenter {

    void loadApplyList(Context context);
}
