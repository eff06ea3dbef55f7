/*
 * Declares the view and presenter pair for the rule query screen: the presenter loads the rules,
 * and the view gets either the raw response string or a failure notice.
 */
package com.briteren.curato.ui.rulequery;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface RuleQueryContract {

    interface RuleQueryView extends BaseView<BasePresenter> {
        void showRules(String data);
        void onLoadFailed();
    }

    interface RuleQueryPresenter extends BasePresenter {
        void loadRules(Context context);
    }
}
