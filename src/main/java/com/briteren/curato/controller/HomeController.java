/*
 * Bare BaseController subclass: it reports layout id 0, and its initViews binds nothing from the
 * top or content view.
 */
package com.briteren.curato.controller;

import android.content.Context;
import android.view.View;

import com.briteren.curato.base.BaseController;

public class HomeController extends BaseController {


    public HomeController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View topView, View contentView) {

    }



}
