package com.briteren.curato.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The type Base fragment.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Subclasses build their view by hand. The inflater and container are not used.
        return createView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the content view exists in initData.
        initData();
    }

    /**
     *
     * @Title: createView
     * @Description: 创建页面view
     */
    protected abstract View createView();

    /**
     * @Title: initData
     * @Description: initData
     */
    protected void initData() {

    }

}
