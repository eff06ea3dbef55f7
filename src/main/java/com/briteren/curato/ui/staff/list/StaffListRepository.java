/*
 * Serves the staff list from an okgo cache entry when that entry is recent; otherwise the lazily
 * created DepartmentLoader loads it. On both paths the JSON reaches the same callback.
 */
package com.briteren.curato.ui.staff.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.ui.department.DepartmentLoader;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;

public class StaffListRepository {

    public DepartmentLoader model;

    public void fetchStaffList(Context activity, View dialogView, DataCallback<String> callback){
        if (model == null){
            model = new DepartmentLoader();
        }

        // 读取员工缓存数据, 6秒内不再重新请求
        String jsonStr = "";
        // The cache key is "staff" followed by the stored user id, so each user has a separate
        // entry.
        com.lzy.okgo.cache.CacheEntity<Object> cache = com.lzy.okgo.cache.CacheManager.INSTANCE.get("staff" + PrefsUtils.getString(activity, "user id"));
        // If no cachetime is stored, the default is the current time, so any non-empty cache entry
        // counts as fresh.
        long savetime = PrefsUtils.getLong(activity, "cachetime", System.currentTimeMillis());
        if (cache !=null ){
            jsonStr = (String) cache.getData();
        }
        // 60 * 100 is 6000 ms. For example, a save at 10000 and a read at 15000 give an age of
        // 5000, so the cache is used.
        if (!TextUtils.isEmpty(jsonStr) && (System.currentTimeMillis() - savetime) <= 60 * 100) {
            LogUtils.logError("cachedebug", jsonStr);
            if (callback != null) {
                callback.onSuccess(jsonStr);
            }
        }else {
            if(model == null)
                model = new DepartmentLoader();
            model.load(activity, dialogView, callback);
        }
    }

}
