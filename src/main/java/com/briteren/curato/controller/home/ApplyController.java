/*
 * Shows the apply list screen: a title bar with a menu button on the left and a history link on
 * the right, and a list filled through a presenter. initViews creates the presenter and model,
 * finds the list, then sets up the title bar and click listeners. loadData asks the presenter for
 * the list only while none is held, and showApplyList takes the result and installs a fresh
 * adapter. The presenter reference is stored only through setPresenter, so it must be set before
 * loadData runs.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.PadMainActivity;
import com.briteren.curato.activity.apply.HistoryApplicationActivity;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.apply.HistoryApplyFragment;
import com.briteren.curato.ui.apply.list.ApplyModel;
import com.briteren.curato.ui.apply.list.ApplyPresenter;
import com.briteren.curato.ui.apply.list.ApplyPresenterImpl;
import com.briteren.curato.ui.apply.list.ApplyView;
import com.briteren.curato.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class ApplyController extends BaseController implements View.OnClickListener, ApplyView {

	private TextView tvTopLeft;
	private TextView tvTopRight;
	private TextView tvTopTitle;

	private ListView listView;
	/**
	 * Starts empty rather than null, so the first loadData call passes the emptiness check and
	 * fetches.
	 */
	List<ApplyApplyBean> applyList = new ArrayList<>();
	private ApplyPresenter presenter;

	public ApplyController(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.controller_apply;
	}

	@Override
	protected void initViews(View topLayout, View contentView) {
		// The new presenter is not kept here; the presenter field is filled only when setPresenter
		// is called.
		new ApplyPresenterImpl(this, new ApplyModel());
		listView = (ListView) contentView.findViewById(R.id.controller_apply_listview);

		prepareData();
		// Must run before bindListeners, which attaches click handlers to the title views found
		// here.
		initTitleBar(topLayout);
		bindListeners();
	}

	@Override
	public void setPresenter(ApplyPresenter presenter) {
		attachPresenter((ApplyPresenter) presenter);
	}

	public void attachPresenter(ApplyPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * presenter 获取数据成功
	 */
	@Override
	public void showApplyList(List<ApplyApplyBean> applyList) {
		this.applyList = applyList;
		// The list field is replaced first; the adapter is given the controller rather than the
		// list.
		ApplyListAdapter adapter = new ApplyListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void resetView() {

	}

	@Override
	public void loadData() {
		// Once a non-empty list has been shown, later calls do nothing; an empty result keeps the
		// check true, so the next call fetches again.
		if (applyList.isEmpty()) {
			presenter.loadApplyList(context);
		}
	}

	/**
	 * 设置LISTVIEW监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(new ApplyItemClickListener(ApplyController.this));
		tvTopLeft.setOnClickListener(this);
		tvTopRight.setOnClickListener(this);
	}

	/**
	 * 初始化上方标题栏
	 * 
	 * @param layout
	 */
	private void initTitleBar(View layout) {
		tvTopLeft = (TextView) layout.findViewById(R.id.tv_top_left);
		tvTopRight = (TextView) layout.findViewById(R.id.tv_top_right);
		tvTopTitle = (TextView) layout.findViewById(R.id.tv_top_title);

		Drawable leftDrawable = context.getResources().getDrawable(R.drawable.selector_titlebar_menu);
		// setCompoundDrawables draws a drawable at its own bounds, so they are set to 25 by 20 dp
		// first.
		leftDrawable.setBounds(0, 0, AppUtils2.dp2px(25), AppUtils2.dp2px(20));
		tvTopLeft.setCompoundDrawables(leftDrawable, null, null, null);
		String title = context.getResources().getString(R.string.menu_apply);
		tvTopTitle.setText(title);

		String rightTitle = context.getResources().getString(R.string.apply_title_right);
		tvTopRight.setText(rightTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_left:
			((MainActivity) context).getHomeFragment();
			HomeFragment.notifyListener();
			break;
		case R.id.tv_top_right:
			// On a pad the history screen is added as a fragment of PadMainActivity; otherwise it
			// opens as its own activity.
			if (isPad()) {
				HistoryApplyFragment fragment = new HistoryApplyFragment();
				((PadMainActivity) context).addFragment(fragment);
			} else {
				context.startActivity(new Intent(context, HistoryApplicationActivity.class));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public View getListView() {
		return listView;
	}
}
