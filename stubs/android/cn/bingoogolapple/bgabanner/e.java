// Stand-in for BGABanner's image helper (short name e): makes the ImageView for one banner page.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class e {

    private e() {
    }

    /** An ImageView showing the drawable resId with the given scale type, filling its page. */
    public static ImageView a(Context context, int resId, ImageView.ScaleType scaleType) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setImageResource(resId);
        view.setScaleType(scaleType);
        return view;
    }
}
