/*
 * Defers loading until the fragment both has a view and is visible. Visibility comes from
 * setUserVisibleHint (pager use) or onHiddenChanged (show and hide). Each such moment calls
 * lazyLoad, then onFirstVisible once per created view, or onVisibleAgain on later visits.
 */
package com.briteren.curato.base;

import android.os.Bundle;
import android.view.View;

/**
 * The type Base lazy fragment.
 */
public abstract class BaseLazyFragment extends BackHandledFragment {

    /**
     * The First.
     */
    public boolean firstLoad=true;

    /**
     * The Visible.
     */
    private boolean userVisible;
    /**
     * The View created.
     */
    public boolean viewCreated;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here so that a recreated view gets onFirstVisible again.
        firstLoad=true;
        viewCreated=true;
        dispatchLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userVisible=true;
            onVisible();
        } else {
            userVisible=false;
            onInvisible();
        }
    }

    /**
     * On visible.
     */
    protected void onVisible(){
        dispatchLazyLoad();
    }

    /**
     * On invisible.
     */
    protected void onInvisible(){

    }

    /**
     * Dispatch lazy load.
     */
    protected void dispatchLazyLoad(){

        // For example, the first visit calls lazyLoad and then onFirstVisible, and each later
        // visit calls lazyLoad and then onVisibleAgain. Without a visibility signal, userVisible
        // stays false and nothing loads.
        if(viewCreated&&userVisible){
            lazyLoad();
        }

        if(viewCreated&&userVisible&&!firstLoad){
            onVisibleAgain();
        }

        if(viewCreated&&userVisible&&firstLoad){
            firstLoad=false;
            onFirstVisible();
            return;
        }
    }

    /**
     * Lazy load.
     */
    protected  void lazyLoad(){

    }

    /**
     * 只initOnce
     *
     */
    protected void onFirstVisible(){

    }


    /**
     * On visible again.
     */
    protected void onVisibleAgain(){

    }


}
