/*
 * Reacts to a picked date on the sign summary screen. It shows the date on the date button, stores
 * it in the fragment's date field, then reloads the page now shown in the pager.
 */
package com.briteren.curato.fragment.sign;

import com.briteren.curato.view.ArrowLinearLayout;

/**
 * 日期更新回调
 */
class SignSumAddressListener implements ArrowLinearLayout.OnUpdateTxtListener {

    private final SignSumFragment sumFragment;

    SignSumAddressListener(SignSumFragment signSumFragment) {
        this.sumFragment = signSumFragment;
    }

    @Override
    public void onTxtUpdate(String date) {//选择时间回调后更新日期按钮显示/并重新加载Tab数据
        sumFragment.dateLayout.setContentTxt(date);
        sumFragment.date = date;
        sumFragment.loadTabData(sumFragment.viewPager.getCurrentItem());
    }
}
