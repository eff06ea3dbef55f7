/*
 * Fills title, subtitle, icon and colours on the horizontal and vertical item views of a
 * setting-view library. The static setters return the view they were given, so calls can be
 * chained. The two instance methods use the Context given to the constructor to build list
 * entries, each paired with a new BasicItemViewH, and append them to a list the caller owns. Every
 * method sets the icon only when the drawable resource id is above 0.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.view.View;

import com.tallalix.settingview.lib.a.a_2;
import com.tallalix.settingview.lib.a.b;
import com.tallalix.settingview.lib.item.BasicItemViewH;
import com.tallalix.settingview.lib.item.BasicItemViewV;
import com.briteren.curato.R;

import java.util.List;

public class SettingViewUtil {

    /**
     * Only addItem and addBoldItem use this context. The static setters take their own.
     */
    private Context context;

    public SettingViewUtil(Context context) {
        this.context = context;
    }


    /**
     * A value of -1 hides the subtitle. Any other number is shown as decimal text, e.g. 42 becomes
     * "42".
     */
    public static BasicItemViewH setLongItem(Context context, BasicItemViewH viewH, CharSequence title, long charSequence, int drawable) {
        viewH.getmTitle().setText(title);
        if (charSequence == -1) {
            viewH.getmSubTitle().setVisibility(View.GONE);
        } else {
            viewH.getmSubTitle().setVisibility(View.VISIBLE);
            viewH.getmSubTitle().setText(charSequence + "");
        }
        // An id of 0 or below leaves the view's current icon unchanged.
        if (drawable > 0) {
            viewH.getmDrawable().setImageResource(drawable);
        }
        return viewH;
    }

    public static BasicItemViewH setStringItem(Context context, BasicItemViewH viewH, CharSequence title, String charSequence, int drawable) {
        viewH.getmTitle().setText(title);
        // Concatenating with "" makes a null string appear as the text "null".
        viewH.getmSubTitle().setText(charSequence + "");
        // Hides the arrow and applies the 333333/888888 title and subtitle colour resources.
        // setStringItemPlain does the same but leaves the arrow alone.
        viewH.setArrowDisplay(false);
        viewH.setTitleColor(context.getResources().getColor(R.color.C333333));
        viewH.setSubTitleColor(context.getResources().getColor(R.color.C888888));
        if (drawable > 0) {
            viewH.getmDrawable().setImageResource(drawable);
        }
        return viewH;
    }

    public static BasicItemViewH setStringItemWithColor(Context context, BasicItemViewH viewH, CharSequence title, String charSequence, int drawable, int color) {
        viewH.getmTitle().setText(title);
        viewH.getmSubTitle().setText(charSequence + "");
        viewH.setArrowDisplay(false);
        viewH.setTitleColor(context.getResources().getColor(R.color.C333333));
        // The colour argument is an already resolved colour value, not a resource id.
        viewH.setSubTitleColor(color);
        if (drawable > 0) {
            viewH.getmDrawable().setImageResource(drawable);
        }
        return viewH;
    }

    /**
     * Sets the CharSequence as given, so styled text keeps its spans. Colours and arrow are left
     * unchanged.
     */
    public static BasicItemViewH setCharItem(BasicItemViewH viewH, CharSequence title, CharSequence charSequence, int drawable) {
        viewH.getmTitle().setText(title);
        viewH.getmSubTitle().setText(charSequence);
        if (drawable > 0) {
            viewH.getmDrawable().setImageResource(drawable);
        }
        return viewH;
    }

    public static BasicItemViewV setCharItemVertical(BasicItemViewV viewH, CharSequence title, CharSequence charSequence, int drawable) {
        viewH.getmTitle().setText(title);
        viewH.getmSubTitle().setText(charSequence);
        if (drawable > 0) {
            viewH.getmDrawable().setImageResource(drawable);
        }
        return viewH;
    }

    public static BasicItemViewH setStringItemPlain(Context context, BasicItemViewH viewH, CharSequence title, String charSequence, int drawable) {
        viewH.getmTitle().setText(title);
        viewH.getmSubTitle().setText(charSequence + "");
        viewH.setTitleColor(context.getResources().getColor(R.color.C333333));
        viewH.setSubTitleColor(context.getResources().getColor(R.color.C888888));
        if (drawable > 0) {
            viewH.getmDrawable().setImageResource(drawable);
        }
        return viewH;
    }

    /**
     * Each call adds exactly one entry to mItems, with a fresh BasicItemViewH made from the stored
     * context.
     */
    public void addItem(List<b> mItems, CharSequence itemTitle, CharSequence subItemTitle, int drawable, boolean displayArrow) {
        b sampleItem = new b();
        a_2 simpleItemContent = new a_2();
        simpleItemContent.a(itemTitle);
        simpleItemContent.b(subItemTitle);
        if (drawable > 0) {
            simpleItemContent.d(context.getResources().getDrawable(drawable));
        }
        simpleItemContent.a(displayArrow);
        sampleItem.a(simpleItemContent);
        BasicItemViewH itemH = new BasicItemViewH(context);
        sampleItem.a(itemH);
        mItems.add(sampleItem);
    }

    public void addBoldItem(List<b> mItems, CharSequence itemTitle, CharSequence subItemTitle, int drawable, boolean displayArrow, boolean hasBoldContent) {
        b sampleItem = new b();
        a_2 simpleItemContent = new a_2();
        simpleItemContent.a(itemTitle);
        // Same steps as addItem, plus the 333333/888888 colour resources. When hasBoldContent is
        // true, an extra call is made with 14 before the subtitle is set.
        if (hasBoldContent) {
            simpleItemContent.d(14);
        }
        simpleItemContent.b(subItemTitle);
        simpleItemContent.b(context.getResources().getColor(R.color.C333333));
        simpleItemContent.c(context.getResources().getColor(R.color.C888888));
        if (drawable > 0) {
            simpleItemContent.d(context.getResources().getDrawable(drawable));
        }
        simpleItemContent.a(displayArrow);
        sampleItem.a(simpleItemContent);
        BasicItemViewH itemH = new BasicItemViewH(context);
        sampleItem.a(itemH);
        mItems.add(sampleItem);
    }
}
