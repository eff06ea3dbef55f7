/*
 * Builds the form for writing and submitting a daily report: a date with previous-day and next-day
 * tabs, a text field, a copy list and picked images. initViews hides the weekly half of the shared
 * layout, shows today, binds listeners and asks the presenter for the ReportTo data.
 * onReportToLoaded parses that answer and shows its single name. On commit, text that is not blank
 * is sent to submitReport with the date, copy ids and image files; onReportAdded then shows a
 * toast, posts create_report_success on EventBus and closes the screen.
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
import com.briteren.curato.view.ImagesListContainer;
import com.briteren.curato.view.ReportCopyList;
import com.briteren.curato.view.SubTitleLinearlayout;
import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.view.report.ReportDayTab;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewDailyFragment extends BackHandledFragment implements
        View.OnClickListener, ReportEditContract.Presenter {
    /**
     * Filled only by onReportToLoaded; showMemberList reads its name, so it must have arrived
     * before that call.
     */
    private ReportToBean report;
    /**
     * The date sent with the report, assigned only in setDate so that the field and the date view
     * always match.
     */
    private String date;

    private ArrowLinearLayout dateLayout;
    private ReportDayTab dayTab;
    private SubTitleLinearlayout memberList;
    EditText contentEdit;
    private ReportCopyList copyList;
    ImagesListContainer imagesContainer;
    private BackScrollView scrollView;
    private View contentCon;
    private TextView commitButton;
    int maxLength = 500;
    TextView textLength;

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
        // The shared layout holds both forms; the weekly part is hidden so only the daily one
        // shows.
        findViewChecked(R.id.weekly).setVisibility(View.GONE);

        dateLayout = findViewChecked(R.id.date);
        dayTab = findViewChecked(R.id.day_change);
        memberList = findViewChecked(R.id.report_member_list);
        contentEdit = findViewChecked(R.id.content);
        textLength = findViewChecked(R.id.content_length);
        commitButton = findViewChecked(R.id.commit);
        copyList = findViewChecked(R.id.day_copy_list);
        imagesContainer = findViewChecked(R.id.day_img_list);
        contentCon = findViewChecked(R.id.content_con);
        scrollView = findViewChecked(R.id.scrollView);

        String todayDate = DateUtils.formatToday();
        showTitle();
        setDate(todayDate);
        bindListeners();
        // loadTemplate calls the presenter with no null check, so setPresenter must have been
        // called by this point.
        loadTemplate();
    }


    /**
     * Package-level so it can be called from outside initViews. It shows the date without the year
     * and keeps the date picker enabled.
     */
    final void setDate(String date) {
        this.date = date;
        dateLayout.setContentTxtWithoutYear(date);
        dateLayout.enableDatePicker();
    }

    private void bindListeners() {
        commitButton.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        dayTab.setOnLeftClickListener(new DailyPreDayListener(this));
        dayTab.setOnRightClickListener(new DailyNextDayListener(this));
        dateLayout.setOnUpdateTxtListener(new DailyContentChangeListener(this));
        contentEdit.addTextChangedListener(textWatcher);
        imagesContainer.setOutClickListener(new DailyGalleryListener(this));
    }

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
                // A fast repeat click returns before the blank check and before any request.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                String content = contentEdit.getText().toString();
                // Blank text is not sent; instead the content box flashes and the scroll view
                // returns to the top.
                if (TextFormatUtils.isBlank(content)) {
                    AppUtils2.flashBackground(contentCon);
                    scrollView.scrollTo(0, 0);
                    return;
                }
                // Sends type "1" with the single date. The two slots that the weekly form fills
                // with the week end and the next-week text are sent as empty strings.
                presenter.submitReport(activity, "1", copyList.getUserIds(), date, "", content, "", imagesContainer.getImagesFileList());
            }
            break;


        }
    }

    private void showMemberList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(report.getName());
        memberList.setList(list, SubTitleLinearlayout.singleItemType);
    }

    private void loadTemplate() {
        presenter.loadReportTo(activity);
    }

    /**
     * Created with the other fields at construction, so it already exists when bindListeners
     * registers it from initViews.
     */
    TextWatcher textWatcher = new DailyContentWatcher(this);

    @Override
    public void onReportToLoaded(String bean) {
        // The answer is a JSON string; only its info object is turned into ReportToBean, using the
        // Type from DailyReportTypeToken.
        JsonObject jsonObject = new JsonParser().parse(bean).getAsJsonObject()
                .getAsJsonObject("info");
        Gson gson = new Gson();
        Type type = new DailyReportTypeToken(this).getType();
        report = gson.fromJson(jsonObject.toString(), type);
        showMemberList();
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

    private void showTitle() {
        titleText.setText(getString(R.string.create_daily));
    }

    @Override
    public void onReportUpdated(String message) {
    }
}
