/*
 * Shows a dialog with a date picker and a 24-hour time picker, and hands the chosen year, month,
 * day, hour and minute to a listener on confirm. The caller sets the starting values through
 * setOnDateAndTimeSelectListener before the dialog is shown. onCreate then seeds both pickers from
 * those fields, and the pickers' change listeners keep the fields current until confirm reads
 * them.
 */
package com.briteren.curato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.briteren.curato.R;
import com.briteren.curato.view.date.DateUtils;

public class CDateAndTimePickerDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context mContext;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private TextView confirmBtn;
	private TextView cancelBtn;
	private OnDateAndTimeSelectListener listener;

	/**
	 * These fields are shared state: they seed the pickers in setListener, are rewritten on every
	 * picker change, and are reported by onClick. The month is 0-based, as DatePicker uses.
	 */
	int mYear, mMonth, mDay, mHour, mMinute;

	public CDateAndTimePickerDialog(Context context) {
		super(context, 3);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curato_date_and_time_picker);
		setCanceledOnTouchOutside(true);

		init();
		setListener();
	}

	private void init() {
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		confirmBtn = (TextView) findViewById(R.id.time_confirm);
		cancelBtn = (TextView) findViewById(R.id.time_cancel);
		timePicker.setIs24HourView(true);
	}

	/**
	 * datePicker.init reads the fields here, during onCreate, so they must already be set;
	 * otherwise the pickers start from zeros.
	 */
	private void setListener(){
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
			}
		});
		timePicker.setCurrentHour(mHour);
		timePicker.setCurrentMinute(mMinute);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				mHour = hourOfDay;
				mMinute = minute;
			}
		});
	}

	/**
	 * Fills every field from DateUtils, with the month reduced by one to match DatePicker's
	 * 0-based months.
	 */
	public void setDate(){
		mYear = DateUtils.currentYear();
		mMonth = DateUtils.currentMonth() - 1;
		mDay = DateUtils.currentDayOfMonth();
		mHour = DateUtils.currentHour();
		mMinute = DateUtils.currentMinute();
	}

	public interface OnDateAndTimeSelectListener{
		public void onSelect(int year, int month, int day, int hour, int minute);
	}
	
	@Override
	public void onClick(View v) {
		// Confirm reports the current fields and then closes; cancel only closes.
		switch (v.getId()) {
		case R.id.time_confirm:
			if(listener != null){
				listener.onSelect(mYear, mMonth, mDay, mHour, mMinute);
			}
			dismiss();
			break;
		case R.id.time_cancel:
			dismiss();
			break;
		}
	}
	
	/**
	 * Starts from the current date and time, then replaces each field whose argument is nonzero.
	 * For example, (0, 0, 15, 9, 0) keeps today's year, month and minute but sets day 15 and hour
	 * 9.
	 */
	public CDateAndTimePickerDialog setOnDateAndTimeSelectListener(int year, int month, int day, int hour, int minute, OnDateAndTimeSelectListener listener){
		this.listener = listener;
		setDate();
		if(year != 0)
			mYear = year;
		if(month != 0)
			mMonth = month;
		if(day != 0)
			mDay = day;
		if(hour != 0)
			mHour = hour;
		if(minute != 0)
			mMinute = minute;
		return this;
	}

}
