/*
 * Shows the delete-face-data screen, with its back arrow and delete button handled by separate
 * listener classes.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;

import net.soulwolf.widget.speedyselector.widget.SelectorTextView;

import org.greenrobot.eventbus.Subscribe;

public class DelFaceDataFragment extends BackHandledFragment{

	public static final String SIGN_DEL_FACE_KEY = "sign_del_face";
	private SelectorTextView delFaceText;

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		delFaceText = (SelectorTextView) findViewChecked(R.id.tvDelFace);
		titleText.setText(R.string.staff_str14);
		titleLeft.setOnClickListener(new DelFaceBackListener(this));
		delFaceText.setOnClickListener(new DelFaceSignListener(this));
	}

	@Subscribe
	public void onEventDelFaceSuccess(String event) {
		if ("delFaceSuccess".equals(event)) {
			closeActivity();
		}
	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_del_face_data;
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}
}
