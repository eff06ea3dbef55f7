/*
 * Bottom-anchored, full-width popup with save and cancel entries for one bitmap given at
 * construction. Cancel just dismisses the popup. Save, through SavePicSaveClickListener, runs a
 * SavePicTask, which writes the bitmap with ImageUtils.saveImage on a background thread and then
 * shows a success or failure toast on the activity. The task is an inner class, so it reads this
 * popup's activity and bitmap fields.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.ImageUtils;
import com.briteren.curato.utils.ToastUtils;

/**
 * 保存图片popup.
 */
public class SavePicPopup extends PopupWindow {

	private Bitmap bitmap;
	private Activity activity;

	/**
	 * 构造方法.
	 * @param activity activity
	 * @param bitmap bitmap
	 */
	public SavePicPopup(Activity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;

		View view = LayoutInflater.from(activity).inflate(R.layout.popup_save_pic, null, false);
		TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(android.R.style.Animation_Dialog);

		tvSave.setOnClickListener(new SavePicSaveClickListener(this));

		tvCancel.setOnClickListener(new SavePicCancelClickListener(this));

	}

	/**
	 * show.
	 * @param contentView view
	 */
	public void showAt(View contentView) {
		showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 保存图片的异步任务.
	 */
	class SavePicTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return doSave(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		protected String doSave(String... params) {
			return ImageUtils.saveImage(activity,bitmap);
		}

		protected void showResult(String result) {
			super.onPostExecute(result);
			// A null or empty result from saveImage counts as failure.
			if (!TextUtils.isEmpty(result)) {
				ToastUtils.showToast(activity, "保存成功");
			} else {
				ToastUtils.showToast(activity, "保存失败");
			}
		}
	}

}
