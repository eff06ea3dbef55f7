/*
 * Form for writing and publishing an announcement. initViews creates a PublishPresenter around a
 * NoticePublisher, finds the inputs, fills the default dates and level, then binds listeners.
 * Package-visible fields are shared with small listener classes in this package (date pickers,
 * chip removal, level choice, content counter, gallery), which write their results back into them.
 * Recipients arrive through the event-bus subscriber setPushList and images through
 * onActivityResult. The commit click checks title, content, recipients and date order before
 * calling presenter.publish, and onCreateSuccess posts an event and closes the activity.
 */
package com.briteren.curato.fragment.announcement;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.briteren.curato.R;
import com.briteren.curato.activity.employee.SelectPersonActivity;
import com.briteren.curato.adapter.DeletableListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.notice.publish.NoticePublisher;
import com.briteren.curato.ui.notice.publish.PublishContract;
import com.briteren.curato.ui.notice.publish.PublishPresenter;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.BackScrollView;
import com.briteren.curato.view.ImagesListContainer;
import com.briteren.curato.view.SubTitleLinearlayout;
import com.briteren.curato.view.chips.model.ChipItem;
import com.briteren.curato.view.date.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CreateAndEditAnnouncementFragment extends BackHandledFragment implements View.OnClickListener, PublishContract.View {
    private TextView titleView, authorView;
    /**
     * Package-private so the date and counter listeners can update these views directly.
     */
    TextView contentLengthView, beginDateView, endDateView, importantView;
    private TextView commitButton;
    private RelativeLayout importantLayout;
    private View titleContainer;
    private View authorContainer;
    private View contentContainer;
    private ImageView pushIcon;
    RecyclerView pushRecycler;
    EditText contentEdit;
    ImagesListContainer imagesContainer;
    private SubTitleLinearlayout pushTitleLayout;
    private BackScrollView scrollView;
    /**
     * selectedLevel starts as the first entry of noticeLevels, which is loaded from
     * R.array.notice_level.
     */
    String selectedLevel;
    String[] noticeLevels;
    /**
     * The year is stored apart from the "month-day" text in the date views; updateBeginDate and
     * updateEndDate join them as "year-month-day".
     */
    int beginYear, endYear;
    /**
     * Only rebuilt by updateBeginDate and updateEndDate; the date-order check and publish read
     * these strings, not the views.
     */
    private String beginDate, endDate;
    /**
     * Null until setPushList runs; getPushNames tolerates null, and PushItemRemoveListener removes
     * entries from this same list.
     */
    List<ChipItem> pushList;
    int maxContentLength = 500;
    private boolean isEdit = false;
    TipsDialog dialogBuilder;
    private PublishContract.Presenter presenter;
    /**
     * 1-based: showLevelDialog checks item importantLevel - 1, and publish receives it as a
     * string.
     */
    int importantLevel = 1;


    /**
     * Holds this fragment so it can update the length view; it is attached to contentEdit in
     * bindListeners.
     */
    TextWatcher contentWatcher = new CommentCountWatcher(this);


    @Override
    public void setPresenter(Object presenter) {
        setPresenterImpl((PublishContract.Presenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_announcement_frame;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Like the detail screen, presenter is only assigned through setPresenter, so this
        // construction must register it before any commit click.
        new PublishPresenter(this, new NoticePublisher());
        // Runs before the views are found because it uses only titleText from the base title bar.
        initTitle();
        titleView = findViewChecked(R.id.title);
        authorView = findViewChecked(R.id.author);
        contentLengthView = findViewChecked(R.id.content_length);
        beginDateView = findViewChecked(R.id.begin_date);
        endDateView = findViewChecked(R.id.end_date);
        importantLayout = findViewChecked(R.id.important);
        importantView = findViewChecked(R.id.important_value);
        pushIcon = findViewChecked(R.id.push);
        pushRecycler = findViewChecked(R.id.recyclerView);
        contentEdit = findViewChecked(R.id.content);
        imagesContainer = findViewChecked(R.id.imageList);
        commitButton = findViewChecked(R.id.commit);
        titleContainer = findViewChecked(R.id.title_con);
        authorContainer = findViewChecked(R.id.author_con);
        contentContainer = findViewChecked(R.id.content_con);
        pushTitleLayout = findViewChecked(R.id.push_title);
        scrollView = findViewChecked(R.id.scrollView);
        // One TipsDialog instance is reused for every confirmExit call.
        dialogBuilder = new TipsDialog(activity);

        // initDates needs the date views found above, and bindListeners comes last so no click
        // arrives before dates and levels are set.
        initDates();
        initNoticeLevel();
        bindListeners();

    }


    private void initDates() {

        // Both views start with today's month and day, and both years with the current year, so
        // beginDate and endDate start out equal.
        beginDateView.setText(DateUtils.currentMonth() + "-" + DateUtils.currentDayOfMonth());
        endDateView.setText(beginDateView.getText().toString());
        beginYear = endYear = DateUtils.currentYear();
        updateBeginDate();
        updateEndDate();
    }


    private void initNoticeLevel() {
        noticeLevels = activity.getResources().getStringArray(R.array.notice_level);

        // Assumes the level array has at least one entry; an empty array throws
        // ArrayIndexOutOfBoundsException.
        selectedLevel = noticeLevels[0];
        importantView.setText(selectedLevel);


    }


    /**
     * Reached through the event bus, enabled by useEventBus, with the chosen recipients; the
     * delivered list object itself becomes pushList, so later removals change that list.
     */
    @Subscribe
    public void setPushList(List<ChipItem> list) {
        pushList = list;
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.a(getContext())
                .d(1)
                .a();
        // Shown here when non-empty but never hidden here; hiding on empty happens in
        // PushItemRemoveListener.
        if (pushList.size() > 0) {
            pushRecycler.setVisibility(View.VISIBLE);
        }
        pushRecycler.setLayoutManager(chipsLayoutManager);
        DeletableListAdapter adapter = new DeletableListAdapter(pushList, true);
        pushRecycler.setAdapter(adapter);
        pushRecycler.addItemDecoration(new ItemSpacingDecoration(20));

        // The listener gets both this fragment and the adapter so it can edit pushList and notify
        // the adapter of the removed position.
        adapter.setOnDeleteListener(new PushItemRemoveListener(this, adapter));


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Required fields are checked in order; the first missing one is marked
                if (TextFormatUtils.isBlank(titleView.getText().toString())) {
                    AppUtils2.flashBackground(titleContainer);
                    scrollView.fullScroll(0);
                    return;
                }
                if (TextFormatUtils.isBlank(contentEdit.getText().toString())) {
                    AppUtils2.flashBackground(contentContainer);
                    scrollView.fullScroll(0);
                    return;
                }
                // Blank when pushList is null or empty, because getPushNames then returns "".
                if (TextFormatUtils.isBlank(getPushNames(true))) {
                    AppUtils2.flashBackground(pushTitleLayout);
                    scrollView.fullScroll(pushTitleLayout.getVerticalScrollbarPosition());
                    return;
                }
                // Compares the stored strings, so the update methods must have run after every
                // date change; an end date judged after the begin date shows a toast and stops.
                if (!DateTimeUtils.isNotAfterDate(getBeginDate(), getEndDate())) {
                    ToastUtils.showToast(activity, getString(R.string.time_invalid_tips));
                    return;
                }
                // Positional arguments: the level as its decimal string, two empty strings in
                // fixed slots, recipients as a comma list, and image files from the container.
                presenter.publish(activity, titleView.getText().toString(), contentEdit.getText().toString(),
                        String.valueOf(importantLevel), beginDate, endDate, authorView.getText().toString(),
                        "", "", getPushNames(true), imagesContainer.getImagesFileList());
                break;
            case R.id.begin_date:
                // The picker is seeded with "year-month-day" built from the stored year and the
                // view text; its select listener writes the chosen date back.
                new CDatePickerDialog(beginYear + "-" + beginDateView.getText().toString(), true).showDatePickDlg(activity,
                        new BeginDateSelectListener(this), new DatePickerDismissListener(this));
                break;
            case R.id.end_date:
                // End-date counterpart, using its own select and dismiss listeners.
                new CDatePickerDialog(endYear + "-" + endDateView.getText().toString(), true).showDatePickDlg(activity,
                        new DateSelectListener(this), new DismissListener(this));
                break;
            case R.id.important:
                showLevelDialog();
                break;
            case R.id.push:
            // Both the icon and the title row open the person picker seeded with the current
            // pushList, which may still be null.
            case R.id.push_title:
                SelectPersonActivity.startWithSelection(activity, pushList);
                break;
            case R.id.tv_top_return_left:
                // The back button asks for confirmation instead of closing at once, since unsaved
                // input would be lost.
                confirmExit();
                break;
        }
    }

    private void showLevelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // importantLevel - 1 turns the 1-based level into the list index, e.g. level 1 checks item
        // 0; TypeChoiceListener gets this fragment to store the new choice.
        builder.setSingleChoiceItems(noticeLevels, importantLevel - 1, new TypeChoiceListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }


    private void bindListeners() {
        contentEdit.addTextChangedListener(contentWatcher);
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        importantLayout.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        pushIcon.setOnClickListener(this);
        pushTitleLayout.setOnClickListener(this);
        // The gallery listener receives this fragment, so the images it requests come back through
        // onActivityResult.
        imagesContainer.setOutClickListener(new GalleryRequestListener(this));
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreateSuccess(String handle) {
        ToastUtils.showToast(activity, getString(R.string.date_creating_success));
        // Other subscribers can react to the plain string event "create_notice_success" before the
        // activity closes.
        org.greenrobot.eventbus.EventBus.getDefault().post("create_notice_success");
        closeActivity();
    }

    public void setPresenterImpl(PublishContract.Presenter presenterImpl) {
        presenter = presenterImpl;
    }

    private void initTitle() {
        if (this.isEdit) {
            titleText.setText(getString(R.string.announcement_edit));
        } else {
            titleText.setText(getString(R.string.announcement_create));
        }
    }

    /**
     * Joins item subtitles with commas and no trailing comma, e.g. subtitles A and B give "A,B";
     * when isDetail is false the loop still runs but "" is returned.
     */
    private String getPushNames(boolean isDetail) {
        String names = "";
        if (pushList != null) {
            int length = pushList.size();
            for (int i = 0; i < length; i++) {
                ChipItem item = pushList.get(i);
                if (i < length - 1) {
                    names = names + item.getSubtitle() + ",";
                } else {
                    names = names + item.getSubtitle();
                }

            }
        }

        if (isDetail) return names;
        return "";
    }


    final void updateBeginDate() {
        // Must be called whenever beginYear or beginDateView changes, or the commit check and
        // publish use a stale value.
        beginDate = beginYear + "-" + beginDateView.getText().toString();
    }

    final void updateEndDate() {
        endDate = endYear + "-" + endDateView.getText().toString();
    }

    private String getBeginDate() {
        return beginDate;
    }

    private String getEndDate() {
        return endDate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1004 is handled: request 100 replaces the picked images, request 101
        // appends to them, and null data is ignored.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                imagesContainer.setPickedImages(data);
            } else if (data != null && requestCode == 101) {
                imagesContainer.appendPickedImages(data);
            }

        }
    }

    public void confirmExit() {
        // The dialog's choice is passed to ResultListener, which holds this fragment.
        dialogBuilder
                .setTitle(getString(R.string.sure_to_give_up)).setSubtitle(getString(R.string.modify_will_gone))
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.let_me_think_deeply))
                .setListener(new ResultListener(this)).show();
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }


    /**
     * Spaces the recipient chips: every item gets spacing on the right and bottom and none on the
     * left, and the item at adapter position 0 has its top forced to 0 while the others keep the
     * base offset.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 0;
            outRect.right = spacing;
            outRect.bottom = spacing;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            }

        }
    }
}
