/*
 * Lists the attendance rules and opens the screen for adding a new one. initViews creates a
 * presenter and asks it to load rules. The presenter answers through showRules with a JSON string,
 * which is parsed into RuleBean items for the list and into the array of rule names. The add icon
 * hands those names to the rule-setting activity. String commands posted on EventBus about
 * created, deleted or updated schedules trigger a reload.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.activity.scheduling.AttSetRuleActivity;
import com.briteren.curato.adapter.SpaceItemDecoration;
import com.briteren.curato.adapter.scheduling.RuleAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.scheduling.RuleBean;
import com.briteren.curato.popup.NoviceGuidePopup;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.rulequery.RuleQueryContract;
import com.briteren.curato.ui.rulequery.RuleQueryModel;
import com.briteren.curato.ui.rulequery.RuleQueryPresenterImpl;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AttRuleFragment extends BackHandledFragment implements View.OnClickListener, RuleQueryContract.RuleQueryView {

    private RecyclerView recyclerView;
    private RuleAdapter ruleAdapter;
    private RuleQueryContract.RuleQueryPresenter rulePresenter;
    /**
     * Rebuilt on every showRules and null until the first load finishes, so the add screen
     * receives null if it is opened before then.
     */
    private String[] shiftNames;

    /**
     * Keeps the presenter only when it is a RuleQueryPresenter; see bindPresenter.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((BasePresenter) presenter);
    }

    @Override
    protected boolean useEventBus() {
        // Registers with EventBus so that updateList receives the schedule_* command strings.
        return true;
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_att_rule;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        // The presenter is not stored here: rulePresenter is assigned only through setPresenter or
        // bindPresenter, so reloadRules at the end of this method needs that binding to have
        // happened already.
        new RuleQueryPresenterImpl(this, new RuleQueryModel());

        titleText.setText(getString(R.string.shift_str0));
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.report_add_new_btn_selector);

        initRecyclerView();

        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        reloadRules();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewChecked(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations means rebinding an item updates it in place, without the
        // cross-fade.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
    }

    private void reloadRules() {
        rulePresenter.loadRules(activity);
    }

    @Override
    public void showRules(String response) {
        // The response must be a JSON object whose "info" member is an array. For example,
        // {"info":[{"rule_name":"A"},{"rule_name":"B"}]} yields two beans and shiftNames
        // {"A","B"}.
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(response);
        JsonObject backObj = element.getAsJsonObject();
        JsonArray infoArray = backObj.getAsJsonArray("info");
        Gson gson = new Gson();
        // The type from RuleListTypeToken tells Gson the element type of the list to build.
        List<RuleBean> list = gson.fromJson(infoArray, new RuleListTypeToken(this).getType());

        int count = list.size();
        shiftNames = new String[count];
        for (int i = 0; i < count; i++) {
            RuleBean bean = list.get(i);
            shiftNames[i] = bean.rule_name;
        }

        // Each load creates a new adapter and a new item click listener, replacing the previous
        // ones.
        ruleAdapter = new RuleAdapter(list);
        recyclerView.setAdapter(ruleAdapter);
        ruleAdapter.setOnItemClickListener(new RuleItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.iv_right:
                presentRuleSettingView();
                break;
        }
    }

    private void presentRuleSettingView() {
        Intent intent = new Intent(activity, AttSetRuleActivity.class);
        // Sent under the key that AttSetRuleFragment reads its existing names from, which it uses
        // to reject a duplicate rule name.
        intent.putExtra("schedule_shift_names", shiftNames);
        startActivity(intent);
    }

    public void bindPresenter(BasePresenter presenter) {
        // A presenter of any other type is ignored, leaving rulePresenter as it was, possibly
        // null.
        if (presenter instanceof RuleQueryContract.RuleQueryPresenter) {
            this.rulePresenter = (RuleQueryContract.RuleQueryPresenter) presenter;
        }
    }

    /**
     * Receives every String posted on EventBus. Only the three schedule_* commands act, and each
     * of them reloads the list; a created schedule also resets the helper's rule.
     */
    @Subscribe
    public void updateList(String command) {
        if (command.equals("schedule_created")) {
            reloadRules();
            AttendanceRuleHelper.resetRule();
        } else if (command.equals("schedule_deleted")) {
            reloadRules();
        } else if (command.equals("schedule_updated")) {
            reloadRules();
        }
    }

    /**
     * Shows the rules guide popup anchored to the add icon.
     */
    public void showRuleDialog() {
        NoviceGuidePopup guidePopup = new NoviceGuidePopup(activity);
        guidePopup.showRulesPopup(rightIcon);
    }
}
