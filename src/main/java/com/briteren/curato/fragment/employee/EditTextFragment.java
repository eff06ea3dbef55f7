/*
 * Lets the user edit one text value in a single screen: a name (type 0), a remark (type 1) or a
 * mail address (type 2). Only the matching input is shown, with a count of characters left.
 * newInstance stores the starting text and the type in the arguments. initViews reads them, picks
 * the visible field and its limit, and attaches TextCountWatcher to all three inputs. Tapping the
 * right icon checks the visible field, posts an EditResult with the type and text on the default
 * EventBus, then calls closeActivity; the subscriber routes the result by its type.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EditTextFragment extends BackHandledFragment implements View.OnClickListener {

    /**
     * Selects which input is shown, counted and checked; only 0, 1 and 2 are handled, so any other
     * value leaves the inputs at their layout visibility and makes the right icon do nothing.
     */
    private int type;
    private String content;
    private EditText nameInput, mailInput, remarkInput;
    /**
     * Used only for the counter text, e.g. with a limit of 30 and 12 characters typed, the counter
     * shows 18.
     */
    private int maxLength;
    private TextView tvTextNum;

    /**
     * content becomes both the starting text and the counter base, so it must be non-null for
     * types 0 to 2, because initViews calls content.length() on it.
     */
    public static EditTextFragment newInstance(String content, int type) {
        EditTextFragment fragment = new EditTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        titleLeft.setOnClickListener(this);

        rightIcon.setOnClickListener(this);
        rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
        rightIcon.setVisibility(View.VISIBLE);
        // Without arguments, type stays 0 and content stays null, and case 0 then dereferences
        // content.
        if (getArguments() != null) {
            Bundle b = getArguments();
            type = b.getInt("type");
            content = b.getString("content");
        }
        tvTextNum = findViewChecked(R.id.tvTextNum);
        nameInput = findViewChecked(R.id.etName);
        mailInput = findViewChecked(R.id.etMail);
        remarkInput = findViewChecked(R.id.etRemark);
        // Each case shows one input, hides the other two, sets the limit, fills in the starting
        // text and moves focus there. For example, a remark "hello" starts the counter at 100 - 5
        // = 95.
        switch (type) {
            case 0:
                titleText.setText(R.string.staff_str16);
                nameInput.setVisibility(View.VISIBLE);
                tvTextNum.setVisibility(View.VISIBLE);
                remarkInput.setVisibility(View.GONE);
                mailInput.setVisibility(View.GONE);
                maxLength = 30;
                // The counter is set by hand because the watchers are attached only after the
                // switch, so setText here does not trigger them.
                tvTextNum.setText((maxLength - content.length()) + "");
                nameInput.setText(content);
                nameInput.setFocusable(true);
                nameInput.setFocusableInTouchMode(true);
                nameInput.requestFocus();
                AppUtils2.toggleKeyboard(activity);
                break;
            case 1:
                titleText.setText(R.string.staff_str17);
                nameInput.setVisibility(View.GONE);
                mailInput.setVisibility(View.GONE);
                remarkInput.setVisibility(View.VISIBLE);

                tvTextNum.setVisibility(View.VISIBLE);
                maxLength = 100;
                remarkInput.setText(content);
                tvTextNum.setText((maxLength - content.length()) + "");
                remarkInput.setFocusable(true);
                remarkInput.setFocusableInTouchMode(true);
                remarkInput.requestFocus();
                AppUtils2.toggleKeyboard(activity);
                break;
            case 2:
                titleText.setText(R.string.staff_str25);
                mailInput.setVisibility(View.VISIBLE);
                nameInput.setVisibility(View.GONE);
                remarkInput.setVisibility(View.GONE);
                tvTextNum.setVisibility(View.VISIBLE);
                maxLength = 40;
                tvTextNum.setText((maxLength - content.length()) + "");
                mailInput.setText(content);
                mailInput.setFocusable(true);
                mailInput.setFocusableInTouchMode(true);
                mailInput.requestFocus();
                AppUtils2.toggleKeyboard(activity);
                break;
        }
        // Every input gets its own watcher, but all of them write to the same tvTextNum using the
        // shared maxLength, so only the visible input ever changes the counter.
        nameInput.addTextChangedListener(new TextCountWatcher());
        mailInput.addTextChangedListener(new TextCountWatcher());
        remarkInput.addTextChangedListener(new TextCountWatcher());
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_text;
    }

    /**
     * The return arrow closes without posting anything; the right icon validates and posts
     * according to type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.iv_right:
                switch (type) {
                    case 0:
                        // An empty field flashes and returns, so nothing is posted and the screen
                        // stays open.
                        if (TextUtils.isEmpty(nameInput.getText().toString())) {
                            AppUtils2.flashBackground(nameInput);
                            return;
                        }
                        EditResult result = new EditResult();
                        result.content = nameInput.getText().toString();
                        result.type = type;
                        // The result is posted before closeActivity; the receiver tells name,
                        // remark and mail apart only by result.type.
                        EventBus.getDefault().post(result);
                        closeActivity();
                        break;
                    case 1:
                        if (TextUtils.isEmpty(remarkInput.getText().toString())) {
                            AppUtils2.flashBackground(remarkInput);
                            return;
                        }
                        result = new EditResult();
                        result.content = remarkInput.getText().toString();
                        result.type = type;
                        EventBus.getDefault().post(result);
                        closeActivity();
                        break;
                    case 2:
                        if (TextUtils.isEmpty(mailInput.getText().toString())) {
                            AppUtils2.flashBackground(mailInput);
                            return;
                        }
                        // 验证邮箱的正确性
                        if (!TextUtils.isEmpty(mailInput.getText().toString()) &&
                                !AppUtils.isValidEmail(mailInput.getText().toString())) {
                            // An address rejected by AppUtils.isValidEmail shows a long toast and
                            // keeps the screen open for correction.
                            ToastUtils.showLongToast(activity, R.string.common_email_not_right);
                            return;
                        }
                        result = new EditResult();
                        result.content = mailInput.getText().toString();
                        result.type = type;
                        EventBus.getDefault().post(result);
                        closeActivity();
                        break;
                }
                break;
        }
    }

    /**
     * 传递的结果实体类
     */
    public class EditResult {
        /**
         * Carries the fragment's type so one subscriber can route the edit. Being a non-static
         * inner class, each EditResult also holds a reference to the fragment that created it.
         */
        public int type;
        public String content;
    }

    class TextCountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes from the whole text rather than the change, e.g. deleting two characters
            // from a 10-character name gives 30 - 8 = 22.
            tvTextNum.setText((maxLength - s.toString().length()) + "");
        }
    }

}
