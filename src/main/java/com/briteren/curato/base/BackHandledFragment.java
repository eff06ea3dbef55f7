/*
 * Base for the app's fragments: it builds the page from a subclass layout, optionally wrapped in a
 * shared title bar with a status-bar spacer. It gives subclasses hooks for back handling, dialogs,
 * EventBus and runtime permissions. onCreate captures the host activity before onCreateView uses
 * it, and onCreateView hands only the subclass's own view to initViews. onStart pushes the
 * fragment onto FragmentStack and tells a FragmentSelectionListener host that this fragment is now
 * selected. A permission request either calls the granted hook at once or goes through
 * PermissionManager; system results come back through onRequestPermissionsResult to the
 * onPermissionGranted and onPermissionDenied hooks.
 */
package com.briteren.curato.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.FragmentStack;
import com.briteren.curato.utils.PermissionManager;
import com.briteren.curato.view.update.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The type Back handled fragment.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * Content view
     */
    protected View contentView;
    /**
     * Same object as context; both are set in onCreate and stay null before it runs.
     */
    public Activity activity;
    /**
     * the host activity, as context
     */
    public Activity context;
    /**
     * This field and rightIcon are found in the title wrapper only when useTitleBar is true;
     * without a title bar they stay null.
     */
    public TextView titleRight;
    public ImageView rightIcon;

    /**
     * title bar
     */
    protected RelativeLayout titleHeader;
    /**
     * Bound together with titleHeader in onCreateView when a title bar is used; null otherwise.
     */
    protected TextView titleLeft, titleText;
    /**
     * Holds the PermissionManager of the latest single request; each new request replaces it.
     */
    private PermissionManager permissionHelper;

    /**
     * get layout id
     *
     * @return int
     */
    protected abstract int getLayoutId();

    /**
     * has title bar
     *
     * @return boolean
     */
    protected abstract boolean useTitleBar();

    /**
     * init views
     *
     * @param view  the view
     * @param state the state
     */
    protected abstract void initViews(View view, Bundle state);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed for layout params but the view is not attached (false), because
        // it is either returned as-is or added into the title wrapper below.
        contentView = inflater.inflate(getLayoutId(), container, false);
        View fragView;
        if (useTitleBar()) {
            fragView = inflater.inflate(R.layout.base_fra_with_title, container, false);

            // The content goes into the wrapper's root LinearLayout with MATCH_PARENT params, so
            // it takes the space left by the other children.
            LinearLayout root = (LinearLayout) fragView.findViewById(R.id.root);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            titleHeader = (RelativeLayout) fragView.findViewById(R.id.title_header);
            titleLeft = (TextView) fragView.findViewById(R.id.tv_top_return_left);
            titleRight = (TextView) fragView.findViewById(R.id.tv_top_return_right);
            titleText = (TextView) fragView.findViewById(R.id.tv_top_return_title);
            rightIcon = (ImageView) fragView.findViewById(R.id.iv_right);
            // Uses the activity field, which is already set because onCreate runs before
            // onCreateView.
            View view = createStatusView(activity);
            // Index 0 places the spacer before every child already in root; the content is
            // appended last.
            root.addView(view, 0);
            root.addView(contentView, params);
        } else {
            fragView = contentView;
        }
        // A clickable root consumes touches, so taps on empty areas do not fall through to views
        // beneath, as with fragments stacked by addFragment in one container.
        fragView.setClickable(true);
        // Subclasses get the content view, not the wrapper, so their lookups search only their own
        // layout; title views are reached through the fields above.
        initViews(contentView, savedInstanceState);
        return fragView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must return the same value here and in onDestroy, so that every register is matched by
        // an unregister.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        activity = getActivity();
        context = activity;
    }

    /**
     * Builds a view as tall as the platform's status_bar_height dimension, painted with
     * shape_menu_head, to occupy the status bar strip above the title.
     */
    public View createStatusView(Activity activity) {
        // 获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 根据资源ID获取响应的尺寸值
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        View statusView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundResource(R.drawable.shape_menu_head);
        return statusView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Called on every onStart, not only the first, so a fragment that comes back to the
        // foreground is pushed again.
        FragmentStack.push(this);
        // The host sends back presses to the fragment on top.
        if (activity instanceof FragmentSelectionListener) {
            ((FragmentSelectionListener) activity).setSelectedFragment(this);
        }
    }

    /**
     * back press
     *
     * @return true when the fragment handled it itself
     */
    public boolean onBackPressed() {
        // The default leaves the back press to the host; overrides return true to consume it.
        return false;
    }

    /**
     * the Activity stop
     */
    public void closeActivity() {
        activity.finish();
    }

    /**
     * Back from the title bar: pops the fragment back stack, or closes the activity when it's empty.
     */
    public void goBack() {
        // The null check covers a detached fragment, which then also falls through to
        // closeActivity.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            closeActivity();
        }
    }

    /**
     * Pad: stacks the fragment in the host activity.
     */
    public void addFragment(BackHandledFragment fragment) {
        ((BaseActivity) activity).addFragment(fragment);
    }

    /**
     * pad layout
     */
    public boolean isTablet() {
        return AppUtils.isTablet(activity);
    }

    /**
     * language setting is not Chinese
     */
    public boolean isEnglish() {
        return AppUtils.isNotChineseLanguage(activity);
    }

    /**
     * use EventBus
     *
     * @return boolean
     */
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showConfirmDialog(String message, String leftBtn) {

        // Cancel and confirm labels come from string resources; each button callback ends in one
        // of the overridable dismiss hooks below.
        new DialogHelper().showConfirmDialog(activity,
                AppUtils2.getString(R.string.common_cancel),
                AppUtils2.getString(R.string.common_confirm),
                leftBtn, message, new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onNegative(DialogInterface dialog, int which) {
                        dismissDialogPositive(dialog, which);

                    }

                    @Override
                    public void onPositive(DialogInterface dialog, int which) {

                        dismissDialogNegative(dialog, which);
                    }
                });
    }

    /**
     * Overridable hook: the default ignores which and only dismisses the dialog, doing nothing
     * when the dialog is null.
     */
    protected void dismissDialogPositive(DialogInterface dialogInterface, int which) {
        if (null != dialogInterface) {
            dialogInterface.dismiss();

        }
    }


    protected void dismissDialogNegative(DialogInterface dialogInterface, int which) {
        if (null != dialogInterface) {
            dialogInterface.dismiss();

        }
    }


    /**
     * find view checked for binding
     *
     * @param viewId the view id
     * @return t view
     */
    protected <VT extends View> VT findViewChecked(int viewId) {
        // contentView is set in onCreateView, so a call made before that fails here with a clear
        // message instead of inside findViewById.
        if (contentView == null) {
            throw new NullPointerException("Fragment content view is null.");
        }
        // Searches only the subclass layout; ids in the title bar live in the wrapper and are not
        // found here.
        View v = contentView.findViewById(viewId);
        if (v == null) {
            throw new NullPointerException("This resource id is invalid.");
        }
        // Unchecked cast: a wrong VT surfaces as a ClassCastException where the caller stores the
        // result.
        return (VT) v;
    }


    public void requestSinglePermission(String permission, int reqCode) {

        String[] permissionSingle = new String[]{permission};
        // This fixed pair is handed to the grant hook below rather than a system result, so
        // onPermissionGranted cannot read per-permission state from grantResults on this path.
        int[] granResults = new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};

        // When the permission is already granted, the hook runs synchronously and no system dialog
        // appears; otherwise a PermissionManager request is made.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(reqCode, permissionSingle, granResults);
        } else {
            requestPermissionsCore(permissionSingle, reqCode, false);
        }
    }

    public void requestPermissionList(String permissions[], int reqCode) {
        requestPermissionsCore(permissions, reqCode, true);
    }

    public void requestPermissionsCore(String permissions[], int reqCode, boolean ifList) {
        // List mode asks the system for nothing: onPermissionGranted runs once for each permission
        // already granted, each time with the whole array, and not at all when none is granted.
        if (ifList) {
            int[] granResults = new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(reqCode, permissions, granResults);
                }
            }
            return;
        }
        // A new manager is created for each single request, bound to this fragment and the request
        // code.
        permissionHelper = new PermissionManager(BackHandledFragment.this, reqCode);
        permissionHelper.setPermissions(permissions);
        permissionHelper.requestPermissionsFromFragment();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("alex", "回调的权限：" + permissions.length);
        for (String permission : permissions) {
            Log.i("alex", "回调的权限单个：" + permission);
        }

        // Each entry triggers one hook call with the full arrays: for two permissions where the
        // first is granted and the second denied, onPermissionGranted runs and then
        // onPermissionDenied, both with the same requestCode. An empty result, as when the request
        // is interrupted, calls neither.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(requestCode, permissions, grantResults);

                } else {
                    onPermissionDenied(requestCode, permissions, grantResults);
                }
            }
        }
        // The result is also forwarded to the shared PermissionManager instance before the default
        // handling runs.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty by default; for one request it may run several times, once per granted entry.
     */
    protected void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    protected void onPermissionDenied(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
