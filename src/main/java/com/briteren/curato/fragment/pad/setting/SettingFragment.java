/*
 * Builds the settings list (safe, update, notification, clear-cache and about rows plus a logout
 * button) and routes each tap by view id. The AboutPresenterImpl created in initViews is not kept;
 * the presenter field is assigned only through setPresenter. A logout tap calls presenter.logout,
 * and onLogoutSuccess then calls the static logout, which clears push alias and tags, logs out of
 * Unicorn, blanks the saved token and restarts the login flow. Clearing the cache takes two steps:
 * the row opens a confirm dialog, and the deletion runs in dismissDialogNegative.
 */
package com.briteren.curato.fragment.pad.setting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.AboutActivity;
import com.briteren.curato.activity.setting.PushSwitchActivity;
import com.briteren.curato.activity.setting.SafeActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.ui.setting.about.AboutContract;
import com.briteren.curato.ui.setting.about.AboutModel;
import com.briteren.curato.ui.setting.about.AboutPresenterImpl;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.PushUtils;
import com.briteren.curato.utils.ServiceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.CSettingItemView;
import com.briteren.curato.view.update.UpdateManager;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.File;
import java.util.Set;

public class SettingFragment extends BackHandledFragment implements View.OnClickListener, AboutContract.AboutView {

	public static final String EXTRA_COME_FROM_SAFE = "comefromsafe";

	private CSettingItemView safeItem;
	private CSettingItemView updateItem;
	private CSettingItemView clearCacheItem;
	private CSettingItemView newsItem;
	private CSettingItemView aboutItem;
	private TextView logoutView;
	private AboutContract.AboutPresenter presenter;
	/**
	 * Bitmap cache folder that is deleted together with the app cache directory once the user
	 * confirms clearing.
	 */
	private File cacheBitmapDir;
	private View rootView;


	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// The new object is discarded; this fragment gets its presenter only if setPresenter is
		// called on it.
		new AboutPresenterImpl(this, new AboutModel());
		this.rootView = view;
		String cachePath = FileStorageUtils.getCacheDir();
		// No separator is added here: a cache path of /x/cache/ gives /x/cache/xBitmapCache, while
		// /x/cache would give /x/cachexBitmapCache.
		cacheBitmapDir = new File(cachePath + "xBitmapCache");
		initTitleBar();
		initItems();
		bindListeners();
	}

	private void initItems() {
		safeItem = (CSettingItemView) rootView.findViewById(R.id.saveLayout);
		updateItem = (CSettingItemView) rootView.findViewById(R.id.updateLayout);
		newsItem = (CSettingItemView) rootView.findViewById(R.id.newsLayout);
		clearCacheItem = (CSettingItemView) rootView.findViewById(R.id.clearLayout);
		aboutItem = (CSettingItemView) rootView.findViewById(R.id.aboutLayout);
		logoutView = (TextView) rootView.findViewById(R.id.logoutLlyt);
		safeItem.setTitle(AppUtils2.getString(R.string.setting_safe));
		safeItem.setIcon(R.mipmap.n_setting_save_icon);
		safeItem.getLine().setVisibility(View.VISIBLE);

		updateItem.setTitle(R.string.setting_update);
		updateItem.setIcon(R.mipmap.n_setting_update_icon);

		newsItem.setTitle(R.string.get_notice);
		newsItem.setIcon(R.mipmap.n_setting_new_icon);
		newsItem.getLine().setVisibility(View.VISIBLE);

		clearCacheItem.setTitle(R.string.setting_cache);
		clearCacheItem.setIcon(R.mipmap.n_setting_clear_icon);

		aboutItem.setTitle(R.string.about_title);
		aboutItem.setIcon(R.mipmap.n_setting_about_icon);

		// Read once during setup from allow_push, which defaults to true, so a user who never
		// changed it sees the opened text.
		newsItem.setSubTitle(getString(PrefsUtils.getBoolean(activity, "allow_push", true) ? R.string.opened : R.string.closed));
		// If measuring the cache fails, the error is only printed, the subtitle stays unset and
		// the rest of setup continues.
		try {
			clearCacheItem.setSubTitle(FileStorageUtils.getFormattedSize(activity.getCacheDir()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitleBar() {
		String title = getResources().getString(R.string.setting_titlebar_title);
		titleText.setText(title);
	}

	private void bindListeners() {
		clearCacheItem.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		newsItem.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		safeItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				closeActivity();
				break;
			case R.id.saveLayout:
				startActivity(new Intent(activity, SafeActivity.class));
				break;
			case R.id.updateLayout:
				// While a service with this exact class-name string is running, the download
				// dialog is shown again instead of starting a new update check, so the string must
				// stay equal to UpdateService's full name.
				boolean isUpdateServiceRunning = ServiceUtils.isServiceRunning((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE), "com.briteren.curato.view.update.UpdateService");
				if (isUpdateServiceRunning) {
					UpdateManager.getInstance().showDownloadDialog(activity,true);
				} else {
					// The callback given to checkUpdate shows a fixed toast saying the app is
					// already the newest version.
					UpdateManager.getInstance().checkUpdate(() -> ToastUtils.showToast(activity, "已是最新版本"));
				}
				break;
			case R.id.newsLayout:
				startActivity(new Intent(activity, PushSwitchActivity.class));
				break;
			case R.id.clearLayout:
				// Only asks for confirmation; the cache is actually removed in
				// dismissDialogNegative.
				showConfirmDialog(AppUtils2.getString(R.string.common_hint), AppUtils2.getString(R.string.setting_clear_cache));
				break;
			case R.id.aboutLayout:
				startActivity(new Intent(activity, AboutActivity.class));
				break;
			case R.id.logoutLlyt:
				// presenter is null unless setPresenter ran earlier, so this tap depends on the
				// presenter having registered itself.
				presenter.logout(activity);
				break;
			default:
				break;
		}
	}

	// 清除网络缓存、图片缓存和应用缓存目录
	@Override
	protected void dismissDialogNegative(DialogInterface dialog, int which) {
		// The superclass handler runs before the clears; afterwards the subtitle is set straight
		// to 0KB rather than measured again.
		super.dismissDialogNegative(dialog, which);
		com.lzy.okgo.cache.CacheManager.INSTANCE.clear();
		FileStorageUtils.deleteDir(cacheBitmapDir.getAbsolutePath());
		FileStorageUtils.deleteDir(activity.getCacheDir().getAbsolutePath());
		clearCacheItem.setSubTitle("0KB");
		ToastUtils.showToast(activity, AppUtils2.getString(R.string.setting_clear_cache_success));
	}

	@Override
	public void setPresenter(AboutContract.AboutPresenter presenter) {
		// Delegates to setSettingPresenter, the one place that assigns the presenter field.
		setSettingPresenter(presenter);
	}

	@Override
	public void showHelpUrl(String url) {
	}

	@Override
	public void showDocumentUrl(String url) {

	}

	@Override
	public void onLogoutSuccess(String des) {
		logout(activity,"");
	}

	/**
	 * Also called from UpdatePwdFragment after a password change. The null casts fix the argument
	 * types for setAlias and setTags. The steps run in order: push identity, then the Unicorn
	 * session, then the stored token set to an empty string, and last the restart to login with
	 * pushType.
	 */
	public static void logout(Context context, String pushType) {
		PushUtils.setAlias((String) null);
		PushUtils.setTags((Set) null);
		Unicorn.logout();
		PrefsUtils.putString(context, "token", "");
		ActivityStack.restartLogin(pushType);
	}

	public void setSettingPresenter(AboutContract.AboutPresenter presenter) {
		this.presenter = presenter;
	}
}
