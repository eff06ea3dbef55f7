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

    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Subclasses build their view by hand. The inflater and container are not used.
        return createContentView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the content view exists in onViewReady.
        onViewReady();
    }

    /**
     *
     * @Title: createContentView
     * @Description: 创建页面view
     */
    protected abstract View createContentView();

    /**
     * @Title: onViewReady
     * @Description: onViewReady
     */
    protected void onViewReady() {

    }

}
