/*
 * Shows up to five apply-type buttons, fills them from the menu the presenter loads, animates them
 * in, and opens the apply form for the tapped type. initViews builds the presenter, sets up the
 * title bar and requests the menu. The presenter's showApplyMenu callback stores the list and runs
 * createButtons then playEntranceAnimation, and both depend on menuItems and the buttons list.
 * Menu button clicks carry their type as the view tag. A String event on EventBus closes the
 * screen once an apply has been created.
 */
package com.briteren.curato.fragment.checkapply;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.checkapply.ApplyActivity;
import com.briteren.curato.activity.checkapply.RuleTypeListActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.checkapply.ApplyMenuBean;
import com.briteren.curato.ui.apply.list.ApplyMenuContract;
import com.briteren.curato.ui.apply.list.ApplyMenuModel;
import com.briteren.curato.ui.apply.list.ApplyMenuPresenterImpl;
import com.briteren.curato.utils.AuthorityPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择审批类型界面
 */
public class ApplyTypeMenuFragment extends BackHandledFragment implements View.OnClickListener, ApplyMenuContract.ApplyMenuView {

    private ApplyMenuContract.ApplyMenuPresenter presenter;
    /**
     * Replaced, not merged, by showApplyMenu; its size decides how many of the five slots are
     * filled.
     */
    private List<ApplyMenuBean> menuItems = new ArrayList<ApplyMenuBean>();
    private View rootView;
    /**
     * Holds only the filled slots, in menu order; a button's index in this list drives its stagger
     * delay.
     */
    private ArrayList<View> buttons;
    /**
     * Reassigned on every animateView call, so afterwards it holds only the last button's set.
     */
    private AnimatorSet animatorSet;
    /**
     * Stays -1 until playEntranceAnimation picks 0 (fade and slide up) or 1 (fade and scale from
     * 0.6); with any other value animateView adds no child animators.
     */
    private int animMode = -1;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // presenter 在构造时通过 setPresenter 回传
        new ApplyMenuPresenterImpl(this, new ApplyMenuModel());

        // Stored before loading because createButtons looks the slot views up from it.
        this.rootView = rootView;
        initTitleBar();
        // The result comes back through showApplyMenu.
        presenter.loadApplyMenu(activity);
    }

    private void setupMenu() {
        createButtons();
        playEntranceAnimation();
    }

    private void playEntranceAnimation() {
        int size = buttons.size();
        // Math.random() is in [0,1), so random*2 floored gives 0 or 1; it is chosen once, so every
        // button uses the same style.
        animMode = (int) Math.floor(Math.random() * 2);

        for (int i = 0; i < size; i++) {
            View item = buttons.get(i);
            animateView(item, i, 600);
        }
    }

    /**
     * Each button gets its own AnimatorSet, and the set's 300 ms delay plus a per-child delay of
     * btnNum*50 ms staggers them. For example, button index 3 starts at 300 + 150 = 450 ms and,
     * with duration 600, ends near 1050 ms.
     */
    private void animateView(View target, int btnNum, int duration) {
        animatorSet = new AnimatorSet();
        if (animMode == 0) {
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationY", 100, 0)

            );
        } else if (animMode == 1) {
            animatorSet.playTogether(
            ObjectAnimator.ofFloat(target, "alpha", 0, 1),
            ObjectAnimator.ofFloat(target, "scaleX", 0.6f, 1),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.6f, 1));
        }

        ArrayList<Animator> childAnims = animatorSet.getChildAnimations();

        // The child delays are set after playTogether, so every animator of this button shares the
        // same offset.
        for (Animator animator : childAnims) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setStartDelay(btnNum * 50);
            }
        }

        // A duration and interpolator set on the AnimatorSet apply to every child, overriding each
        // ObjectAnimator's own.
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(300);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.addListener(new MenuButtonAnimatorListener(this, target));

        animatorSet.start();
    }

    /**
     * Walks the five fixed slots btn0..btn4, resolving each id by name. With three menu items,
     * btn0..btn2 get an icon, title, tags and a click listener and go into buttons, while btn3 and
     * btn4 are only made transparent. With an empty menu no slot is touched and buttons stays
     * empty.
     */
    private void createButtons() {
        buttons = new ArrayList<View>();
        int size = menuItems.size();
        if (size > 0) {
            for (int i = 0; i < 5; i++) {
                int resID = getResources().getIdentifier("btn" + (i), "id", activity.getPackageName());
                View button = rootView.findViewById(resID);
                if (i > size - 1) {
                    button.setAlpha(0);// 根据返回数据隐藏按钮
                } else {
                    ApplyMenuBean menuItem = menuItems.get(i);
                    // The type arrives as a string; a non-numeric value makes Integer.valueOf
                    // throw.
                    int type = Integer.valueOf(menuItem.getType());
                    button.setVisibility(View.VISIBLE);
                    // Icons are numbered from zero, so type 1 maps to n_apply_icon0.
                    int imgId = getResources()
                        .getIdentifier("n_apply_icon" + (type - 1), "mipmap",
                            activity.getPackageName());
                    TextView title = ((TextView) button.findViewById(R.id.title));
                    ImageView image = ((ImageView) button.findViewById(R.id.icon));

                    image.setImageResource(imgId);
                    title.setText(menuItem.getName());
                    // The plain tag holds the Integer type read back in onClick; the keyed tag
                    // marks this view as a menu button.
                    button.setTag(type);
                    button.setTag(R.id.tag, "btn");
                    // Alpha 0 matches the starting value of both alpha animators in animateView.
                    button.setAlpha(0);
                    button.setVisibility(View.GONE);
                    buttons.add(button);

                    button.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Title bar views are handled by id. Menu buttons fall through to default and are
        // recognized below by their keyed tag.
        switch (v.getId()) {
            case R.id.iv_right:// 审批流程设计
                startActivity(new Intent(activity, RuleTypeListActivity.class));
                break;
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            default:
                break;
        }

        if (v.getTag(R.id.tag) != null)
            if (v.getTag(R.id.tag).equals("btn")) {
                // Unboxes the Integer set as the plain tag in createButtons and passes it to
                // ApplyActivity as apply_type.
                int type = (int) v.getTag();
                Intent intent = new Intent(activity, ApplyActivity.class);
                intent.putExtra("apply_type", type);
                startActivity(intent);
            }

    }

    @Override
	protected int getLayoutId() {
		return R.layout.fragment_apply_type_menu;
	}
    
	@Override
    protected boolean useTitleBar() {
		return true;
	}

    @Override
    protected boolean useEventBus() {
        return true;// 是否开启EventBus
    }

    private void bindClickListeners() {
    	titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    private void initTitleBar() {
    	titleText.setText(getString(R.string.apply_type_title));
    	rightIcon.setImageResource(R.drawable.selector_process_design_btn);
        // The process design entry is shown only when AuthorityPermissions grants the
        // approval-config right.
        if (AuthorityPermissions.canApplyApproveConfig(activity)) {
        	rightIcon.setVisibility(View.VISIBLE);
        } else {
        	rightIcon.setVisibility(View.GONE);
        }
        bindClickListeners();
    }

    @Override
    public void setPresenter(ApplyMenuContract.ApplyMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showApplyMenu(List<ApplyMenuBean> menuItems) {
        // Each time the presenter delivers a menu, the list is replaced, the buttons are rebuilt
        // and the animation is replayed.
        this.menuItems = menuItems;
        setupMenu();
    }

    @Override
    public void showApprovalMenu(List<ApplyMenuBean> todoItems) {
        // do nothing
    }

    /**
     * Receives every String posted on EventBus while registered; only create_apply_success reacts,
     * and other strings are ignored.
     */
    @Subscribe
    public void createApplySuccess(String type) {
        if (type.equals("create_apply_success")) {
            // 创建成功，此时应该关闭该页面
            closeActivity();
        }
    }

}
