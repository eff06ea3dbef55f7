/*
 * Popup with a scrollable text field, a remaining-characters counter and a send button that passes
 * the raw, untrimmed text to an OnReportSendListener. A WordCountWatcher keeps the counter current
 * by reading inputArea, maxLength and countText straight from this object, which is why those
 * fields are package-private. resetInput empties the field and sets the counter back to the full
 * allowance.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BasePopup;

public class ReportInputPopup extends BasePopup implements View.OnClickListener {


	/**
	 * EditText.
	 */
	EditText inputArea;

	TextView countText;
	/**
	 * Counter base: with 30 characters typed the watcher shows 70, and at 100 or more it shows 0.
	 */
	int maxLength = 100;

	private TextView sendButton;

	/**
	 * 发送监听.
	 */
	public OnReportSendListener listener;

	private View contentView;
	/**
	 * Field initializers run after super() returns and before initViews, so both this watcher and
	 * maxLength are set by the time the text field gets its listener.
	 */
	TextWatcher textWatcher = new WordCountWatcher(this);

	/**
	 * 构造函数.
	 * @param activity activity
	 */
	public ReportInputPopup(Activity activity) {
		super(activity);
		// 初始化界面
		initViews();
		// 绑定监听器
		bindListeners();
	}

	/**
	 * 滑动动画.
	 * @see
	 * BasePopup#createAnimation()
	 */
	@Override
	protected Animation createAnimation() {
		return super.createSlideAnimation(800, 0, 600);
	}

	/**
	 * 蒙层点击退出时处理.
	 * @see
	 * BasePopup#getDismissArea()
	 */
	@Override
	protected View getDismissArea() {
		return contentView.findViewById(R.id.dismiss_area);
	}

	/**
	 * inputText.
	 * @return String
	 */
	public String getInputText() {
		return inputArea.getText().toString().trim();
	}

	private void initViews() {
		this.inputArea = (EditText) contentView.findViewById(R.id.input_area);
		this.sendButton = (TextView) contentView.findViewById(R.id.send_btn);
		this.countText = (TextView) contentView.findViewById(R.id.txt_len);
		inputArea.addTextChangedListener(textWatcher);
		inputArea.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * create.
	 * @return view
	 */
	@Override
	public View createContentView() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.report_input_area_popup_window, null);
		return contentView;
	}

	/**
	 * mainView.
	 * @return view
	 * @see
	 * BasePopup#getMainView()
	 */
	@Override
	public View getMainView() {
		return findView(R.id.popup_main);
	}

	/**
	 * close.
	 * @see com.briteren.curato.base.BasePopup#onDismissCleanup()
	 */
	@Override
	protected void onDismissCleanup() {
		// Adds nothing to the base cleanup, so the typed text and the counter are kept across a
		// dismiss.
		super.onDismissCleanup();
	}

	/**
	 * OnClick事件.
	 * View.OnClickListener
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_btn) {
			if (listener != null) {
				// Sends getContent, the untrimmed text, unlike getInputText, which trims. With no
				// listener set, the tap does nothing.
				listener.onSend(getContent());
			}
		}
	}

	private void bindListeners() {
		this.sendButton.setOnClickListener(this);
	}

	public void resetInput() {
		inputArea.setText("");
		countText.setText(maxLength + "");
	}

	public EditText getInputArea() {
		return inputArea;
	}

	private String getContent() {
		return inputArea.getText().toString();
	}

	public void setOnSendListener(OnReportSendListener listener) {
		this.listener = listener;
	}

	/**
	 * OnReportSendListener.
	 */
	public interface OnReportSendListener {
		/**
		 * send.
		 * @param content content
		 */
		void onSend(String content);
	}

}
