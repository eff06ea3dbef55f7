/*
 * Review popup with two layouts in one view: a comment field with either an agree or a reject
 * button, and a password field with a confirm button. switchMode picks the layout and the field
 * that gets focus. The buttons hand the comment, plus the password in confirm mode, to the
 * OnApplyInputListener, and notify opens SafeCodeActivity. onCloseCleanup later unfocuses the
 * field that switchMode chose and hides the keyboard for it.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.SafeCodeActivity;
import com.briteren.curato.base.BasePopup;
import com.briteren.curato.utils.KeyboardUtils;

public class CheckApplyInputPopup extends BasePopup implements View.OnClickListener {

	private EditText inputArea;
	private EditText passwordInput;
	/**
	 * Set only by the two show*Mode methods. onCloseCleanup dereferences it, so it stays null
	 * until switchMode has run.
	 */
	private EditText focusedInput;

	private TextView agreeButton;
	private TextView rejectButton;
	private TextView notifyButton;
	private TextView confirmButton;
	private LinearLayout commentLayout;
	private LinearLayout checkLayout;

	private OnApplyInputListener listener;

	/**
	 * Assigned only in createContentView and read by initViews and getDismissArea. It has no field
	 * initializer, so a value stored while the super constructor runs is not reset when the
	 * subclass fields are initialized.
	 */
	private View contentView;

	/**
	 * 构造函数，初始化界面，在子类调用的super()之后父类也立即就调用了。
	 * @param activity activity.
	 */
	public CheckApplyInputPopup(Activity activity) {
		// initViews and bindClickListeners follow super so that contentView is already inflated,
		// and bindClickListeners needs the button fields that initViews fills.
		super(activity);
		// 初始化界面
		initViews();
		// 绑定监听器
		bindClickListeners();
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
	 * 点击的区域时退出popup window.
	 * @see BasePopup#getDismissArea()
	 */
	@Override
	protected View getDismissArea() {
		return contentView.findViewById(R.id.dismiss_area);
	}

	/**
	 * 输入.
	 * @return String类型的输入.
	 */
	public String getInputText() {
		// Trimmed, unlike the text handed to onApply in onClick, which keeps leading and trailing
		// whitespace.
		return inputArea.getText().toString().trim();
	}

	private void initViews() {
		this.inputArea = (EditText) contentView.findViewById(R.id.input_area);
		this.agreeButton = (TextView) contentView.findViewById(R.id.agree);
		this.rejectButton = (TextView) contentView.findViewById(R.id.reject);
		this.confirmButton = (TextView) contentView.findViewById(R.id.confirm);
		this.notifyButton = (TextView) contentView.findViewById(R.id.notify);
		this.commentLayout = (LinearLayout) contentView.findViewById(R.id.comment_con);
		this.checkLayout = (LinearLayout) contentView.findViewById(R.id.check_con);
		this.passwordInput = (EditText) contentView.findViewById(R.id.pw_area);
		this.inputArea.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * 创建界面.
	 * @return view.
	 */
	@Override
	public View createContentView() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.check_apply_input_area_popup_window, null);
		return contentView;
	}

	/**
	 * 获取界面.
	 * @see
	 * BasePopup#getMainView()
	 */
	@Override
	public View getMainView() {
		return findView(R.id.popup_main);
	}

	/**
	 * 监听器.
	 * View.OnClickListener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reject:
				if (listener != null) {
					// Reject and agree send the same arguments, the untrimmed comment and an empty
					// password, so the listener cannot tell them apart from these values alone.
					listener.onApply(inputArea.getText().toString(), "");
				}
				break;
			case R.id.agree:
				if (listener != null) {
					listener.onApply(inputArea.getText().toString(), "");
				}
				break;
			case R.id.confirm:
				if (listener != null) {
					// Only confirm mode passes the password. The comment text is sent too, even
					// though its layout is hidden in this mode.
					listener.onApply(inputArea.getText().toString(), passwordInput.getText().toString());
				}
				break;
			case R.id.notify:
				// Opens SafeCodeActivity from the host activity; this branch neither calls the
				// listener nor dismisses the popup.
				Intent intent = new Intent(activity, SafeCodeActivity.class);
				activity.startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * 同意或拒绝的显示方式.
	 * @param isAgree 是否同意.
	 */
	private void showAgreeOrRejectMode(boolean isAgree) {
		this.commentLayout.setVisibility(View.VISIBLE);
		this.checkLayout.setVisibility(View.GONE);
		if (isAgree) {
			this.agreeButton.setVisibility(View.VISIBLE);
			this.rejectButton.setVisibility(View.GONE);
			this.confirmButton.setVisibility(View.GONE);
		} else {
			this.agreeButton.setVisibility(View.GONE);
			this.rejectButton.setVisibility(View.VISIBLE);
			this.confirmButton.setVisibility(View.GONE);
		}
		focusedInput = inputArea;
		// A new Handler binds to the calling thread's Looper. The 500 ms delay gives the popup
		// time to show before ShowKeyboardTask runs for the comment field, whereas confirm mode
		// just requests focus at once.
		requestFocusDelayed(new Handler(), 500, focusedInput);
	}

	private void showConfirmMode() {
		this.commentLayout.setVisibility(View.GONE);
		this.checkLayout.setVisibility(View.VISIBLE);
		this.agreeButton.setVisibility(View.GONE);
		this.rejectButton.setVisibility(View.GONE);
		this.confirmButton.setVisibility(View.VISIBLE);
		focusedInput = passwordInput;
		focusedInput.requestFocus();
	}

	private void bindClickListeners() {
		this.agreeButton.setOnClickListener(this);
		this.rejectButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		this.notifyButton.setOnClickListener(this);
	}

	/**
	 * mode模式.
	 * @param mode 模式.
	 */
	public void switchMode(int mode) {
		// Example: 1 shows agree, 0 shows reject, and any other value, such as 2 or -1, shows
		// confirm mode.
		if (mode == 1) {
			showAgreeOrRejectMode(true);
		} else if (mode == 0){
			showAgreeOrRejectMode(false);
		} else {
			showConfirmMode();
		}

	}

	public void setOnApplyInputListener(OnApplyInputListener listener) {
		this.listener = listener;
	}

	public void clearInputs() {
		// Clears both fields. onCloseCleanup clears only the password, so the comment survives a
		// close unless this is called.
		passwordInput.setText("");
		inputArea.setText("");
	}

	public void clearPasswordInput() {
		passwordInput.setText("");
	}


	/**
	 * 申请输入接口，填写申请的原因.
	 */
	public interface OnApplyInputListener {

		/**
		 * 申请时调用.
		 * @param content 申请的原因
		 * @param pwContent 申请输入密码
		 */
		void onApply(String content, String pwContent);

	}

	/**
	 * 延迟去弹出键盘.
	 * @param handler handler
	 * @param delay 延迟时间ms
	 * @param input edittext
	 */
	private void requestFocusDelayed(Handler handler, int delay, final EditText input) {
		handler.postDelayed(new ShowKeyboardTask(this, input), delay);
	}

	/**
	 * Popup窗口Dismiss时对数据还原处理.
	 * @see com.briteren.curato.base.BasePopup#onCloseCleanup()
	 */
	@Override
	protected void onCloseCleanup() {
		super.onCloseCleanup();
		// 编辑框还原
		clearPasswordInput();
		// 失去焦点
		focusedInput.clearFocus();
		// 键盘隐藏
		KeyboardUtils.hideKeyboard(activity, this.focusedInput);
	}

}
