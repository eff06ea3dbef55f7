/*
 * Popup that lists shifts as tappable rows and reports the chosen one back to a
 * WeekdayPickerPopup. setItems builds one row per shift into popup_main and stores the row's
 * position and displayed name as view tags. onClick reads those tags, calls applyShift and
 * dismisses the popup. The index given to setItems is kept so that onCloseCleanup can pass it to
 * clearDay.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BasePopup;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.utils.TextFormatUtils;

import java.util.List;

public class ScheduleFixedPopup extends BasePopup implements View.OnClickListener {

	private View contentView;
	private WeekdayPickerPopup listener;

	/**
	 * Stays -1 until setItems runs, and clearDay would receive that value if the popup closed
	 * before then.
	 */
	private int selectedIndex = -1;

	/**
	 * 构造.
	 * @param activity activity
	 * @param listener listener
	 */
	public ScheduleFixedPopup(Activity activity, WeekdayPickerPopup listener) {
		super(activity);
		this.listener = listener;
	}

	/**
	 * 事件.
	 * @param v view
	 * @see
	 * View.OnClickListener
	 */
	@Override
	public void onClick(View v) {
		// R.id.tag holds the row position and R.id.name the displayed name, so a blank
		// schedule_name arrives here as the fallback label.
		int indexWeek = (Integer) v.getTag(R.id.tag);
		String name = (String) v.getTag(R.id.name);
		listener.applyShift(indexWeek, name);
		dismiss();
	}

	/**
	 * 创建界面.
	 * @see
	 * BasePopup#createContentView()
	 */
	@Override
	public View createContentView() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.schedule_fixed_sub_popwin, null);
		return contentView;
	}

	/**
	 * 创建界面.
	 * @param shifts shifts
	 * @param selectedIndex index       
	 */
	public void setItems(List<ShiftBean.ScheduleItem> shifts, int selectedIndex) {
		// shifts must be non-null. Rows are appended after any children that popup_main already
		// has.
		int len = shifts.size();
		this.selectedIndex = selectedIndex;
		LinearLayout content = (LinearLayout) findView(R.id.popup_main);
		for (int i = 0; i < len; i++) {
			ShiftBean.ScheduleItem shift = shifts.get(i);
			LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.schedule_fixed_sub_item, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView time = (TextView) view.findViewById(R.id.time);

			String num = "";
			// Only the first three rows get a letter. From the fourth row on, a blank
			// schedule_name is labeled with the base string alone.
			switch (i) {
				case 0:
					num = "A";
					break;
				case 1:
					num = "B";
					break;
				case 2:
					num = "C";
					break;
				default:
					break;
			}
			name.setText(TextFormatUtils.isBlank(shift.schedule_name) ? activity.getString(R.string.schedule_fixed_shift_name) +  num : shift.schedule_name);
			// Start and end times are joined by a hyphen, e.g. 08:00-17:00.
			time.setText(shift.s_time + "-" + shift.e_time);

			view.setTag(R.id.tag, i);
			view.setTag(R.id.name, name.getText().toString());
			view.setOnClickListener(this);
			content.addView(view);
		}
	}

	/**
	 * 主界面.
	 * @return view
	 */
	@Override
	public View getMainView() {
		return findView(R.id.popup_main);
	}

	/**
	 * 动画.
	 * @return animation
	 */
	@Override
	protected Animation createAnimation() {
		return createSlideAnimation(800, 0, 800);
	}

	/**
	 * 隐藏.
	 * @return view
	 */
	@Override
	protected View getDismissArea() {
		return contentView.findViewById(R.id.dismiss_area);
	}

	/**
	 * 还原数据.
	 */
	@Override
	protected void onCloseCleanup() {
		super.onCloseCleanup();
		// clearDay gets the index given to setItems when the user closes the popup without
		// picking a shift.
		listener.clearDay(selectedIndex);
	}

}
