// Stand-in for SettingView (tallalix)'s setting item, under the obfuscated name lib.a.b: pairs an
// item content (a_2) with the row view that shows it; a BasicItemViewH/V row is filled from the
// content as soon as both are set.
package com.tallalix.settingview.lib.a;

import android.view.View;

import com.tallalix.settingview.lib.item.BasicItemViewH;
import com.tallalix.settingview.lib.item.BasicItemViewV;

public class b {
    private a_2 content;
    private View itemView;

    public void a(a_2 content) {
        this.content = content;
        bind();
    }

    public void a(View itemView) {
        this.itemView = itemView;
        bind();
    }

    private void bind() {
        if (content == null || itemView == null) {
            return;
        }
        if (itemView instanceof BasicItemViewH) {
            ((BasicItemViewH) itemView).bindItem(content);
        } else if (itemView instanceof BasicItemViewV) {
            ((BasicItemViewV) itemView).bindItem(content);
        }
    }
}
