/*
 * Full-screen background picker: shows the night or day image depending on
 * DateUtils2.isNightTime() and closes the host activity when the image is tapped, through
 * CloseOnClickListener.
 */
package com.briteren.curato.fragment.homePager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.DateUtils2;

public class HomePagerShareFragment extends BackHandledFragment{


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        ImageView ivBg = findViewChecked(R.id.iv_bg);
        if(DateUtils2.isNightTime()){
            ivBg.setImageResource(R.mipmap.n_home_night_icon);
        }else{
            ivBg.setImageResource(R.mipmap.n_home_day_icon);
        }

        // The listener keeps this fragment so it can reach the host activity at click time.
        ivBg.setOnClickListener(new CloseOnClickListener(this));
    }

    @Override
    protected boolean useTitleBar() {
        // No title bar, so the image fills the layout.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_pager_share;
    }
}
