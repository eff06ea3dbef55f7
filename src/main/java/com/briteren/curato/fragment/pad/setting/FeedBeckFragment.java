/*
 * Collects feedback text and pictures, checks that the text is not blank, and hands both to the
 * presenter, which answers through showFeedbackResult. A FeedBackTextWatcher on the input and a
 * FeedBackImagePickListener on the images container both get this fragment. Pictures picked in the
 * gallery come back through onActivityResult into the container, which supplies the files when the
 * feedback is sent.
 */
package com.briteren.curato.fragment.pad.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.ui.setting.feedback.FeedbackContract;
import com.briteren.curato.ui.setting.feedback.FeedbackModel;
import com.briteren.curato.ui.setting.feedback.FeedbackPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.ImagesListContainer;

/**
 * Feedback: up to 400 characters of text and some pictures, sent with User/feedback from the
 * title bar's submit button.
 */
public class FeedBeckFragment extends BackHandledFragment implements View.OnClickListener,
		FeedbackContract.FeedbackContractView {

	/**
	 * Package-private, so the helper listeners given this fragment can reach these views.
	 */
	EditText feedbackInput;
	TextView sizeCounter;
	ImagesListContainer imagesContainer;
	private FeedbackContract.FeedbackContractPresenter presenter;

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting_feedback;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// The presenter registers itself through setPresenter.
		new FeedbackPresenter(this, new FeedbackModel());
		titleText.setText(R.string.setting_feedback);
		titleRight.setText(R.string.common_submit);
		titleRight.setVisibility(View.VISIBLE);

		feedbackInput = (EditText) view.findViewById(R.id.feedbackInput);
		sizeCounter = (TextView) view.findViewById(R.id.sizeCounter);
		imagesContainer = (ImagesListContainer) view.findViewById(R.id.imageList);
		// Shows 400 before anything is typed, matching the limit.
		sizeCounter.setText(String.valueOf(400));

		feedbackInput.addTextChangedListener(new FeedBackTextWatcher(this));
		imagesContainer.setOutClickListener(new FeedBackImagePickListener(this));
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				// Hidden before leaving, so the keyboard does not stay open over the previous
				// screen.
				AppUtils2.hideKeyboard(v);
				goBack();
				break;
			case R.id.tv_top_return_right:
				// Trimmed, so text made only of whitespace counts as empty and is never sent.
				String content = feedbackInput.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					// The input flashes and a toast explains the problem; the return keeps the
					// presenter from being called.
					AppUtils2.flashBackground(feedbackInput);
					ToastUtils.showToast(activity, getString(R.string.setting_feedback_empty));
					return;
				}
				AppUtils2.hideKeyboard(v);
				// Sends the trimmed text together with the container's current files, which may be
				// none.
				presenter.submitFeedback(activity, content, imagesContainer.getImagesFileList());
				break;
			default:
				break;
		}
	}

	/**
	 * Pictures picked in the gallery (result 1004): request 100 replaces the list, 101 adds to it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, or a missing Intent, leaves the picture list as it is.
		if (resultCode == 1004 && data != null) {
			if (requestCode == 100) {
				imagesContainer.setPickedImages(data);
			} else if (requestCode == 101) {
				imagesContainer.appendPickedImages(data);
			}
		}
	}

	@Override
	public void setPresenter(FeedbackContract.FeedbackContractPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showFeedbackResult(String response) {
		// The response text is not shown; a fixed success toast appears and the screen closes.
		ToastUtils.showToast(activity, getString(R.string.setting_feedback_success));
		goBack();
	}
}
