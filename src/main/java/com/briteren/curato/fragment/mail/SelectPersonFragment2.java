/*
 * Lets the user pick employees and whole departments from a tree of department nodes and returns
 * the choice through EventBus. Each node holds a user list and child nodes. On creation it reads
 * the preselected items and a select-all flag from its arguments, then asks the presenter to load
 * the tree. onDataLoaded marks the matching nodes before handing the tree to the BrowseView. A
 * search popup filters users from the same tree by name into one list shared with a RecyclerView
 * adapter, and PopupSlideHelper slides the page out while the popup shows and back when it closes.
 * The title bar's right button posts either the select-all marker or the selected list, then
 * closes the fragment.
 */
package com.briteren.curato.fragment.mail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.EmployeeSelectAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.ui.mail.selectperson.PersonModel;
import com.briteren.curato.ui.mail.selectperson.PersonPresenter;
import com.briteren.curato.ui.mail.selectperson.PersonPresenterImpl;
import com.briteren.curato.ui.mail.selectperson.PersonView;
import com.briteren.curato.utils.PopupSlideHelper;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.browseView.BrowseView;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PersonView so the presenter can deliver the tree to onDataLoaded, and
 * OnDismissListener so the page is restored after the search popup closes.
 */
public class SelectPersonFragment2 extends BackHandledFragment implements View.OnClickListener, PopupWindow.OnDismissListener, PersonView{
	private View rootView;
	private RelativeLayout rootLayout;
	BrowseView browseView;
	private TextView cancelView;
	private EditText searchEditText;
	private ImageView clearIcon;
	RecyclerView resultList;
	private EmployeeSelectAdapter adapter;
	private TextView searchTextView;
	/**
	 * Shared by reference with the adapter built in searchEmployees, so it is cleared and refilled
	 * in place; assigning a new list would leave the adapter showing the old one.
	 */
	private List<EmployeeBean.OneEmployeeBean> filteredEmployees = new ArrayList<>();
	/**
	 * Null until onDataLoaded runs; the search and marking helpers accept a null list and then
	 * find nothing.
	 */
	List<EmployeeBrosweBean> employeeTree;
	private PopupWindow popupWindow;
	private View popupView;
	private PopupSlideHelper popupHelper;
	/**
	 * Never assigned here, so both are still 0 when passed to PopupSlideHelper.
	 */
	private int popupOffsetX,popupOffsetY;
	View alphaView;
	/**
	 * Posted instead of the selection list when the browse view reports its select-all box as
	 * checked, so subscribers receive either this String or a List.
	 */
	public static final String CHECK_ALL_EVENT = "CHECK_ALL";
	
	/**
	 * The list is stored as a Serializable, so its runtime type must implement Serializable (an
	 * ArrayList does) or the cast throws ClassCastException; initViews reads both values back
	 * under the same keys.
	 */
	public static SelectPersonFragment2 newInstance(List<SelectedItem> itemList, boolean selAll) {
		SelectPersonFragment2 fragment = new SelectPersonFragment2();
		Bundle bundle = new Bundle();
		bundle.putSerializable("return", (Serializable) itemList);
		bundle.putBoolean("all", selAll);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Marks every user of the node and every descendant node and user as checked, depth first; the
	 * node's own flag is left for the caller to set, and a null or empty list ends that branch.
	 */
	private void checkAllUnder(EmployeeBrosweBean node) {
		if(node.userList != null && !node.userList.isEmpty()) {
			for(int i=0;i<node.userList.size();i++)
				node.userList.get(i).checked = true;
		}
		if(node.children != null && !node.children.isEmpty()) {
			for(int i=0;i<node.children.size();i++) {
				EmployeeBrosweBean child = node.children.get(i);
				child.checked = true;
				checkAllUnder(child);
			}
		}
	}
	
	/**
	 * Copied from the "all" argument; when true, onDataLoaded checks the whole tree and ignores
	 * the preselected items.
	 */
	private boolean selectAll;
	/**
	 * The key only decides whether the clear icon shows; the match text is reread from the edit
	 * field. An empty key leaves the previous results in place. The adapter is created on the
	 * first non-empty search, and later searches only notify it because it already holds
	 * filteredEmployees.
	 */
	private void searchEmployees(String key) {
		if(key.length() == 0)
			clearIcon.setVisibility(View.GONE);
		else {
			clearIcon.setVisibility(View.VISIBLE);
			String name = searchEditText.getText().toString();
			filteredEmployees.clear();
			collectMatches(employeeTree, name);
			if(adapter == null) {
				adapter = new EmployeeSelectAdapter(context, filteredEmployees);
				adapter.setOnItemClickListener(new SearchResultClickListener(this));
				resultList.setLayoutManager(new LinearLayoutManager(context));
				resultList.setAdapter(adapter);
			}
			else
				adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Walks the tree depth first and appends each user whose name contains the key, ignoring case,
	 * so key "ab" matches a name "xABy". A node's own users come before those of its children, and
	 * a user listed under two nodes is appended twice.
	 */
	private void collectMatches(List<EmployeeBrosweBean> trees, String key) {
		if(trees == null || trees.isEmpty()) return;
		for(int i=0;i<trees.size();i++) {
			EmployeeBrosweBean node = trees.get(i);
			if(node.userList != null && !node.userList.isEmpty()) {
				for(int j=0;j<node.userList.size();j++) {
					EmployeeBean.OneEmployeeBean user = node.userList.get(j);
					if(user.name.toLowerCase().contains(key.toLowerCase()))
						filteredEmployees.add(user);
				}
			}
			collectMatches(node.children, key);
		}
	}
	
	private PersonPresenter presenter;
	private List<SelectedItem> checkedResults;

	// Departments are matched by id when checked is true, single users otherwise.
	private void setCheckedById(List<EmployeeBrosweBean> nodes, String id, boolean checked) {
		if(nodes == null || nodes.isEmpty()) return;
		for(int i=0;i<nodes.size();i++) {
			EmployeeBrosweBean node = nodes.get(i);
			if(node.id.equals(id) && checked) {
				node.checked = true;
				checkAllUnder(node);
				return;
			}
			if(node.userList != null && !node.userList.isEmpty()) {
				if(!checked) {
					for(int j=0;j<node.userList.size();j++) {
						EmployeeBean.OneEmployeeBean user = node.userList.get(j);
						if(user.id.equals(id)) {
							user.checked = true;
							break;
						}
					}
				}
			}
			setCheckedById(node.children, id, checked);
		}
	}
	
	/**
	 * Returns true when every direct user and every direct child node is checked, and also when
	 * both lists are null or empty; grandchildren are not inspected, only the children's own
	 * flags.
	 */
	private boolean isAllChecked(List<EmployeeBean.OneEmployeeBean> users, List<EmployeeBrosweBean> children) {
		if(users != null && !users.isEmpty())
		for(int i=0;i<users.size();i++) {if(!users.get(i).checked) return false;}
		if(children != null && !children.isEmpty())
		for(int i=0;i<children.size();i++) {if(!children.get(i).checked) return false;}
		return true;
	}
	
	/**
	 * Sets one user's flag in every node that lists it, then updates that node's flag. Unchecking
	 * always clears it, while checking sets it only if isAllChecked finds all direct users and
	 * children checked. Ancestor departments are not recomputed here.
	 */
	final void setUserChecked(List<EmployeeBrosweBean> nodes, String id, boolean checked) {
		if(nodes == null || nodes.isEmpty()) return;
		for(int i=0;i<nodes.size();i++) {
			EmployeeBrosweBean node = nodes.get(i);
			if(node.userList != null && !node.userList.isEmpty()) {
				for(int j=0;j<node.userList.size();j++) {
					EmployeeBean.OneEmployeeBean user = node.userList.get(j);
					if(id.equals(user.id)) {
						user.checked = checked;
						if(checked) {
							boolean allChecked = isAllChecked(node.userList, node.children);
							node.checked = allChecked;
						}
						else
							node.checked = false;
						// Stops at the first match in this node's list; the recursion below still
						// runs for the children.
						break;
					}
				}
			}
			setUserChecked(node.children, id, checked);
		}
	}
	
	private void initViews() {
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.activity_sel_person_rlyt_root);
		browseView = (BrowseView) rootView.findViewById(R.id.browseView);
		searchTextView = browseView.getSearchTextView();
		popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_search_recyclerview, null);
		searchEditText = (EditText) popupView.findViewById(R.id.popup_window_et_search);
		clearIcon = (ImageView) popupView.findViewById(R.id.popup_window_iv_delete);
		searchEditText.setFocusable(true);
		cancelView = (TextView) popupView.findViewById(R.id.popup_window_tv_cancel);
		resultList = (RecyclerView) popupView.findViewById(R.id.popup_window_lv);
		alphaView = popupView.findViewById(R.id.popup_window_v_alpha);
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Display.getWidth returns pixels, so a 1200 px wide tablet gets a popup width of
		// (int)(0.666f*1200) = 799.
		int width = display.getWidth();
		// On pads the search popup covers two thirds of the screen width
		popupWindow = new PopupWindow(popupView,isTablet()?(int)(0.666f*width):ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// A non-null background lets the focusable popup close on outside touches and the back key
		// on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// Needs rootLayout, titleHeader and popupWindow to exist already, so it is built last.
		popupHelper = new PopupSlideHelper(rootLayout,titleHeader, popupOffsetX, popupOffsetY, context,popupWindow);
	}

	private void initTitleBar() {
		String mailSelPerson = getResources().getString(R.string.mail_sel_person_title);
		titleText.setText(mailSelPerson);
		String cancelPerson = getResources().getString(R.string.mail_sel_person_right);
		titleRight.setText(cancelPerson);
		titleRight.setVisibility(View.VISIBLE);
		titleLeft.setOnClickListener(this);
	}

	private void bindListeners() {
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		searchTextView.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		alphaView.setOnClickListener(this);
		popupWindow.setOnDismissListener(this);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	@Override
	public void onReset() {}

	@Override
	protected void initViews(View container, Bundle savedInstanceState) {
		// The new presenter is not stored here; the presenter field is only filled through
		// setPresenter, which has to have run before loadData below or that call throws
		// NullPointerException.
		new PersonPresenterImpl(this,new PersonModel());
		rootView = container;
		// Arguments are read before loading because onDataLoaded depends on selectAll and
		// checkedResults; with no arguments both keep their defaults, false and null.
		if (getArguments() != null) {
			checkedResults = (List<SelectedItem>) getArguments().getSerializable("return");
			selectAll = getArguments().getBoolean("all", false);
		}
		initTitleBar();
		// Views and the popup are built before bindListeners attaches to them and before loadData,
		// whose callback uses browseView.
		initViews();
		bindListeners();
		presenter.loadData(context);
	}

	public void bindPresenter(PersonPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Keeps the tree for later searches and applies either select-all or each preselected item. It
	 * then passes the preselected list, possibly null, and the marked tree to the browse view.
	 */
	@Override
	public void onDataLoaded(List<EmployeeBrosweBean> data) {
		employeeTree = data;
		if(selectAll){
			for (int i = 0; i < employeeTree.size(); i++) {
				EmployeeBrosweBean node = employeeTree.get(i);
				node.checked = true;
				checkAllUnder(node);
			}
		}
		else{
			if(checkedResults !=null && !checkedResults.isEmpty()){
				for (int j = 0; j < checkedResults.size(); j++) {
					SelectedItem item = checkedResults.get(j);
					// isDepartment chooses department or user matching in setCheckedById; an id
					// with no match changes nothing.
					setCheckedById(employeeTree, item.getId(), item.isDepartment());
				}
			}
		}
		browseView.setCheckResultList(checkedResults);
		browseView.resetEmployeeData(employeeTree);
	}

	@Override
	public View getBrowseView() {
		return browseView;
	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_person;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_top_return_left:
			goBack();
			break;
			
		case R.id.tv_top_return_right:
			// A null or empty selection shows a toast and keeps the fragment open; otherwise
			// exactly one event is posted before going back.
			List<SelectedItem> result = browseView.getMultiSelResultList();
			if(result == null || result.isEmpty()) {
				ToastUtils.showToast(context, AppUtils2.getString(R.string.text7));
				break;
			}
			if(browseView.getCBALLStatus())
				EventBus.getDefault().post(CHECK_ALL_EVENT);
			else
				EventBus.getDefault().post(result);
			goBack();
			break;
			
		case R.id.view_search_tv_search:
			// Reruns the last query text when the search bar is tapped again, so the popup reopens
			// with its previous results; an empty field skips the search.
			String kear = searchEditText.getText().toString();
			if(!kear.isEmpty())
				searchEmployees(kear);
			popupHelper.slideOut();
			break;
		case R.id.popup_window_iv_delete:
			// searchEmployees, given an empty key, only hides the clear icon and leaves the result
			// list as it was.
			searchEditText.setText("");
			break;
		case R.id.popup_window_tv_cancel:
			// Cancel and the dimmed area both close the popup through the helper, and onDismiss
			// then slides the page back.
			popupHelper.dismissPopup();
			break;
		case R.id.popup_window_v_alpha:
			popupHelper.dismissPopup();
			break;
		}
	}

	/**
	 * Runs however the popup closes, including outside touches, so the page slides back in every
	 * case.
	 */
	@Override
	public void onDismiss() {
		popupHelper.slideIn();
	}

	@Override
	public void setPresenter(Object presenter) {
		bindPresenter((PersonPresenter) presenter);
	}
}
