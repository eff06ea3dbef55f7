/*
 * Reply screen for a mail passed in the arguments: it pre-fills the receiver name, a prefixed
 * title and a quoted body, then sends the edited title and content to the original sender. The
 * right title button validates the input and calls replyPresenter.sendMessage. On success it shows
 * a toast, posts "reply mail success" on EventBus and closes. The presenter is created in
 * initViews and only reaches replyPresenter if it hands itself back through setPresenter, which
 * has to happen before any send.
 */
package com.briteren.curato.fragment.mail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.ui.message.compose.MessageComposeContract;
import com.briteren.curato.ui.message.compose.MessageComposePresenter;
import com.briteren.curato.ui.message.compose.MessageComposer;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MailReplyFragment extends BackHandledFragment implements
		View.OnClickListener, View.OnFocusChangeListener, MessageComposeContract.View2 {

	private View rootView;
	private TextView receiverView; // 接收人 name  sender

	private EditText titleInput;
	private TextView titleHintView;
	private EditText contentInput;

	private MailListBean mailBean;
	private MessageComposeContract.Presenter replyPresenter;

	@Override
	public void setPresenter(MessageComposeContract.Presenter presenter) {
		attachPresenter((MessageComposeContract.Presenter) presenter);
	}

	/**
	 * The "mailbean" key is read back in initViews.
	 */
	public static MailReplyFragment newInstance(MailListBean mail) {
		MailReplyFragment fragment = new MailReplyFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mailbean", mail);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onSendSuccess() {
		ToastUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.mail_send_success));
		// MailDetailFragment closes itself when it receives this tag.
		EventBus.getDefault().post("reply mail success");
		closeActivity();
	}

	@Override
	public void onSendError() {
		ToastUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.mail_send_failure));
	}

	public void attachPresenter(MessageComposeContract.Presenter presenter) {
        replyPresenter = presenter;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		// Built before bindData and bindListeners; nothing here uses replyPresenter until the send
		// button is pressed.
		new MessageComposePresenter(this, new MessageComposer());
		// 绑定数据
		this.rootView = rootView;

		mailBean = (MailListBean) getArguments().getSerializable("mailbean");

		initTitleBar(); // 初始化头部
		bindData();
		bindListeners();// 绑定点击事件
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		receiverView = rootView.findViewById(R.id.tvReceive);
		titleInput = rootView.findViewById(R.id.etTitle);
		titleHintView = rootView.findViewById(R.id.titleView);
		contentInput = rootView.findViewById(R.id.etContent);

		receiverView.setText(mailBean.name);

		String re = ResourceUtils.getString(getActivity(), R.string.mail_reply_reply_title_hint);
		// A title that already begins with the reply prefix is kept as it is, so replying to a
		// reply does not stack prefixes.
		if (mailBean.title.startsWith(re)) {
			titleInput.setText(mailBean.title);
		} else {
			String title = String.format(
					ResourceUtils.getString(activity, R.string.mail_reply_reply_title),
					mailBean.title);
			titleInput.setText(title);
		}

		// The template takes the sender name, the send time, the name again and the title, in that
		// order; the original content is then appended after it.
		String content = String.format(
				ResourceUtils.getString(activity, R.string.mail_reply_reply_content),
				mailBean.name, mailBean.create_time,
				mailBean.name, mailBean.title);
		content += mailBean.content;// 拼接内容
		contentInput.setText(content);
	}

	/**
	 * 初始化头部
	 */
	private void initTitleBar() {
		String res = getResources().getString(R.string.mail_detail_reply_title);
		titleText.setText(res);

		titleRight.setText(R.string.mail_reply_right);
		titleRight.setVisibility(View.VISIBLE);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);

		titleHintView.setOnClickListener(this);
		titleInput.setOnFocusChangeListener(this);
		contentInput.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.etTitle:
			// When the title loses focus, the hint overlay returns, the cursor moves to the start
			// and the keyboard closes.
			if (!hasFocus) {
				titleHintView.setVisibility(View.VISIBLE);
				titleInput.setSelection(0);
                AppUtils2.hideKeyboard(v);
			}
			break;
		case R.id.etContent:
			if (!hasFocus) {
				AppUtils2.hideKeyboard(v);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == titleLeft) {
			// Back reports RESULT_OK and finishes without sending.
			activity.setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else if (v == titleRight) {
            AppUtils2.hideKeyboard(rootView);
            sendReply();
		} else if (v == titleHintView) {
			// Tapping the overlay hides it and puts the cursor at the end of the title, ready for
			// editing.
			titleHintView.setVisibility(View.GONE);
			titleInput.setSelection(titleInput.getText().length());
			titleInput.requestFocus();
            AppUtils2.showKeyboardFor(titleInput);
		}
	}

	/**
	 * 发送
	 */
	private void sendReply() {
		// The title is trimmed but the content is not, so a whitespace-only body passes the empty
		// check.
		String title = titleInput.getText().toString().trim();
		String content = contentInput.getText().toString();
		// 验证标题
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.mail_reply_reply_title_not_empty));
			return;
		}
		// 验证内容
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.mail_reply_reply_content_not_empty));
			return;
		}

		// Counted after trimming: 120 characters are accepted, 121 are rejected with a toast.
		if (title.length() > 120) {
            ToastUtils.showToast(activity, AppUtils2.getString(R.string.mail_create_title_limit));
			return;
		}
        AppUtils2.hideKeyboard(rootView);
		// 发送
		replyPresenter.sendMessage(activity, title, content, mailBean.sender);
	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mail_reply;
	}
}
