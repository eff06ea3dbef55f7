/*
 * Static helpers for the rest of the app: nineoldandroids property animations on views,
 * soft-keyboard show, hide and toggle through InputMethodManager, resource lookups and dp/px
 * conversion that all go through BaseApplication.getContext(), and camera checks. The camera path
 * starts in canOpenCamera, which really opens and releases the camera. The three requireCamera
 * variants build on it: when the camera cannot be opened they show the same hint dialog and return
 * false. Their confirm button either finishes the activity, only closes the dialog, or runs the
 * caller's listener.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;

public class AppUtils2 {
	/**
	 * Background flash animation
	 */
	public static void flashBackground(View v) {
		// Animates the view's backgroundColor from 0 (fully transparent) to the parsed colour and
		// back to 0; ArgbEvaluator blends each colour channel separately instead of interpolating
		// the packed ints as plain numbers.
		com.nineoldandroids.animation.ObjectAnimator objectAnimator = com.nineoldandroids.animation.ObjectAnimator
				.ofInt(v,
						"backgroundColor",
						new int[] { 0, Color.parseColor("#66c34165"), 0 });
		objectAnimator
				.setInterpolator(new DecelerateInterpolator());//开始减速
		objectAnimator.setDuration(300);
		// A repeat count of 3 plays the 300 ms run four times in all, about 1.2 s.
		objectAnimator.setRepeatCount(3);
		objectAnimator.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
		objectAnimator.start();
	}

	public static boolean hasCamera(){
		boolean hasCamera = false;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// True when the platform reports at least one camera; this does not prove the camera can
		// be opened, which canOpenCamera checks.
		if (Camera.getNumberOfCameras() > 0)
		{
			hasCamera = true;
		}
		return hasCamera;
	}

	public static void rotateOpen(View v){
		// Turns the view to -180 degrees over 200 ms; rotateClose starts from 180, which looks the
		// same, and returns to 0, so the pair flips a view such as an arrow and back.
		com.nineoldandroids.animation.ObjectAnimator  animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "rotation",
				new float[] { 0,-180 });
		animator.setDuration(200);
		animator.start();
	}

	public static void rotateClose(View v){
		com.nineoldandroids.animation.ObjectAnimator  animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "rotation",
				new float[] { 180,0 });
		animator.setDuration(200);
		animator.start();
	}

	/**
	 * 隐藏键盘
	 * @param v
	 */
	public static void hideKeyboard(View v){
		// Flags 0 means the keyboard is hidden whether or not it was shown implicitly; the view
		// only supplies the context and window token.
		InputMethodManager imm =(InputMethodManager)  v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0) ;
	}

	public static void resetTextView(TextView tv) {
		// 空实现
	}

	public static void showKeyboardFor(View v) {
		InputMethodManager keyboard = (InputMethodManager)
				v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The input method service lookup can return null, in which case nothing happens; flag 1
		// is SHOW_IMPLICIT.
		if (keyboard != null)
			keyboard.showSoftInput(v, 1);
	}

	public static void toggleKeyboard(Context v) {
		InputMethodManager imm = (InputMethodManager)v.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard if hidden and hides it if shown; with HIDE_NOT_ALWAYS a keyboard
		// opened with SHOW_FORCED is not hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  //切换键盘显示状态
	}

	public static Context getAppContext(){
		// Every resource helper below resolves through this application context, so they depend on
		// BaseApplication having set it up first.
		return BaseApplication.getContext();
	}

	public static Resources getResources(){
		return getAppContext().getResources();
	}

	public static String getString(int resId) {
		Context ctx = AppUtils2.getAppContext();
		return ctx.getResources().getString(resId);
	}

	public static float getDimension(int resId) {
		Context ctx = AppUtils2.getAppContext();
		return ctx.getResources().getDimension(resId);
	}

	public static String getFormattedString(int resId, Object... args) {
		Context ctx = AppUtils2.getAppContext();
		// The varargs fill the string resource's format placeholders, following String.format
		// rules.
		return ctx.getResources().getString(resId, args);
	}

	public static String[] getStringArray(int id){
        return getResources().getStringArray(id);
    }

    public static int getColor(int id){
        return getResources().getColor(id);
    }

    public static int px2dp(int px) {
        // Converts with px * 160 / densityDpi and rounds by adding 0.5 before truncation, e.g. 90
        // px at 480 dpi gives 30 + 0.5, truncated to 30 dp.
        return (int) (px * 160F /getResources().getDisplayMetrics().densityDpi + 0.5F);
    }
    public static int dp2px(int dp) {
        // Inverse conversion: 30 dp at 480 dpi gives 30 * 3 + 0.5 = 90.5, truncated to 90 px.
        return (int)(dp * ((float)getResources().getDisplayMetrics().densityDpi /160F) +0.5F);
    } 

	public static String getPackageName(){
		return getAppContext().getPackageName();
	}

	public static boolean canOpenCamera(){
		boolean canCamera = false;
		Camera camera = null;
		try {
			// Opening the camera and writing its own parameters back proves the device is usable,
			// not just present; any exception on the way leaves canCamera false.
			camera = Camera.open();
			camera.setParameters(camera.getParameters());
			canCamera = true;
		} catch (Exception e) {
			//Do Nothing
		}

		// The camera is released whether or not setParameters succeeded, so the probe does not
		// keep it locked for later users.
		if (camera != null) {
			try {
				camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return canCamera;
	}

	/**
	 * Returns true when the camera opens; otherwise shows the hint dialog whose confirm button
	 * finishes the activity, which needs an Activity as context because FinishOnClickListener
	 * casts it.
	 */
	public static boolean requireCameraOrFinish(final Context context) {
		if (!canOpenCamera()) {
			// An activity that is already finishing gets no dialog; the result is still false.
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return false;
			}

			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			alertDialogBuilder
					.setMessage(getString(R.string.camera_str1));
			alertDialogBuilder
					.setTitle(getString(R.string.common_hint));
			alertDialogBuilder.setPositiveButton(getString(R.string.common_confirm),
							new FinishOnClickListener(context)
					);

			final AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return false;
		}

		return true;
	}

	/**
	 * Same check as requireCameraOrFinish, but the confirm button only closes the dialog.
	 */
	public static boolean requireCamera(final Context context) {
		if (!canOpenCamera()) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return false;
			}

			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			alertDialogBuilder
					.setMessage(getString(R.string.camera_str1));
			alertDialogBuilder
					.setTitle(getString(R.string.common_hint));
			alertDialogBuilder.setPositiveButton(getString(R.string.common_confirm),
					new NoOpClickListener()
			);

			final AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return false;
		}

		return true;
	}

	/**
	 * Same check again, with the caller's listener attached to the confirm button.
	 */
	public static boolean requireCamera(final Context context, DialogInterface.OnClickListener listener) {
		if (!canOpenCamera()) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return false;
			}

			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

			alertDialogBuilder
					.setMessage(getString(R.string.camera_str1));
			alertDialogBuilder
					.setTitle(getString(R.string.common_hint));
			alertDialogBuilder.setPositiveButton(getString(R.string.common_confirm),
					listener
			);

			final AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return false;
		}

		return true;
	}
}
