/*
 * Popup that offers two report entries, weekly and daily, and opens NewWeeklyActivity or
 * NewDailyActivity from the host activity. It reacts to raw touches rather than clicks. On press
 * it recolors the entry's title with mainColor and swaps in the pressed icon. On release it
 * restores firstTextColor and the normal icon, starts the activity and dismisses itself. The
 * layout comes from createContentView, and bindViews, onTouch and getDismissArea then read that
 * contentView.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.report.NewDailyActivity;
import com.briteren.curato.activity.report.NewWeeklyActivity;
import com.briteren.curato.base.BasePopup;

public class ReportEntrancePopup extends BasePopup implements View.OnTouchListener {

	private LinearLayout weeklyButton;
	private LinearLayout dailyButton;

	private View contentView;

	/**
	 * 构造函数.
	 * @param activity act
	 */
	public ReportEntrancePopup(Activity activity) {
		// bindViews must run before bindTouchListeners, which dereferences the two button fields
		// that bindViews fills.
		super(activity);
		// 绑定控件
		bindViews();
		// 绑定监听器
		bindTouchListeners();
	}

	/**
	 * 滑动动画.
	 * @return animation
	 * @see
	 * BasePopup#createAnimation()
	 */
	@Override
	protected Animation createAnimation() {
		return super.createSlideAnimation(-600, 0, 500);
	}

	/**
	 * 需要指定的退出区域.
	 * @return v
	 * @see
	 * BasePopup#getDismissArea()
	 */
	@Override
	protected View getDismissArea() {
		return contentView.findViewById(R.id.dismiss_area);
	}

	private void bindViews() {
		this.weeklyButton = (LinearLayout) contentView.findViewById(R.id.weekly_btn);
		this.dailyButton = (LinearLayout) contentView.findViewById(R.id.daily_btn);
	}

	/**
	 * 创建popup.
	 */
	@Override
	public View createContentView() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.report_new_entrance_popupwindow, null);
		return contentView;
	}

	/**
	 * 视图.
	 * @return view
	 * @see
	 * BasePopup#getMainView()
	 */
	@Override
	public View getMainView() {
		return findView(R.id.popup_main);
	}

	private void bindTouchListeners() {
		this.weeklyButton.setOnTouchListener(this);
		this.dailyButton.setOnTouchListener(this);
	}

	/**
	 * 切换按钮效果.
	 * @param v view
	 * @param event touch监听
	 * @see
	 * View.OnTouchListener
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.weekly_btn:
				// 周报
				TextView weeklyTitle = (TextView) contentView.findViewById(R.id.weekly_title);
				ImageView weeklyIcon = (ImageView) contentView.findViewById(R.id.weekly_icon);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 点击效果
					weeklyTitle.setTextColor(activity.getResources().getColor(R.color.mainColor));
					weeklyIcon.setImageResource(R.mipmap.n_report_weekly_pre);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 离开效果
					weeklyTitle.setTextColor(activity.getResources().getColor(R.color.firstTextColor));
					weeklyIcon.setImageResource(R.mipmap.n_report_weekly_nor);

					// No position check is made, so a release after sliding off the entry still
					// opens the report screen. Other actions, such as ACTION_MOVE or
					// ACTION_CANCEL, change nothing.
					Intent intent = new Intent(activity, NewWeeklyActivity.class);
					activity.startActivity(intent);
					dismiss();
				}
				break;
			case R.id.daily_btn:
				TextView dailyTitle = (TextView) contentView.findViewById(R.id.daily_title);
				ImageView dailyIcon = (ImageView) contentView.findViewById(R.id.daily_icon);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 点击效果
					dailyTitle.setTextColor(activity.getResources().getColor(R.color.mainColor));
					dailyIcon.setImageResource(R.mipmap.n_report_daily_pre);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 离开效果
					dailyTitle.setTextColor(activity.getResources().getColor(R.color.firstTextColor));
					dailyIcon.setImageResource(R.mipmap.n_report_daily_nor);
					
					Intent intent = new Intent(activity, NewDailyActivity.class);
					activity.startActivity(intent);
					dismiss();
				}
				break;
			default:
				break;
		}
		// Returning true for every event, including ACTION_DOWN, keeps the later events of the
		// gesture, ACTION_UP among them, coming to this listener. It also means the entry views
		// never handle the touch themselves.
		return true;
	}

}
