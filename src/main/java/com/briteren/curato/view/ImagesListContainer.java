/*
 * Holds a row of image thumbnails with an add button and tracks them as ImageItem entries in
 * imageItems, which drives refreshImageViews, the viewer and the getters. Items come from local
 * paths, from remote URLs marked through their name, from picker results in an Intent, or from a
 * signed image built by ImageProcessTask. The add button opens the camera flow or a chooser
 * dialog, and the camera flow only prepares goGalleryIntent and reports request code 101 to the
 * host. getImagesFileList and getImagesUrlList split the items into compressed local files and
 * remote URLs.
 */
package com.briteren.curato.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briteren.curato.R;
import com.briteren.curato.activity.BigHeadIconActivity;
import com.briteren.curato.dialog.FaceLoadingDialog;
import com.briteren.curato.ui.FeedbackImageView;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.ImagePickerConfig;
import com.briteren.curato.utils.SignImageUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 包含添加图片按钮与缩略图
 */
public class ImagesListContainer extends LinearLayout implements View.OnClickListener {
    // 显示图片的容器
    private LinearLayout imageContainer;
    // 添加按钮
    private ImageView addButton;
    // 最大图片数
    public static int maxImages = 5;
    /**
     * Reused by getImagesFileList: the same list is cleared and refilled on each call, so a caller
     * holding an earlier result sees it change.
     */
    private List<File> imageFiles = new ArrayList<>();
    // 图片路径
    private ArrayList<String> imagePaths = new ArrayList<>();
    private List<RelativeLayout> imageViews = new ArrayList<>();
    /**
     * Loading dialog shown while ImageProcessTask runs.
     */
    private FaceLoadingDialog dialogManager;
    /**
     * 远程图片标记
     */
    private static final String localImageTag = "zhegemeiyourenyongbababba";
    /**
     * Items whose name holds localImageTag are remote URLs. All others are local file paths in
     * path.
     */
    ArrayList<ImageItem> imageItems = new ArrayList<>();
    // 是否显示删除按钮
    private boolean closeBtnDisplay = true;
    // 是否保留控件视图
    private boolean keepViews = false;
    /**
     * When true, the add button goes straight to openCamera and skips the chooser.
     */
    private boolean onlyCamera;
    OnAddClickListener outClickListener;
    /**
     * Set by uploadPickedImage and not reset in this class; once true, getImagesFileList stops
     * compressing local items.
     */
    private boolean uploading;
    /**
     * Prepared by openCamera and read by the host through getGoGalleryIntent.
     */
    public Intent goGalleryIntent;
    Context context;

    public ImagesListContainer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ImagesListContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        dialogManager = new FaceLoadingDialog(getContext());

        LayoutInflater.from(getContext()).inflate(R.layout.images_list_container, this);
        imageContainer = (LinearLayout) findViewById(R.id.con);
        addButton = (ImageView) findViewById(R.id.add_btn);
        // The picker limit is taken from maxImages only here, at construction, so a later
        // setMaxImages does not reach the picker.
        applyMaxImages();

        bindAddButton();
    }

    public void setAddIcon(int res) {
        addButton.setImageResource(res);
        invalidate();
    }

    private void applyMaxImages() {
        ImagePickerConfig.createDefaultPicker().setSelectLimit(maxImages);
    }

    // 选择相机或者图库
    private void showChoiceDialog() {
        String[] images = getResources().getStringArray(R.array.sel_image);

        // The dialog lists R.array.sel_image, and ImagesDialogListener, given this container,
        // handles the choice.
        new AlertDialog.Builder(getContext()).setTitle("").setItems(images, new ImagesDialogListener(this)).create()
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image) {
            // The tag is the item's path set in refreshImageViews. If paths repeat, the last
            // matching index wins.
            String url = (String) v.getTag();
            // BigHeadIconActivity gets the tapped path, its index among the items, and every item
            // path in list order.
            if (url != null) {
                if (imagePaths == null)
                    imagePaths = new ArrayList<>();
                imagePaths.clear();
                int url_position = 0;
                for (int i = 0; i < imageItems.size(); i++) {
                    imagePaths.add(imageItems.get(i).path);
                    if (imageItems.get(i).path.equals(url))
                        url_position = i;
                }
                BigHeadIconActivity.startWithImages(context, url, url_position, imagePaths);
            }

        }

        if (v.getId() == R.id.close_btn) {
            // Falls back to index 0 when no path matches. The view at the found index is removed
            // first, then removeImage drops the first item with this path.
            int position = 0;
            String url = (String) v.getTag();

            for (int i = 0; i < imageItems.size(); i++) {
                if (imageItems.get(i).path.equals(url))
                    position = i;
            }

            imageContainer.removeView(imageContainer.getChildAt(position));
            removeImage(url);
        }

        if (v == addButton) {
            if (onlyCamera) {
                openCamera();
            } else {
                showChoiceDialog();
            }
        }
    }

    final void openCamera() {
        // If the camera check fails, nothing happens. Otherwise the intent is only prepared with
        // extra TAKE set, and the listener receives request code 101; this class starts no
        // activity.
        if (!AppUtils2.requireCamera(getContext()))
            return;

        goGalleryIntent = new Intent(context, ImageGridActivity.class);
        goGalleryIntent.putExtra("TAKE", true);
        if (outClickListener != null)
            outClickListener.onAddRequested(101);
    }

    public void setOnlyCamera(boolean camera) {
        onlyCamera = camera;
    }

    /**
     * 设置本地图片文件路径响应 集合
     *
     * @param imagePaths
     */
    public void setImagePaths(List<String> imagePaths) {
        // The list is cleared even for null input, and in that case views and buttons are left as
        // they were.
        imageItems.clear();

        if (imagePaths == null)
            return;
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageItem item = new ImageItem();
            item.path = imagePaths.get(i);
            imageItems.add(item);
        }
        // Items set here are display-only: close buttons are hidden and the add button is removed.
        closeBtnDisplay = false;
        addButton.setVisibility(View.GONE);
        refreshImageViews();
    }

    /**
     * 显示远程图片
     *
     * @param urlList url集合
     */
    public void setRemoteImages(List<String> urlList) {
        imageItems.clear();

        for (int i = 0; i < urlList.size(); i++) {
            ImageItem item = new ImageItem();
            item.path = urlList.get(i);
            // The marker name is what later sorts these items into getImagesUrlList rather than
            // getImagesFileList.
            item.name = localImageTag;
            imageItems.add(item);
        }

        closeBtnDisplay = true;
        updateAddButton();
        refreshImageViews();
    }

    /**
     * 设置已选择的图片
     *
     * @param data
     */
    public void setPickedImages(Intent data) {
        // Replaces the whole list with the picker result, dropping earlier items, remote ones
        // included.
        imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

        updateAddButton();
        refreshImageViews();
    }

    /**
     * 继续添加图片
     *
     * @param data 图片集合
     */
    public void appendPickedImages(Intent data) {
        // Keeps existing items and adds the picker result after them; the add button then reflects
        // the new total.
        if (imageItems == null) {
            imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        } else {
            imageItems.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
        }

        updateAddButton();
        refreshImageViews();
    }

    /**
     * 此方法主要为上传带盖章签名的图片
     *
     * @param date
     * @param signatureName
     * @param signPlace
     * @param signStatus
     */
    public void uploadPickedImage(Intent data, String date, String signatureName, String signPlace, String signStatus) {
        uploading = true;
        ArrayList<ImageItem> mArrayList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // Only the first picked item is processed. The array order matches processImage: p[0] is
        // the path, and p[1] to p[4] are the date, signature name, place and status.
        new ImageProcessTask().execute(new String[]{mArrayList.get(0).path, date, signatureName, signPlace, signStatus});
    }

    // 加载到容器显示
    private void refreshImageViews() {
        // Unless keepViews is true, the container is rebuilt from imageItems, so the views follow
        // the list order.
        if (!keepViews)
            imageContainer.removeAllViews();

        int count = imageItems.size();
        for (int i = 0; i < count; i++) {
            // 显示图片
            RelativeLayout layout = new FeedbackImageView(context);
            ImageView image = (ImageView) layout.findViewById(R.id.image);
            // 关闭按钮
            ImageView closeImage = (ImageView) layout.findViewById(R.id.close_btn);
            // 是否显示关闭按钮
            if (!closeBtnDisplay)
                closeImage.setVisibility(View.INVISIBLE);

            ImageItem imgItem = imageItems.get(i);
            AppUtils.loadDefaultImage(context, imgItem.path, image);

            // Both buttons carry the item path as their tag, which onClick uses to find the item
            // again.
            closeImage.setTag(imgItem.path);
            image.setTag(imgItem.path);
            imageContainer.addView(layout);

            closeImage.setOnClickListener(this);
            image.setOnClickListener(this);
            imageViews.add(layout);
        }
    }

    /**
     * 去除图片
     *
     * @param url
     */
    private void removeImage(String url) {
        // Stops at the first match, because len is cached and the list shrinks on removal, so
        // going on would read past the end.
        for (int i = 0, len = imageItems.size(); i < len; i++) {
            // 移除集合
            if (imageItems.get(i).path.equals(url)) {
                imageItems.remove(i);
                updateAddButton();
                break;
            }
        }
    }

    private void updateAddButton() {
        // With maxImages 5, five or more items hide the add button, and four items show it.
        if (imageItems.size() >= maxImages)
            addButton.setVisibility(View.GONE);
        else
            addButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置添加点击接口外部响应
     *
     * @param listener OnAddClickListener
     */
    public void setOutClickListener(OnAddClickListener listener) {
        this.outClickListener = listener;
    }

    public void setCloseBtnDisplay(boolean isDisplay) {
        closeBtnDisplay = isDisplay;
    }

    public Intent getGoGalleryIntent() {
        return goGalleryIntent;
    }

    // 绑定添加按钮点击事件
    private void bindAddButton() {
        addButton.setOnClickListener(this);
    }

    /**
     * 获取添加到容器的本地图片 File
     *
     * @return
     */
    public List<File> getImagesFileList() {
        if (imageFiles == null)
            imageFiles = new ArrayList<>();
        imageFiles.clear();

        if (imageItems != null) {
            int count = imageItems.size();
            for (int i = 0; i < count; i++) {
                ImageItem item = imageItems.get(i);
                //  去除远程图片
                if (localImageTag.equals(item.name))
                    continue;

                // Remote items were skipped above, so path is treated as a local file.
                File file = new File(item.path);

                // While uploading is set, files are added as they are, and the signed image was
                // already compressed in ImageProcessTask. Otherwise each file is compressed and
                // left out when compressImage returns null.
                if (uploading) {
                    imageFiles.add(file);
                } else {
                    // 压缩处理图片
                    File compressFile = FileStorageUtils.compressImage(getContext(), file);
                    if (compressFile != null)
                        imageFiles.add(compressFile);
                }
            }
        }
        return imageFiles;
    }

    /**
     * 获取远程图片 url 集合
     *
     * @return
     */
    public List<String> getImagesUrlList() {
        // Returns a new list holding only the items that carry the remote marker, in list order.
        List<String> urlList = new ArrayList<>();

        if (imageItems != null) {
            int count = imageItems.size();
            for (int i = 0; i < count; i++) {
                ImageItem item = imageItems.get(i);
                //  去除本地图片
                if (!localImageTag.equals(item.name))
                    continue;

                urlList.add(item.path);
            }
        }
        return urlList;
    }

    public int getCurrentImagesCount() {
        return this.imageItems.size();
    }

    public void setMaxImages(int count) {
        // maxImages is static, so this changes the limit for every container in the process;
        // updateAddButton uses the new value on its next call.
        maxImages = count;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public interface OnAddClickListener {
        public void onAddRequested(int requestCode);
    }

    /**
     * Raw AsyncTask: its params are the five strings from uploadPickedImage, and its result is the
     * signed image path or null.
     */
    class ImageProcessTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return processImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onImageProcessed((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens on the main thread before the background work, and it is dismissed
            // on both result paths.
            dialogManager.showDialog();
        }

        protected String processImage(String... p) {
            File file = new File(p[0]);
            // A failed compression returns null and skips signing.
            File compress = FileStorageUtils.compressImage(getContext(), file);
            if (compress == null)
                return null;
            // composeSignImage gets the compressed file path and the four sign strings in p[1] to
            // p[4].
            return SignImageUtils.composeSignImage(getContext(), compress.getAbsolutePath(), p[1], p[2], p[3], p[4]);
        }

        protected void onImageProcessed(String p) {
            super.onPostExecute(p);
            if (p == null) {
                dialogManager.dismiss();
                return;
            }
            ImageItem item = new ImageItem();
            item.path = p;

            // The signed image is added as a local item without the marker, so getImagesFileList
            // returns it.
            imageItems.add(item);
            updateAddButton();
            refreshImageViews();

            dialogManager.dismiss();
        }
    }
}
