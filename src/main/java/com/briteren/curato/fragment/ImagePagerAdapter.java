/*
 * Pager adapter whose pages are the PhotoViews BigHeadIconFragment has already built.
 */
package com.briteren.curato.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ImagePagerAdapter extends PagerAdapter {
    
    final BigHeadIconFragment fragment;
    
    ImagePagerAdapter(BigHeadIconFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public int getCount() {
        // Page count follows the fragment's list, which must exist before the pager asks for it.
        return fragment.photoViews.size();
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragment.photoViews.get(position));
    }
    
    @Override
    public int getItemPosition(Object object) {
        // The default result tells the pager that pages never move or disappear after a data
        // change.
        return super.getItemPosition(object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(fragment.photoViews.get(position));
        // The view itself is the page key, so isViewFromObject can compare by identity.
        return fragment.photoViews.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }
}
