/*
 * Drives a looping display of downloaded images and videos, showing a logo whenever the current
 * item cannot be shown. handleAllDisplay parses a server JSON payload into a display list and an
 * optional preload list, starts downloads for both, and builds the set of file names to keep. It
 * then deletes every other file in the download directory. showNextToPaly advances a 1-based
 * position through the display list and shows the item only when it is within its time window and
 * its file is on disk; otherwise it starts a download and shows the logo for 3 timer units.
 * performNext stores a start timestamp under "ST" and opens face checking, and ComfirmDataActivity
 * reads that timestamp later to log the elapsed time.
 */
package com.briteren.curato.activity.clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.R;
import com.briteren.curato.bean.clock.AdsBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DateUtils;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.update.UpdateManager;
import com.lzy.okserver.download.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClockActivity extends BaseClockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查软件更新
        UpdateManager.getInstance().checkUpdate(()-> handler.post(runnable));
    }

    /**
     * 展示下一个
     */
    @Override
    protected void showNextToPaly() {
        LogUtils.logError(tag, "开始下一个");
        if (null == mDatas || mDatas.size() == 0) {
            showDefaultIcon();
            return;
        }

        // curr_order is 1-based and wraps, so with 3 items it runs 1, 2, 3 and the next step's 4
        // becomes 1. The greater-than test also catches a list that has shrunk after a new
        // payload.
        curr_order++;
        if (curr_order > mDatas.size()) {
            curr_order = 1;
        }

        AdsBean currBean = getCurrBean();
        // A null bean, or one outside its s_time to e_time window, is not shown; the logo fills
        // this slot and the next call tries the next item.
        if (null == currBean || !DateUtils.isWithinRange(currBean.s_time, currBean.e_time)) {
            LogUtils.logError(tag, "不在有效期内，开始下一个");
            showDefaultIcon();
            return;
        }
        // A name that resolves outside the download directory is skipped before any download
        // lookup.
        if (!isInDownloadDir(currBean.file_name)) {
            showDefaultIcon();
            return;
        }
        // Download state is looked up by URL, not by file name, so items that share a URL share
        // one task.
        DownloadInfo info = downloadManager.getDownloadInfo(currBean.url);
        if (null != info) {
            int status = info.getState();
            LogUtils.logError(tag, "有下载信息" + status);
            // 4：下载完成
            if (status == 4) {
                File file = new File(FileStorageUtils.getDownloadDir(), currBean.file_name);
                if (!file.exists()) {
                    LogUtils.logError(tag, "文件不存在...");
                    // 这种情况先移除下载任务
                    downloadManager.removeTask(currBean.url);
                    showDefaultIcon();
                } else {
                    showMediaRes(currBean);
                }
            } else {
                // 0：未下载，3：暂停，5：出错
                if (status == 3 || status == 0 || status == 5) {
                    // 重新下载
                    downloadFile(currBean.url, currBean.file_name);
                }
                // 显示默认图片
                showDefaultIcon();
            }
        } else {
            LogUtils.logError(tag, "没有下载信息");
            // With no task on record, a file already on disk is played; otherwise a download is
            // started and the logo is shown for now.
            File file = new File(FileStorageUtils.getDownloadDir(), currBean.file_name);
            if (file.exists()) {
                showMediaRes(currBean);
            } else {
                downloadFile(currBean.url, currBean.file_name);
                // 显示默认图片
                showDefaultIcon();
            }
        }
    }

    /**
     * 显示默认图片
     */
    private void showDefaultIcon() {
        LogUtils.logError(tag, "显示默认图片");
        iv_pic.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        iv_pic.setImageResource(R.drawable.curato_logo);
        // Removing any pending tick before posting again keeps a single timer chain running, and
        // currentTimer 3 gives the logo a fixed short slot.
        handler.removeCallbacks(timerUpdateTask);
        currentTimer = 3;
        handler.post(timerUpdateTask);
    }

    /**
     * 展示图片或播放视频
     */
    private void showMediaRes(AdsBean bean) {
        if ("image".equals(bean.type)) {
            LogUtils.logError(tag, "展示图片");
            isPic = true;
            videoView.setVisibility(View.GONE);
            iv_pic.setVisibility(View.VISIBLE);
            AppUtils.loadMovieImage(this, FileStorageUtils.getDownloadDir() + bean.file_name, iv_pic);
            // An image's display time comes from its second field, and a non-numeric value throws
            // NumberFormatException here. The video branch below posts no timer.
            currentTimer = Integer.parseInt(bean.second);
            handler.post(timerUpdateTask);
        } else {
            LogUtils.logError(tag, "播放视频");
            isPic = false;
            iv_pic.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(FileStorageUtils.getDownloadDir() + bean.file_name);
            videoView.requestFocus();
            videoView.start();
        }
    }

    /**
     * 处理新的数据
     */
    @Override
    protected void handleAllDisplay(String json) {
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        // heartbeat_time arrives in seconds and is stored in milliseconds, so 30 becomes 30000.
        heartbeat_time = jsonObject.getAsJsonPrimitive("heartbeat_time").getAsInt() * 1000;
        JsonArray array = jsonObject.getAsJsonArray("info");
        JsonArray array_pre = jsonObject.getAsJsonArray("preload");
        Gson gson = new Gson();
        TypeToken<List<AdsBean>> typeToken = new TypeToken<List<AdsBean>>() {
        };
        if (null != mDatas) {
            mDatas.clear();
        }
        mDatas_Preload.clear();
        // The keep list is rebuilt from scratch, so deleteFiles at the end keeps only files named
        // in this payload's info and preload lists.
        file_Names.clear();
        mDatas = gson.fromJson(array, typeToken.getType());
        if (null == mDatas || mDatas.size() == 0) {
            showDefaultIcon();
        } else {
            // 开始下载资源
            downloadTask(mDatas, false);
        }
        // The preload list is optional. Its files are downloaded and kept on disk but never placed
        // in mDatas, so they are not shown from this payload.
        if (null != array_pre) {
            mDatas_Preload = gson.fromJson(array_pre, typeToken.getType());
            // 开始下载预加载资源
            downloadTask(mDatas_Preload, true);
        }
        // Only the first payload starts playback directly; later payloads just replace the lists
        // for the loop that is already running.
        if (!isNoFirstPlay) {
            // 首次播放
            isNoFirstPlay = true;
            showNextToPaly();
        }

        // 删除多余的文件
        deleteFiles(FileStorageUtils.getDownloadDir(), file_Names);
    }

    /**
     * 删除多余的文件
     *
     * @param path 路径
     * @param list 不用删除的文件集合
     */
    private void deleteFiles(String path, List<String> list) {
        // A trailing separator is added if missing, and the directory is created if absent so that
        // listFiles has a directory to read.
        String fullPath = !path.endsWith(File.separator) ? path + File.separator : path;
        File dirFile = new File(fullPath);
        if (!dirFile.exists()) {
            try {
                //按照指定的路径创建文件夹
                dirFile.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Works in two passes: it first collects the names not in the keep list, then deletes each
        // by matching the name back to its File. For example, with keep list ["a.mp4"] and files
        // a.mp4 and b.jpg on disk, only b.jpg is deleted.
        List<String> list2 = new ArrayList<>();
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            boolean isExist = false;
            for (int j = 0; j < list.size(); j++) {
                if (files[i].getName().equals(list.get(j))) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                list2.add(files[i].getName());
            }
        }
        for (int i = 0; i < list2.size(); i++) {
            for (int j = 0; j < files.length; j++) {
                if (files[j].getName().equals(list2.get(i))) {
                    FileStorageUtils.deleteFile(files[j].getAbsolutePath());
                    break;
                }
            }
        }
    }

    /**
     * 开始离线下载任务
     *
     * @param datas     视频信息
     * @param isPreload 是否是预加载
     */
    private void downloadTask(List<AdsBean> datas, boolean isPreload) {
        // Each item that passes isInDownloadDir joins the keep list whether or not a download
        // starts. A download is requested when there is no task, or when the task is paused, not
        // started or failed; tasks that are downloading or finished are left alone.
        if (null != datas && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                AdsBean bean = datas.get(i);
                if (!isInDownloadDir(bean.file_name)) {
                    continue;
                }
                file_Names.add(bean.file_name);
                // 开始下载
                DownloadInfo taskInfo = downloadManager.getDownloadInfo(bean.url);
                if (null == taskInfo) {
                    downloadFile(bean.url, bean.file_name);
                } else {
                    // 3：暂停，0：未下载，5：出错
                    if (taskInfo.getState() == 3
                            || taskInfo.getState() == 0
                            || taskInfo.getState() == 5) {
                        downloadFile(bean.url, bean.file_name);
                    }
                }
            }
        }
    }

    /**
     * Resolves both the directory and the joined name to canonical paths and accepts the name only
     * if it lies strictly inside the directory. For example, "../x" resolves to the parent and is
     * rejected, the directory itself fails the separator check, and a null or empty name is
     * rejected at the start.
     */
    private boolean isInDownloadDir(String fileName) {
        if (null == fileName || fileName.length() == 0) {
            return false;
        }
        try {
            File dir = new File(FileStorageUtils.getDownloadDir()).getCanonicalFile();
            File file = new File(dir, fileName).getCanonicalFile();
            return file.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected boolean performNext() {
        // The "ST" timestamp is read back in ComfirmDataActivity.onResume to log how long the
        // face-check flow took.
        PrefsUtils.putLong(this, "ST", System.currentTimeMillis());
        Intent intent = new Intent(this, FaceCheckActivity.class);
        this.startActivity(intent);
        return false;
    }
}
