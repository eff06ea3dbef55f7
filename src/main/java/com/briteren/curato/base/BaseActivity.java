/*
 * Base activity for the app's screens. In onCreate it removes the title, makes the status bar
 * translucent on API 19 and up, registers with ActivityStack, applies the saved language and sets
 * up swipe-back, all before subclasses add content. Lifecycle overrides keep paired calls matched:
 * ActivityStack, EventBus and SwipeBackHelper are released in onDestroy, and MobclickAgent is told
 * of every resume and pause. It also offers overridable hooks for back handling, keyboard hiding
 * and permission results. It provides a blocking two-button dialog, adds fragments into
 * R.id.container, and builds a status-bar spacer matching the one used by fragments.
 */
package com.briteren.curato.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.KeyboardUtils;
import com.briteren.curato.utils.PermissionManager;
import com.briteren.curato.utils.PrefsUtils;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The type Base activity.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Callback for showDialog and showCustomDialog: onCancel comes from the negative button and
     * onConfirm from the positive one.
     */
    public interface ConfirmCallback {
        public void onCancel();

        public void onConfirm();
    }

    /**
     * is Pad
     */
    protected boolean isPad;
    /**
     * Manager for the latest single-permission request; each new request replaces it.
     */
    private PermissionManager permissionUtils;

    @Override
    protected void onCreate(Bundle t) {
        super.onCreate(t);
        // Window features must be requested before any content is set, so this runs here, ahead of
        // the subclass's setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // API 19 is the first level with FLAG_TRANSLUCENT_STATUS; with the flag set, the layout
        // extends under the status bar, and the createStatusView spacers fill that strip.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ActivityStack.push(this);
        // Runs before any subclass inflates views, so layouts load their strings in the stored
        // language.
        setLanguage();
        // isUseEventBus must give the same answer in onDestroy to keep register and unregister
        // paired.
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }

        // Across the lifecycle, SwipeBackHelper's onCreate, onPostCreate and onDestroy are called
        // in that order.
        SwipeBackHelper.onCreate(this);//初始化SwipBack的Helper
        // Set after super.onCreate, so a subclass sees the right value only after calling it.
        isPad = AppUtils.isTablet(this);
    }


    /**
     * set content view
     */
    protected void setContentView() {
        setContentView(R.layout.activity_framlayout);
    }


    /**
     * use EventBus
     *
     * @return boolean
     */
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the swipe settings are applied again each time the activity
        // returns.
        initSwipeBackLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    /**
     * get slide close ability
     *
     * @return boolean
     */
    protected boolean getEnableSwipe() {
        // Returning false makes initSwipeBackLayout return without touching the page's swipe
        // settings.
        return true;
    }

    /**
     * step back (back key); false when the step handled it itself
     */
    protected boolean performPre() {
        return true;
    }

    /**
     * step forward
     */
    protected boolean performNext() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // When performPre returns false, the press is consumed and the default fragment pop or
        // finish does not happen.
        if (performPre()) {
            super.onBackPressed();
        }
    }

    /**
     * language setting is not Chinese
     */
    public boolean isEnglish() {
        return AppUtils.isNotChineseLanguage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the push in onCreate; the SwipeBackHelper.onDestroy call below likewise matches
        // its onCreate.
        ActivityStack.remove(this);
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause must be paired on every screen, so both calls live in the
        // base class.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setLanguage() {
        String language = PrefsUtils.getString(getApplicationContext(), "LANGUAGE_SETTING");
        // Only a stored value equal to Locale.CHINESE.toString() or Locale.ENGLISH.toString()
        // changes the locale; an empty, missing or other value keeps the system locale. For
        // example, a stored "en" matches Locale.ENGLISH and switches the resources to English.
        if (!TextUtils.isEmpty(language)) {
            if (language.equals(Locale.CHINESE.toString())) {    //普通话
                setLanguageSettings(Locale.CHINESE);
            } else if (language.equals(Locale.ENGLISH.toString())) {
                setLanguageSettings(Locale.ENGLISH);
            }
        }

    }

    private void setLanguageSettings(Locale locale) {
        // Writes the same value back, then sets the JVM default and updates the application's
        // resource configuration, so later resource lookups in the process use this locale.
        PrefsUtils.putString(getApplicationContext(), "LANGUAGE_SETTING", locale.toString());
        Locale.setDefault(locale);
        Configuration config = getApplicationContext().getResources().getConfiguration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
    }


    //SwipeBack
    private void initSwipeBackLayout() {
        // When allowed, the swipe must start within 5% of the screen width from the edge (for
        // example 54 px on a 1080 px screen), and releasing past half the width closes the page.
        if (!getEnableSwipe()) {
            return;
        }
        // configure the swipe-back page of this activity
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdgePercent(0.05f)
                .setSwipeSensitivity(.5f)
                .setScrimColor(Color.BLACK)
                .setClosePercent(.5f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(500)
                .addListener(new BaseSwipeBackListener(this));
    }

    protected void setSwipeBackEnable(boolean enable) {
        // Changes only the current page's flag and can be called at any point after onCreate.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(enable);
    }


    public void addFragment(Fragment fragment) {
        // The fragment is added without addToBackStack, so BackHandledFragment.goBack finds no
        // entry for it and finishes the activity. R.id.container must exist in the current layout,
        // and because commit is asynchronous the fragment is attached later.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }


    public void setPermission(String permission, int reqCode) {
        String[] permissionSingle = {permission};
        // This fixed pair is handed to the success hook when the permission is already held; it is
        // not a system result.
        int[] granResults = new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};

        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onActivityPermissionSuccess(reqCode, permissionSingle, granResults);

        } else {
            setPermissionUtils(permissionSingle, reqCode, false);
        }
    }

    public void setPermissionUtils(String[] permissions, int reqCode) {
        // The two-argument form uses list mode, which never asks the system.
        setPermissionUtils(permissions, reqCode, true);
    }

    public void setPermissionUtils(String[] permissions, int reqCode, boolean ifList) {

        // List mode calls onActivityPermissionSuccess once for each permission already granted,
        // each time with the whole array; permissions not yet held get no call.
        if (ifList) {
            int[] granResults = new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    onActivityPermissionSuccess(reqCode, permissions, granResults);
                }
            }

            return;
        }

        // A new manager is created for each single request, bound to the request code, and asks
        // the system from this activity.
        permissionUtils = new PermissionManager(reqCode);
        permissionUtils.setPermissions(permissions);
        permissionUtils.requestPermissionsFromActivity(this);
    }

    /**
     * 自定义带左右按钮的dialog,带监听
     */
    public void showDialog(final String left, String messgae, String cancel, String ok, final ConfirmCallback back) {
        // Always shows the left (cancel) button.
        showCustomDialog(true, left, messgae, cancel, ok, back);
    }

    /**
     * 自定义带左右按钮的dialog,带监听
     *
     * @param leftBtn     是否有左边按钮
     */
    public void showCustomDialog(final boolean leftBtn, final String left, String messgae, String cancel, String ok, final ConfirmCallback back) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setMessage(messgae);
        // The left parameter is used as the dialog title.
        dialog.setTitle(left);

        // Without leftBtn, only the confirm button exists.
        if (leftBtn) {
            dialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (back != null) {
                        back.onCancel();
                    }
                }
            });
        }
        dialog.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (back != null) {
                    back.onConfirm();
                }
            }
        });
        // Neither the back key nor an outside tap closes the dialog, and AlertDialog buttons
        // dismiss it after their listener runs, so with a non-null callback exactly one of
        // onCancel or onConfirm runs.
        dialog.setCancelable(false);
        android.app.AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event, the keyboard is hidden when needControlKeyboard allows it and the touch
        // lands outside the focused view; normal dispatch follows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (needControlKeyboard() && KeyboardUtils.isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other events this repeats Activity's default dispatch, which differs only by calling
        // onUserInteraction on down events.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * don't control the keyboard by default
     *
     * @return boolean
     */
    protected boolean needControlKeyboard() {
        // Subclasses return true to hide the keyboard on outside taps.
        return false;
    }

    /**
     * Same spacer as in BackHandledFragment: a view with the platform status_bar_height and the
     * shape_menu_head background, for layouts drawn under the translucent status bar.
     */
    protected View createStatusView(Activity activity) {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("alex", "回调的权限：" + permissions.length);
        for (java.lang.String permission : permissions) {
            Log.i("alex", "回调的权限单个：" + permission);
        }

        // Makes one hook call per entry of grantResults, passing the full arrays; for example,
        // [granted, denied] gives onActivityPermissionSuccess and then onActivityPermissionFail.
        // An empty result, as when the request is interrupted, calls neither.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    onActivityPermissionSuccess(requestCode, permissions, grantResults);

                } else {
                    onActivityPermissionFail(requestCode, permissions, grantResults);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty hooks for subclasses; the success hook may also run synchronously from setPermission
     * and from list mode.
     */
    protected void onActivityPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    protected void onActivityPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

}
