/*
 * Shows a two-button dialog from the custom_dialog layout, with an optional message string
 * resource and an optional result text. The views exist only after onCreate has set the layout, so
 * InitViews runs from there. Either button passes its view to the DialogListener and then
 * dismisses the dialog. Touches outside the dialog never cancel it.
 */
package com.briteren.curato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briteren.curato.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
	/**
	 * Must be non-null, because onClick calls it for both buttons without a check.
	 */
	DialogListener dialogListner;
	Button bt_no, bt_yes;
	Integer resId;
	String content;
	TextView tv_message, tv_result;

	public CustomDialog(Context context, int theme, Integer resId,
			String content, DialogListener dialogListner) {
		super(context, theme);
		this.dialogListner = dialogListner;
		this.resId = resId;
		this.content = content;
	}

	private void InitViews() {

		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_result = (TextView) findViewById(R.id.tv_result);
		// A null resId or content sets no text on that TextView, so it keeps whatever the layout
		// gave it.
		if (resId != null) {
			tv_message.setText(resId);
		}
		if (content != null) {
			tv_result.setText(content);
		}

		bt_yes = (Button) findViewById(R.id.bt_yes);
		bt_no = (Button) findViewById(R.id.bt_no);

		bt_yes.setOnClickListener(this);
		bt_no.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so it can tell the buttons apart by the view's id
		// while the dialog is still showing.
		dialogListner.OnClick(v);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		setCanceledOnTouchOutside(false);
		InitViews();
	}
}
