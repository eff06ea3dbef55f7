/*
 * A form row that shows a subject plus either an editable field or a read-only text, set up from
 * XML attributes when inflated. A click opens a dialog chosen by selectType: a date-and-time
 * picker, a vacate-type list or a yes/no list. The choice becomes the row's text and, for the two
 * lists, a numeric tag on contentView that getSelectionValue returns. ApplyListBtnDateListener
 * writes a picked date and time into the package-visible fields, then calls updateDateText.
 * setVacateType has to fill vacateTypeNames before a type-1 row is clicked, because that dialog is
 * built from it.
 */
package com.briteren.curato.view.checkapply;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.checkapply.ApplyVacateTypeBean;
import com.briteren.curato.dialog.CDateAndTimePickerDialog;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.date.DateUtils;

import java.util.Calendar;
import java.util.List;

public class ApplyListBtn extends RelativeLayout implements View.OnClickListener {

	private Context context;

	private TextView subjectView;
	private View lineView;
	private ImageView arrowView;
	private TextView contentView;
	private ImageView iconView;
	private EditText editView;

	/**
	 * Chooses what a click opens: 0 the date picker, 1 the vacate-type list, 2 the yes/no list;
	 * any other value, including the -1 default, makes clicks do nothing.
	 */
	int selectType;

	private String[] vacateTypeNames;
	/**
	 * Item checked when the vacate-type list opens; each pick stores its position so the list
	 * reopens on it.
	 */
	private int vacateTypeIndex = 0;
	private String[] yesNoOptions;
	private int yesNoIndex = 0;

	private OnChoiceListener choiceListener;

	private CDateAndTimePickerDialog datePickerDialog;

	public ApplyListBtn(Context context) {
		this(context,null);
	}

	public ApplyListBtn(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		// The children are attached to this view, so the findViewById lookups below only work
		// after this call.
		inflate(context, R.layout.check_apply_btn_with_arrow,this);
		subjectView = (TextView) findViewById(R.id.subject);
		lineView = findViewById(R.id.line);
		arrowView = (ImageView) findViewById(R.id.arrow);
		editView = (EditText) findViewById(R.id.content0);
		contentView = (TextView) findViewById(R.id.content1);
		iconView = (ImageView) findViewById(R.id.icon);

		loadAttributes(attrs);

		registerClickListener();
	}

	private void loadAttributes(AttributeSet attrs) {
		// Attributes are read by index, so each index must follow the order of
		// R.styleable.ApplyListBtn.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ApplyListBtn);
		boolean arrowVisible = typedArray.getBoolean(0, false);
		boolean lineVisible = typedArray.getBoolean(8, true);
		String subject = typedArray.getString(9);
		boolean hint = typedArray.getBoolean(6, true);
		selectType = typedArray.getInt(0, -1);
		boolean editable = typedArray.getBoolean(4, false);
		int inputType = typedArray.getInt(5, 1);
		int icon = typedArray.getResourceId(1, -1);
		int maxLength = typedArray.getInt(3, 30);
		int dateTimeType = typedArray.getInt(2, 0);

		// The filter replaces any filters from the layout and caps input at maxLength characters,
		// 30 when the attribute is absent.
		editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

		if (arrowVisible) {
			arrowView.setVisibility(VISIBLE);
		} else {
			arrowView.setVisibility(GONE);
		}

		if (lineVisible) {
			lineView.setVisibility(VISIBLE);
		} else {
			lineView.setVisibility(GONE);
		}

		if (hint) {
			editView.setHint(context.getString(R.string.must_fill));
		} else {
			editView.setHint("");
		}

		// Only one content view is visible, so callers must use getEditResult for an editable row
		// and getTxtResult otherwise.
		if (editable) {
			editView.setVisibility(VISIBLE);
			contentView.setVisibility(GONE);
		} else {
			editView.setVisibility(GONE);
			contentView.setVisibility(VISIBLE);
		}

		if (icon != -1) {
			iconView.setImageResource(icon);
			iconView.setVisibility(VISIBLE);
		}

		// The tag is what getSelectionValue returns: -1 on a vacate-type row until an item is
		// picked, 1 on a yes/no row.
		if (selectType == 1) {
			contentView.setTag(-1);
		} else if (selectType == 2) {
			contentView.setTag(1);
			initYesNoOptions();
		}

		applyInputType(inputType);

		subjectView.setText(subject);

		// Types 0 and 1 both start from today; type 2 reads DateHelper.getCalendarOffset(1) and
		// adds 1 to Calendar.MONTH so month stays 1-based like DateUtils.currentMonth.
		if (dateTimeType == 0) {
			year = DateUtils.currentYear();
			month = DateUtils.currentMonth();
			day = DateUtils.currentDayOfMonth();
		} else if (dateTimeType == 1) {
			year = DateUtils.currentYear();
			month = DateUtils.currentMonth();
			day = DateUtils.currentDayOfMonth();
		} else if (dateTimeType == 2) {
			Calendar calendar = DateHelper.getCalendarOffset(1);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DATE);
		}

		hour = DateUtils.currentHour();
		minute = DateUtils.currentMinute();
		updateDateText();

		typedArray.recycle();
	}

	/**
	 * 0 gives numeric input, 1 plain text, 2 decimal numbers; other values keep the layout's input
	 * type.
	 */
	private void applyInputType(int inputType) {
		switch (inputType) {
		case 0:
			editView.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 1:
			editView.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 2:
			editView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			break;
		}
	}

	private void registerClickListener() {
		this.setOnClickListener(this);
	}

	private void showYesNoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setSingleChoiceItems(yesNoOptions, yesNoIndex, (dialog, which) -> {
			yesNoIndex = which;
			contentView.setText(yesNoOptions[which]);
			// The yes/no tag is 1 for the first option (yes, shown at the start with tag 1) and 0
			// for the second.
			contentView.setTag(1 - which);
			dialog.dismiss();
		});
		builder.create().show();
	}

	private void showVacateTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Example: picking the third entry gives which 2, so the tag becomes 3 while the listener
		// receives 2; tags are 1-based, listener indices 0-based.
		builder.setSingleChoiceItems(vacateTypeNames, vacateTypeIndex, (dialog, which) -> {
			vacateTypeIndex = which;
			contentView.setText(vacateTypeNames[which]);
			contentView.setTag(which + 1);
			if (choiceListener != null) {
				choiceListener.onChoose(which);
			}
			dialog.dismiss();
		});
		builder.create().show();
	}

	/**
	 * Builds the dialog's names from each item's ch_value in order; defaultSelection must be a
	 * valid position and only picks the shown text, defaultTag becomes the selection value, and
	 * vacateTypeIndex is left as it was.
	 */
	public void setVacateType(List<ApplyVacateTypeBean.VacateTypeItem> vacateType, int defaultTag, int defaultSelection) {
		int size = vacateType.size();
		vacateTypeNames = new String[size];
		for (int i = 0; i < size; i++) {
			ApplyVacateTypeBean.VacateTypeItem vacateItem = vacateType.get(i);
			vacateTypeNames[i] = vacateItem.ch_value;
		}
		contentView.setText(vacateTypeNames[defaultSelection]);
		contentView.setTag(defaultTag);
	}

	private void initYesNoOptions() {
		Resources res = context.getResources();
		yesNoOptions = res.getStringArray(R.array.apply_valid_yes_or_no);
		contentView.setText(yesNoOptions[yesNoIndex]);
	}

	public void setOnWhichListener(OnChoiceListener listener) {
		choiceListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (selectType == 0) {
			// The picker takes a 0-based month, hence month-1; the listener adds 1 back when
			// storing the pick.
			new CDateAndTimePickerDialog(context)
					.setOnDateAndTimeSelectListener(year, month-1, day, hour, minute, new ApplyListBtnDateListener(this)).show();
		} else if (selectType == 1) {
			showVacateTypeDialog();
		} else if (selectType == 2) {
			showYesNoDialog();
		}
	}

	/**
	 * Date and time shown by a date row, month 1-based; set in loadAttributes and overwritten
	 * after each pick.
	 */
	int year, month, day, hour, minute;

	public String getSelectionValue() {
		return contentView.getTag()==null?"": contentView.getTag().toString();
	}

	public String getTxtResult() {
		return contentView.getText().toString();
	}

	public String getEditResult() {
		return editView.getText().toString();
	}

	public interface OnChoiceListener {
		public void onChoose(int selectIndex);
	}

	/**
	 * Writes year-month-day hour:minute, passing each field after the year through
	 * DateTimeUtils.twoDigit; other row types keep their text.
	 */
	final void updateDateText() {
		if (this.selectType == 0) {
			contentView.setText(year + "-" + DateTimeUtils.twoDigit(month) + "-" + DateTimeUtils.twoDigit(day) + " " + DateTimeUtils.twoDigit(hour) + ":" + DateTimeUtils.twoDigit(minute));
		}
	}

}
