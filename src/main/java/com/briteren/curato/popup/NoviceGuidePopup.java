/*
 * Shows one-time guide hints using a single reusable PopupWindow whose image is swapped for each
 * step. Each show method picks an image, positions the popup beside an anchor view and then
 * replaces the dismiss listener. Closing a step therefore either opens the next step on the same
 * instance or records a NoviceGuideUtils flag. There are two chains: showWorkPopup leads to
 * showMenuPopup, and showHomepagePopup leads through showQrcodePopup to showCustomerService.
 * Several entry points first check NoviceGuideUtils flags or AuthorityPermissions and return
 * without showing.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.NoviceGuideUtils;

public class NoviceGuidePopup extends PopupWindow {

    /**
     * Read by the dismiss listeners in this package to update NoviceGuideUtils flags.
     */
    Activity activity;
    /**
     * A single image view whose picture each show method replaces.
     */
    ImageView guideImage;

    public NoviceGuidePopup(Activity context) {
        activity = context;

        View view = LayoutInflater.from(activity).inflate(R.layout.curato_novice_guide_pupup, null, false);

        guideImage = (ImageView) view.findViewById(R.id.iv_novice_img);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with outside-touchable, this lets the back key or a tap outside close the
        // popup, which fires the current dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // The transparent background means only the image shows; on older platform versions
        // PopupWindow also needs a background to close on outside touches.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(android.R.style.Animation_Dialog);

        guideImage.setOnClickListener(new ClickDismissListener(this));
    }

    public void showWorkPopup(View parentView, View hintView) {
        guideImage.setImageResource(R.mipmap.n_work_icon);
        // Measuring with 0, which is an unspecified spec, gives the wrap-content width before the
        // popup is shown; without this step the measured width would still be 0.
        getContentView().measure(0, 0);
        int popup_width = getContentView().getMeasuredWidth();
        // Gravity.RIGHT aligns the popup with the anchor's right edge; the negative x offset
        // shifts it left by its own width plus padding1, and the y offset raises it by padding1.
        showAsDropDown(parentView, -popup_width - (int) AppUtils2.getDimension(R.dimen.padding1), (int) -AppUtils2.getDimension(R.dimen.padding1), Gravity.RIGHT);

        // Set after showing and replaced by every later show call, so only the latest step's
        // listener fires on close.
        setOnDismissListener(new MenuDismissListener(this, hintView));
    }

    public void showMenuPopup(View parentView) {
        guideImage.setImageResource(R.mipmap.n_menu_first_icon);
        showAsDropDown(parentView, (int) AppUtils2.getDimension(R.dimen.padding1), (int) -AppUtils2.getDimension(R.dimen.padding1));
        setOnDismissListener(new ResetDismissListener(this));
    }

    public void showStaffPopup(View parentView) {
        // Returns without showing unless the user may manage staff and the staff guide flag reads
        // true.
        boolean isPermission = AuthorityPermissions.canStaffManage(activity);
        if (!isPermission) return;

        boolean isShown = NoviceGuideUtils.isStaffStaffGuideShown(activity);
        if (!isShown) return;

        guideImage.setImageResource(R.mipmap.n_staff_first_icon);
        getContentView().measure(0, 0);
        int popup_width = getContentView().getMeasuredWidth();
        showAsDropDown(parentView, -popup_width - (int) AppUtils2.getDimension(R.dimen.padding1), (int) -AppUtils2.getDimension(R.dimen.padding1), Gravity.RIGHT);

        setOnDismissListener(new StaffDismissListener(this));
    }

    public void showDpPopup(View parentView) {
        boolean isPermission = AuthorityPermissions.canStaffDeptManage(activity);
        if (!isPermission) return;

        boolean isShown = NoviceGuideUtils.isStaffDpGuideShown(activity);
        if (!isShown) return;

        guideImage.setImageResource(R.mipmap.n_dp_first_icon);
        getContentView().measure(0, 0);
        int popup_width = getContentView().getMeasuredWidth();
        showAsDropDown(parentView, -popup_width - (int) AppUtils2.getDimension(R.dimen.padding1), (int) -AppUtils2.getDimension(R.dimen.padding1), Gravity.RIGHT);

        setOnDismissListener(new DpDismissListener(this));
    }

    public void showHomepagePopup(View parentView, View hintView) {
        boolean isShown = NoviceGuideUtils.isMenuGuideShown(activity);
        if (!isShown) return;

        guideImage.setImageResource(R.mipmap.n_go_homepager_icon);
        getContentView().measure(0, 0);
        int popup_width = getContentView().getMeasuredWidth();
        // Unlike the other steps, x shifts by x220 rather than padding1, and y rises by padding1
        // plus padding0.
        showAsDropDown(parentView, -popup_width - (int) AppUtils2.getDimension(R.dimen.x220), -(int) AppUtils2.getDimension(R.dimen.padding1) - (int) AppUtils2.getDimension(R.dimen.padding0), Gravity.RIGHT);

        // Closing this step reopens the popup as the QR code guide with the same two anchors.
        setOnDismissListener(new QrcodeDismissListener(this, parentView, hintView));
    }

    public void showQrcodePopup(View parentView, View hintView) {
        guideImage.setImageResource(R.mipmap.n_qrcode_first_icon);
        getContentView().measure(0, 0);
        int popup_width = getContentView().getMeasuredWidth();
        showAsDropDown(parentView, -popup_width - (int) AppUtils2.getDimension(R.dimen.padding1), -(int) AppUtils2.getDimension(R.dimen.padding1) - (int) AppUtils2.getDimension(R.dimen.padding0), Gravity.RIGHT);

        setOnDismissListener(new ServiceDismissListener(this, hintView));
    }

    public void showCustomerService(View parentView) {
        guideImage.setImageResource(R.mipmap.n_customer_service);
        showPopupAtPoint(parentView);
        setOnDismissListener(new HomepageDismissListener(this));
    }

    public void showPopupAtPoint(View parentView) {
        int xoff = 0;
        int yoff = 0;
        int[] positions = new int[2];
        parentView.getLocationOnScreen(positions);
        int x = positions[0] + xoff;
        int y = positions[1] + yoff;
        getContentView().measure(0, 0);
        int popup_width = getContentView().getMeasuredWidth();
        int popup_height = getContentView().getMeasuredHeight();
        // Centred horizontally on the anchor's screen position and raised by two thirds of the
        // popup height. For example, an anchor at (300, 800) and a 200 by 150 popup give (200,
        // 700). Integer math multiplies first, so a height of 151 also gives 100.
        showAtLocation(parentView, Gravity.NO_GRAVITY, x - popup_width / 2, y - popup_height * 2 / 3);
    }

    public void showRulesPopup(View parentView) {
        // Shows only when isFirstAttRuleGuideShown returns true.
        boolean isShown = NoviceGuideUtils.isFirstAttRuleGuideShown(activity);
        if (!isShown) return;

        guideImage.setImageResource(R.mipmap.n_attendance_rules);
        getContentView().measure(0, 0);
        int popup_width = getContentView().getMeasuredWidth();
        showAsDropDown(parentView, -popup_width - (int) AppUtils2.getDimension(R.dimen.padding1), (int) -AppUtils2.getDimension(R.dimen.padding1), Gravity.RIGHT);

        setOnDismissListener(new PopupDismissRefresher(this));
    }
}
