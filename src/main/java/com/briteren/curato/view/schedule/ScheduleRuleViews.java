/*
 * Builds schedule-rule rows from layout resources and appends them to a caller's LinearLayout.
 * Each row is an items_container wrapper holding a scan item; the item's title TextView is set,
 * and its subtitle_con gets one inflated text view per subtitle line. createScheduleItem returns
 * an unattached row, which addScheduleItem, appendScheduleItem and addSingleScheduleItem add to
 * the given root. addScheduleItems instead puts many titled items into one shared wrapper.
 */
package com.briteren.curato.view.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

import java.util.ArrayList;

public class ScheduleRuleViews {

	/**
	 * Pairs title.get(i) with subtitle.get(i), so subtitle needs at least as many entries as
	 * title; an empty title list still adds one empty wrapper to rootview.
	 */
	public static void addScheduleItems(Context context,
			LinearLayout rootview, ArrayList<String> title,
			ArrayList<String> subtitle) {
		int length = title.size();
		LinearLayout ll = inflateLayout(context,
				R.layout.schedule_rule_items_container);
		LinearLayout group = (LinearLayout) ll.findViewById(R.id.items_container);

		LinearLayout layout;
		for (int i = 0; i < length; i++) {
			layout = inflateLayout(context, R.layout.schedule_rule_scan_item);
			TextView txt = (TextView) layout.findViewById(R.id.title);
			txt.setText(title.get(i));

			LinearLayout container = (LinearLayout) layout
					.findViewById(R.id.subtitle_con);
			LinearLayout subtitleLayout = inflateLayout(context,
					R.layout.schedule_rule_scan_item_textview);
			TextView subtitleView = (TextView) subtitleLayout
					.findViewById(R.id.txt);
			subtitleView.setText(subtitle.get(i));
			container.addView(subtitleLayout);

			group.addView(layout);
		}
		// The wrapper is added once, after all items, so rootview gains a single child however
		// many titles there are.
		rootview.addView(ll);
	}

	public static LinearLayout createScheduleItem(Context context, String title,
			ArrayList<String> subtitle, boolean showBtmLine) {
		/* 容器 */
		LinearLayout scheduleRuleItemContainer = inflateLayout(context,
				R.layout.schedule_rule_items_container);
		LinearLayout scheduleRuleItemWrapper = (LinearLayout) scheduleRuleItemContainer
				.findViewById(R.id.items_container);

		LinearLayout item = inflateLayout(context,
				R.layout.schedule_rule_scan_item);
		TextView tv_title = (TextView) item.findViewById(R.id.title);

		scheduleRuleItemWrapper.addView(item);

		tv_title.setText(title);
		// subtitle_con is the same view on every pass, so lines stack in list order; an empty list
		// leaves the title with no subtitle lines.
		for (String subtitleText : subtitle) {
			LinearLayout container = (LinearLayout) item
					.findViewById(R.id.subtitle_con);
			LinearLayout subtitleLayout = inflateLayout(context,
					R.layout.schedule_rule_scan_item_textview);
			TextView subtitleView = (TextView) subtitleLayout
					.findViewById(R.id.txt);
			subtitleView.setText(subtitleText);
			container.addView(subtitleLayout);
		}

		// With showBtmLine false the wrapper's line view is set to GONE and takes no space.
		if (!showBtmLine) {
			scheduleRuleItemContainer.findViewById(R.id.line).setVisibility(
					View.GONE);
		}

		return scheduleRuleItemContainer;
	}

	/**
	 * Appends one row built by createScheduleItem to rootview, the same result appendScheduleItem
	 * gives.
	 */
	public static void addScheduleItem(Context context, LinearLayout rootview,
			String title, ArrayList<String> subtitle, boolean showBtmLine) {

		/* 容器 */
		LinearLayout scheduleRuleItemContainer = inflateLayout(context,
				R.layout.schedule_rule_items_container);
		LinearLayout scheduleRuleItemWrapper = (LinearLayout) scheduleRuleItemContainer
				.findViewById(R.id.items_container);

		LinearLayout item = inflateLayout(context,
				R.layout.schedule_rule_scan_item);
		TextView tv_title = (TextView) item.findViewById(R.id.title);

		scheduleRuleItemWrapper.addView(item);

		tv_title.setText(title);
		for (String subtitleText : subtitle) {
			LinearLayout container = (LinearLayout) item
					.findViewById(R.id.subtitle_con);
			LinearLayout subtitleLayout = inflateLayout(context,
					R.layout.schedule_rule_scan_item_textview);
			TextView subtitleView = (TextView) subtitleLayout
					.findViewById(R.id.txt);
			subtitleView.setText(subtitleText);
			container.addView(subtitleLayout);
		}

		if (!showBtmLine) {
			scheduleRuleItemContainer.findViewById(R.id.line).setVisibility(
					View.GONE);
		}
		rootview.addView(createScheduleItem(context, title, subtitle, showBtmLine));
	}

	public static void appendScheduleItem(Context context, LinearLayout rootview,
			String title, ArrayList<String> subtitle, boolean showBtmLine) {
		rootview.addView(createScheduleItem(context, title, subtitle, showBtmLine));
	}

	public static void addSingleScheduleItem(Context context, LinearLayout rootView, String title, String desc, boolean showBtmLine) {

		// Wraps the single description in a one-element list so the row gets exactly one subtitle
		// line.
		ArrayList<String> subtitle = new ArrayList<String>();
		subtitle.add(desc);

		appendScheduleItem(context,rootView,title,subtitle,showBtmLine);
	}

	/** 加载布局文件 */
	public static LinearLayout inflateLayout(Context context, int layoutRes) {
		// Inflating with a null parent leaves the layout root's layout_ attributes unapplied until
		// the view is added; the cast requires each inflated layout's root to be a LinearLayout.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(layoutRes, null);
		return layout;
	}

}
