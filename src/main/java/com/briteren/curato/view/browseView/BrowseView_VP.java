/*
 * Shows employee lists as stacked pages in a BrowseViewPager, with a horizontal MemberRecyclerview
 * of titles above it. Each addEmployees call appends one BrowseListView page and one title.
 * Tapping a title calls trimPages, which drops every page after the tapped one. The listViews list
 * is the state shared by the page list, VpAdapter and the trimming code, so the adapter's count
 * and page order always come straight from it.
 */
package com.briteren.curato.view.browseView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.view.browseView.selRecyclerView.MemberRecyclerview;
import com.briteren.curato.view.browseView.selRecyclerView.OnTitleClickListener;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;

import java.util.ArrayList;
import java.util.List;

public class BrowseView_VP extends LinearLayout {

    BrowseViewPager viewPager;
    MemberRecyclerview memberRecyclerView;
    List<BrowseListView> listViews = new ArrayList<>();
    private List<SelectedItem> titles = new ArrayList<>();
    VpAdapter adapter;
    Context context;
    EmployeeSelectListener employeeClickListener;
    private List<EmployeeBrosweBean> employees;

    public BrowseView_VP(Context context) {
        this(context, null);
    }

    public BrowseView_VP(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.view_browse, this);
        viewPager = findViewById(R.id.viewPager);
        memberRecyclerView = findViewById(R.id.recyclerView);
        // Keeps up to five pages on each side of the current one attached, so stacked pages are
        // not torn down while the user moves between them.
        viewPager.setOffscreenPageLimit(5);
        adapter = new VpAdapter();
        viewPager.setScrollEnable(false);
        viewPager.setAdapter(adapter);
        // Title clicks arrive here only through this listener; MemberRecyclerview trims its own
        // titles after forwarding the click.
        memberRecyclerView.setOnItemClickListener(new TitleItemClickListener());
    }

    private class TitleItemClickListener implements OnTitleClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The tapped title's page is kept, so removal starts one past it; tapping title 0 of
            // three pages leaves only page 0.
            trimPages(position + 1);
        }
    }

    public class VpAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return listViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, because instantiateItem returns the
            // BrowseListView it added.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Logger.d("经过的：" + position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pager position maps one-to-one onto the listViews index.
            BrowseListView view = listViews.get(position);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }
    }

    /*
    只加载列表视图，不绑定数据
     */
    private BrowseListView inflateListView(int position, List<EmployeeBrosweBean> employees, List<EmployeeBean.OneEmployeeBean> employeeInfos) {
        // Inflated with no parent; instantiateItem later attaches it to the pager at MATCH_PARENT
        // in both directions.
        return (BrowseListView) LayoutInflater.from(context).inflate(R.layout.view_browse_listview, null, false);
    }

    private BrowseListView newListView(List<EmployeeBrosweBean> employees, List<EmployeeBean.OneEmployeeBean> employeeInfos) {
        BrowseListView view = (BrowseListView) LayoutInflater.from(context).inflate(R.layout.view_browse_listview, null, false);
        // Binds the list and gives each row a listener that holds this view and the same two
        // lists; addEmployees passes null for employeeInfos.
        view.setEmployeeList(employees, employeeInfos, new EmployeeItemClickListener(this, employees, employeeInfos));
        return view;
    }

    /*
    移除从 startIndex 开始的所有页面
     */
    final void trimPages(int startIndex) {
        Logger.d("起始位置：" + startIndex);
        // The outer loop repeats until at most startIndex pages remain.
        while (listViews.size() > startIndex) {
            Logger.d("删除：");
            for (int i = startIndex; i < listViews.size(); i++) {
                Logger.d("删除：" + i);
                listViews.remove(i);
                // The adapter is told after every single removal, so getCount matches listViews
                // before the pager view is removed.
                adapter.notifyDataSetChanged();
                viewPager.removeViewAt(i);

            }
        }
    }



    /**
     * useIndex picks an unbound page (true) or a page bound to the list (false); the last list
     * passed is kept in the employees field either way.
     */
    public void addEmployees(List<EmployeeBrosweBean> employees,boolean useIndex) {
        this.employees = employees;
        if (useIndex) {
            listViews.add(inflateListView(-1, this.employees, null));
        }else {
            listViews.add(newListView(this.employees, null));
        }
        SelectedItem title = new SelectedItem();
        // Every page gets a title with this same fixed name.
        title.setName("雷猴公司");
        memberRecyclerView.addTitle(title);
        // Must follow the listViews.add above so the pager picks up the new count.
        adapter.notifyDataSetChanged();
    }

    public void setOnEmployeeClickListener(EmployeeSelectListener listener) {
        employeeClickListener = listener;
    }

    /**
     * Callback for reporting a single chosen employee to the host.
     */
    public interface EmployeeSelectListener {
        void onEmployeeSelected(EmployeeBean.OneEmployeeBean employee);
    }
}
