/*
 * Abstract full-screen search popup with a text box, clear and cancel buttons, a results list, and
 * a mask that shows while the box is empty. Subclasses supply the adapter and the search and
 * select actions. Each text change goes to SearchTextWatcher, which swaps the mask and list, calls
 * onSearch, then creates or refreshes the adapter. Closing goes through
 * PopupSlideHelper.dismissPopup, and the dismiss listener then calls slideIn. Several fields are
 * package-visible so the watcher and dismiss listener can reach them.
 */
package com.briteren.curato.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.utils.PopupSlideHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class SearchPopup extends PopupWindow implements View.OnClickListener {

    private TextView cancelButton;
    ImageView clearButton;
    private EditText searchInput;
    private View contentView;
    XRecyclerView resultList;
    View alphaMask;
    /**
     * Null until the first text change, when the watcher fills it from createAdapter; later
     * changes only refresh it.
     */
    RecyclerView.Adapter adapter;
    PopupSlideHelper helper;
    /**
     * Created in the field initializer, before the constructor body finds the views. It touches
     * them only from callbacks, which start once it is registered at the end of the constructor.
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);

    public SearchPopup(Context context, View anchorLayout, RelativeLayout rootLayout) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_search_mail, null);

        searchInput = contentView.findViewById(R.id.popup_window_et_search);
        clearButton = contentView.findViewById(R.id.popup_window_iv_delete);
        searchInput.setFocusable(true);
        cancelButton = contentView.findViewById(R.id.popup_window_tv_cancel);
        resultList = contentView.findViewById(R.id.popup_window_lv);
        alphaMask = contentView.findViewById(R.id.popup_window_v_alpha);

        resultList.setPullRefreshEnabled(false);
        resultList.setLoadingMoreEnabled(false);
        resultList.setLayoutManager(new LinearLayoutManager(context));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        helper = new PopupSlideHelper(anchorLayout, rootLayout, 0, 0, context, this);

        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        alphaMask.setOnClickListener(this);

        setOnDismissListener(new SearchDismissListener(this));


        searchInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text goes through the watcher just as typing does, so it brings back
            // the mask, hides the list and clear icon, and calls onSearch with an empty keyword.
            case R.id.popup_window_iv_delete: //删除输入的文字
                searchInput.setText("");
                break;
            case R.id.popup_window_tv_cancel:
                helper.dismissPopup();
                break;
            case R.id.popup_window_v_alpha:
                helper.dismissPopup();
                break;
        }
    }

    public void dismissPopup() {
        helper.dismissPopup();
    }

    public abstract BaseRecyclerAdapter createAdapter();

    public abstract void onSearch(String keyword);

    public abstract void onSelect(String keyword);

    public void clearSearch() {
        searchInput.setText("");
        helper.slideOut();
    }
}
