/*
 * Lets the user pick recipients as chips from an employee list and shows them either in an
 * editable ChipsInput or as one line of names. loadEmployees flattens an employee department tree
 * into employees, turns each entry into a ChipItem and hands that list to chipsInput as its filter
 * source, while setChips fills the selection. A host screen calls setListener with its own input
 * views, and applyInputState then swaps between this view and those views, recording the mode in
 * inputStatus. Clicks and chip events go to listener objects that the constructor builds, each
 * given this view.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.chips.model.ChipItem;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.b.b;

import java.util.ArrayList;
import java.util.List;

public class EMailInputView extends LinearLayout {
    private TextView titleText, widthText, countText, contentText, bottomText;
    ChipsInput chipsInput;
    ImageView imageView;
    LinearLayout layout;
    /**
     * 输入框状态
     */
    private boolean inputStatus;
    OnViewClickListener onViewClickListener;
    /**
     * Filled by loadEmployees and never cleared in this class, so it grows with each call.
     */
    List<EmployeeBean.OneEmployeeBean> employees;
    /**
     * Filter source handed to chipsInput; it is built from employees and, like it, only ever
     * appended to.
     */
    private List<ChipItem> chips;
    /**
     * Set only by setListener and null until then, which makes notifyChipsChanged do nothing.
     */
    InputStateListener inputStateListener;

    public EMailInputView(Context context) {
        this(context, null);
    }

    public EMailInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_email_input, this, true);
        widthText = (TextView) findViewById(R.id.tvWidth);
        titleText = (TextView) findViewById(R.id.tvTitle);
        countText = (TextView) findViewById(R.id.tvNum);
        contentText = (TextView) findViewById(R.id.tvContent);
        imageView = (ImageView) findViewById(R.id.image);
        bottomText = (TextView) findViewById(R.id.tvDown);
        chipsInput = (ChipsInput) findViewById(R.id.chips_input);
        layout = (LinearLayout) findViewById(R.id.singleLayout);
        chips = new ArrayList<>();
        employees = new ArrayList<>();

        // Each listener object receives this view; the handling for its events lives in its own
        // class.
        chipsInput.a(new EMailChipsListener(this));

        bottomText.setOnClickListener(new EMailClearClickListener(this));
        layout.setOnClickListener(new EMailToggleClickListener(this));
        imageView.setOnClickListener(new EMailItemClickListener(this));
    }

    public void setListener(RelativeLayout relativeLayout, EMailInputView inputView, EditText edit, View lineView) {
        // Each call replaces the previous callback, which is built from the host's three views and
        // inputView.
        inputStateListener = new EMailInputCallback(this, relativeLayout, edit, lineView, inputView);
    }

    // 应用输入状态
    final void applyInputState(boolean isInputMode, RelativeLayout mailInput, EditText inputEdit, View lineView, EMailInputView mailInputView) {
        // Input mode hides the host's own input row and pins this view to the fixed height
        // R.dimen.height1. Content mode reverses each step and restores WRAP_CONTENT.
        if (isInputMode) {
            inputStatus = true;
            // 编辑框模式
            bottomText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.INVISIBLE);

            mailInput.setVisibility(View.GONE);
            inputEdit.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);

            // 设置高度
            ViewGroup.LayoutParams params = mailInputView.getLayoutParams();
            params.height = (int) AppUtils2.getDimension(R.dimen.height1);
            mailInputView.setLayoutParams(params);
        } else {
            inputStatus = false;
            // 内容模式
            clearChips();

            bottomText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);

            // 隐藏键盘
            AppUtils2.hideKeyboard(mailInput);

            // 重置高度
            ViewGroup.LayoutParams params = mailInputView.getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            mailInputView.setLayoutParams(params);

            mailInput.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    public boolean getInputStatus() {
        return this.inputStatus;
    }

    // 通知输入内容改变
    public void notifyChipsChanged() {
        if (inputStateListener != null)
            inputStateListener.onChipsChanged();
    }

    // 仅显示名字
    public void setSingleMode() {
        // Single mode shows layout with the joined names and hides both the chip editor and the
        // image button; nothing in this class switches back.
        layout.setVisibility(View.VISIBLE);
        chipsInput.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        updateSingleText();
    }

    // 根据已选内容更新界面
    private void updateSingleText() {
        // Joins chip.e() of every selected chip with 、 between them, so three chips A, B and C
        // give A、B、C; the last one gets no separator.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < chipsInput.getSelectedChipList().size(); i++) {
            b chip = (b) chipsInput.getSelectedChipList().get(i);

            if (i == chipsInput.getSelectedChipList().size() - 1)
                buffer.append(chip.e());
            else
                buffer.append(chip.e() + "、");
        }

        String names = buffer.toString();
        widthText.setText(names);
        // layout.getMeasuredWidth() is 0 until layout has been measured, so on a first pass any
        // non-empty text counts as too wide.
        float viewWidth = layout.getMeasuredWidth();
        // widthText carries the full string only to be measured; its width decides whether
        // contentText needs the count suffix.
        widthText.measure(-2, -2);
        float textWidth = widthText.getMeasuredWidth();
        contentText.setText(names);
        // When the names overflow, countText shows the total, e.g. 12 selected chips give "
        // 等12人"; otherwise the count is hidden.
        if (textWidth > viewWidth) {
            countText.setText("  " + "等" + chipsInput.getSelectedChipList().size() + "人");
            countText.setVisibility(View.VISIBLE);
        } else countText.setVisibility(View.GONE);
    }

    public void clearChips() {
        chipsInput.b();
    }

    public void refreshChips() {
        chipsInput.c();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
        invalidate();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void loadEmployees(List<EmployeeBrosweBean> model, int type) {
        // Type 1 collects users from the whole tree, and type 2 only from the department whose id
        // matches the session's department id; any other type collects nothing new.
        if (type == 1) {
            collectUsers(model);
        } else if (type == 2) {
            collectUsersById(model, UserSession.getDepartmentId(getContext()));
        }

        // Every entry in employees becomes a chip, including entries from earlier calls, so a
        // second call adds those earlier employees to chips again.
        for (EmployeeBean.OneEmployeeBean bean : employees) {
            chips.add(new ChipItem(bean.id, bean.name, false, 1));
        }
        chipsInput.setFilterableList(chips);
    }

    public void setChips(List<ChipItem> list, boolean screenFilter) {
        chipsInput.a();
        // screenFilter chooses one of two fixed background colours, applied to chipsInput before
        // any chip is added.
        ColorStateList color = ColorStateList.valueOf(Color.parseColor(screenFilter ? "#F0EEFF" : "#E7FEFF"));
        chipsInput.setChipBackgroundColor(color);
        b chip;

        // Each ChipItem is passed to chipsInput.a as a b, in list order.
        for (int i = 0; i < list.size(); i++) {
            chip = list.get(i);
            chipsInput.a(chip);
        }
    }

    private void collectUsers(List<EmployeeBrosweBean> data) {
        // Depth-first walk: a null or empty list ends the recursion, and each node adds its
        // userList before descending into its children.
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            EmployeeBrosweBean bean = data.get(i);

            if (bean.userList != null && !bean.userList.isEmpty()) {
                employees.addAll(bean.userList);
            }

            collectUsers(bean.children);
        }
    }

    private void collectUsersById(List<EmployeeBrosweBean> data, String id) {
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                EmployeeBrosweBean bean = data.get(i);

                // A node with a null id throws here, and a null target matches nothing.
                if (bean.id.equals(id)) {
                    if (bean.userList != null && !bean.userList.isEmpty()) {
                        employees.addAll(bean.userList);
                    }
                    // On a match, the node's users and its whole subtree are collected and the
                    // scan of this sibling list stops; break does not stop the parent levels,
                    // which keep scanning their other children.
                    collectUsers(bean.children);
                    break;
                } else {
                    // A non-matching node is searched further down for a matching descendant.
                    if (bean.children != null && !bean.children.isEmpty()) {
                        collectUsersById(bean.children, id);
                    }
                }
            }
        }
    }

    /**
     * Callbacks for clicks, chip additions and chip removals; the host sets them through
     * setOnViewClickListener.
     */
    public interface OnViewClickListener {
        void onViewClick(View view);

        void onChipAdded(ChipItem chip);

        void onChipRemoved(ChipItem chip);

        void onMoreClick();
    }

    /**
     * Callbacks for text, focus and chip changes; this class itself calls only onChipsChanged,
     * through notifyChipsChanged.
     */
    public interface InputStateListener {
        void onTextChanged(CharSequence text);

        void onInputFocus(View view, boolean hasFocus);

        void onChipsChanged();
    }
}
