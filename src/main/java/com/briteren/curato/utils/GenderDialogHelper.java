/*
 * Shows a two-option gender dialog with male at index 0 and female at index 1, pre-checked from
 * the setting item's current subtitle; GenderChoiceListener writes the choice back to the item and
 * to the shared selectedIndex.
 */
package com.briteren.curato.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.briteren.curato.R;
import com.briteren.curato.view.CSettingItemView;

public class GenderDialogHelper {

    /**
     * Static and shared by every dialog; written only by GenderChoiceListener and kept after the
     * dialog closes.
     */
    static int selectedIndex;
    public static void showGenderDialog(Context context, final CSettingItemView mSelfGenderItem) {
        String female = context.getString(R.string.common_female);
        String common_male = context.getString(R.string.common_male);

        // Index 0 is checked when the subtitle equals the male label; any other text, including
        // empty, checks female.
        int mEnabledColor = common_male.equals(mSelfGenderItem.getSubTitleText()) ? 0 : 1;

        final String[] sexVals = { common_male, female };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
        builder.setSingleChoiceItems(sexVals, mEnabledColor,
                new GenderChoiceListener(mSelfGenderItem, sexVals));
        // 设置一个单项选择下拉框
        // 第一个参数指定我们要显示的一组下拉单选框的数据集合
        // 第二个参数代表索引，指定默认哪一个单选框被勾选上
        // 第三个参数给每一个单选项绑定一个监听器
        builder.create().show();
    }
}
