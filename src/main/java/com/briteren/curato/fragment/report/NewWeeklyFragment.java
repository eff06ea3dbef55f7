/*
 * Builds the form for writing and submitting a weekly report over the range from
 * DateHelper.getWeekMonday to getWeekSunday, with separate fields for this week and next week, a
 * copy list and picked images. initViews hides the daily half of the shared layout and fixes a
 * read-only date range to today's week. It then requests the ReportTo data and binds listeners.
 * onReportToLoaded shows the parsed name. On commit both texts must be non-blank before the range,
 * both texts, copy ids and images are sent with type "2". onReportAdded shows a toast, posts
 * create_report_success and closes the screen.
 */
package com.briteren.curato.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.report.ReportToBean;
import com.briteren.curato.ui.report.edit.ReportEditContract;
import com.briteren.curato.ui.report.edit.ReportEditModel;
import com.briteren.curato.ui.report.edit.ReportEditPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ClickThrottle;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.ArrowLinearLayout;
import com.briteren.curato.view.BackScrollView;
import com.briteren.curato.view.DoubleDateLinearLayout;
import com.briteren.curato.view.ImagesListContainer;
import com.briteren.curato.view.ReportCopyList;
import com.briteren.curato.view.SubTitleLinearlayout;
import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.view.report.ReportDayTab;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewWeeklyFragment extends BackHandledFragment implements
        View.OnClickListener, ReportEditContract.Presenter {
    private ReportToBean report;
    TextView thisWeekLength, nextWeekLength;
    String currentDate;
    /**
     * The range sent with the report, assigned only in setWeekDates, which also updates the
     * picker.
     */
    private String weekEndDate, weekBeginDate;
    private View nextWeekContentCon, thisWeekContentCon;
    int thisWeekMaxLength = 500;
    int nextWeekMaxLength = 500;
    private ArrowLinearLayout dateLayout;
    private DoubleDateLinearLayout dateRangeLayout;
    private ArrowLinearLayout dateView;
    private SubTitleLinearlayout nextWeekTitle;
    private BackScrollView scrollView;
    private TextView commitButton;
    private ReportDayTab weekTab;
    private SubTitleLinearlayout memberList;
    private ReportCopyList copyList;
    ImagesListContainer imagesContainer;
    EditText thisWeekEdit, nextWeekEdit;
    private ReportEditContract.View2 presenter;

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_report_frame;
    }

    @Override
    public void setPresenter(ReportEditContract.View2 presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        new ReportEditPresenter(this, new ReportEditModel());
        // The shared layout holds both forms; the daily part is hidden so only the weekly one
        // shows.
        findViewChecked(R.id.daily).setVisibility(View.GONE);
        dateView = findViewChecked(R.id.date);
        weekTab = findViewChecked(R.id.week_change);
        memberList = findViewChecked(R.id.report_week_member_list);
        nextWeekTitle = findViewChecked(R.id.next_week_title_con);
        thisWeekEdit = findViewChecked(R.id.this_week_content);
        nextWeekEdit = findViewChecked(R.id.next_week_content);
        thisWeekLength = findViewChecked(R.id.this_week_content_length);
        nextWeekLength = findViewChecked(R.id.next_week_content_length);
        copyList = findViewChecked(R.id.week_copy_list);
        imagesContainer = findViewChecked(R.id.week_img_list);
        dateLayout = findViewChecked(R.id.date_con);
        nextWeekContentCon = findViewChecked(R.id.next_week_content_con);
        thisWeekContentCon = findViewChecked(R.id.this_week_content_con);
        scrollView = findViewChecked(R.id.scrollView);

        dateRangeLayout = new DoubleDateLinearLayout(activity);
        commitButton = findViewChecked(R.id.commit);

        currentDate = DateUtils.formatToday();
        dateLayout.setContainer(dateRangeLayout);
        // The range is display-only: arrows are hidden on the container and on the range, and
        // clicks are disabled, so it changes only through setWeekDates.
        dateLayout.setArrowVisible(false);
        dateRangeLayout.setShowArrows(false);
        dateRangeLayout.setClickEnable(false);

        showTitle();

        // 设置日期
        setWeekDates(DateHelper.getWeekMonday(currentDate), DateHelper.getWeekSunday(currentDate));

        // loadTemplate calls the presenter with no null check, so setPresenter must have been
        // called by this point.
        loadTemplate();
        bindListeners();
    }

    /**
     * Expects strings with three hyphen-separated parts: the year part goes through
     * Integer.valueOf, while month and day are passed on as the split strings. Fewer than three
     * parts throw ArrayIndexOutOfBoundsException, and a non-numeric year throws
     * NumberFormatException. The fields are assigned before the picker is updated, so if parsing
     * throws they already hold the new range.
     */
    void setWeekDates(String weekBegin, String weekEnd) {
        String[] begins = weekBegin.split("-");
        String[] ends = weekEnd.split("-");

        weekBeginDate = weekBegin;
        weekEndDate = weekEnd;

        dateRangeLayout.setBeginDate(Integer.valueOf(begins[0]), begins[1], begins[2]);
        dateRangeLayout.setEndDate(Integer.valueOf(ends[0]), ends[1], ends[2]);
    }

    private void loadTemplate() {
        presenter.loadReportTo(activity);
    }

    private void showMemberList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(report.getName());
        memberList.setList(list, SubTitleLinearlayout.singleItemType);
    }

    private void bindListeners() {
        commitButton.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        weekTab.setOnLeftClickListener(new WeeklyPreWeekListener(this));
        weekTab.setOnRightClickListener(new WeeklyNextWeekListener(this));
        thisWeekEdit.addTextChangedListener(thisWeekWatcher);
        nextWeekEdit.addTextChangedListener(nextWeekWatcher);
        imagesContainer.setOutClickListener(new WeeklyGalleryListener(this));

    }

    /**
     * Both watchers are created at construction, before initViews, so they exist when
     * bindListeners adds them.
     */
    TextWatcher thisWeekWatcher = new WeeklyThisWeekWatcher(this);
    TextWatcher nextWeekWatcher = new WeeklyNextWeekWatcher(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled: request 100 replaces the picked images, 101 appends to
        // them, and a null Intent is ignored.
        if (resultCode == 1004) {
            if (null != data && requestCode == 100) {
                imagesContainer.setPickedImages(data);
            } else if (null != data && requestCode == 101) {
                imagesContainer.appendPickedImages(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.commit: {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                String thisWeekContent = thisWeekEdit.getText().toString();
                String nextWeekContent = nextWeekEdit.getText().toString();
                // This week is checked first: if it is blank, its box flashes and the view scrolls
                // to the top. If only next week is blank, its box flashes and the view scrolls to
                // nextWeekTitle's top offset.
                if (TextFormatUtils.isBlank(thisWeekContent)) {
                    AppUtils2.flashBackground(thisWeekContentCon);
                    scrollView.scrollTo(0, 0);
                    return;
                }
                if (TextFormatUtils.isBlank(nextWeekContent)) {
                    AppUtils2.flashBackground(nextWeekContentCon);
                    scrollView.scrollTo(0, nextWeekTitle.getTop());
                    return;
                }
                // Sends type "2". The range fills the two date slots that the daily form fills
                // with its date and an empty string, and the next-week text takes the slot the
                // daily form leaves empty.
                presenter.submitReport(activity, "2", copyList.getUserIds(), weekBeginDate,
                        weekEndDate, thisWeekContent, nextWeekContent, imagesContainer.getImagesFileList());
            }
            break;
        }
    }

    public void bindPresenter(ReportEditContract.View2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReportAdded(String message) {
        ToastUtils.showToast(activity, getString(R.string.date_creating_success));
        // Subscribers on the default EventBus receive the plain string create_report_success; the
        // message argument is not used.
        EventBus.getDefault().post("create_report_success");
        closeActivity();
    }

    @Override
    public void onReportToLoaded(String bean) {
        // The answer is a JSON string; only its info object is turned into ReportToBean, using the
        // Type from WeeklyReportTypeToken.
        JsonObject jsonObject = new JsonParser().parse(bean).getAsJsonObject()
                .getAsJsonObject("info");
        Gson gson = new Gson();
        Type type = new WeeklyReportTypeToken(this).getType();
        report = gson.fromJson(jsonObject.toString(), type);
        showMemberList();
    }

    private void showTitle() {
        titleText.setText(getString(R.string.create_weekly));
    }

    @Override
    public void onReportUpdated(String message) {
    }
}
