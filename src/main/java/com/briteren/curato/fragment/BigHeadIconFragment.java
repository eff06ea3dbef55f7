/*
 * Full-screen image viewer with two modes chosen by the is_display_head argument: one avatar in a
 * single PhotoView, or a pager of image_urls opened at image_index. Every PhotoView gets a tap
 * listener that finishes the hosting activity and a long-click listener that swallows long
 * presses. Glide listeners store each decoded bitmap in currentBitmap and on the view's tag, and
 * ImagePagerAdapter serves the prebuilt photoViews list as pages.
 */
package com.briteren.curato.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.view.MyViewPager;
import com.briteren.curato.view.ImagesListContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 大头像
 */
public class BigHeadIconFragment extends BackHandledFragment {
    
    private MyViewPager viewPager;
    /**
     * Filled only in gallery mode; ImagePagerAdapter reads it, so it must be built before
     * setAdapter.
     */
    List<PhotoView> photoViews;
    
    @Override
    protected void initViews(View findViewById, Bundle savedInstanceState) {
        PhotoView bigHead = (PhotoView) findViewById.findViewById(R.id.big_head);
        viewPager = (MyViewPager) findViewById.findViewById(R.id.viewpager);
        String bigHeadIcon = getArguments().getString("big_head_icon_link");
        String userName = getArguments().getString("big_head_user_name");
        if (getArguments().getBoolean("is_display_head")) {//显示头像
            // A sex value of 2 picks the girl default icon as placeholder and error image; any
            // other value, including a missing one (0), picks the man icon.
            int sex = getArguments().getInt("sex");
            Glide.with(activity).load(bigHeadIcon).dontAnimate()
                    .placeholder(sex != 2 ? R.mipmap.n_head_default_man_icon : R.mipmap.n_head_default_girl_icon)
                    .error(sex != 2 ? R.mipmap.n_head_default_man_icon : R.mipmap.n_head_default_girl_icon)
                    .listener(new BigHeadLoadListener(this, bigHead))
                    .into(bigHead);
            viewPager.setVisibility(View.GONE);
            bigHead.setVisibility(View.VISIBLE);
            loadImage(bigHead, bigHeadIcon);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            // This pager starts with swiping off; the gallery swipes between its pages.
            viewPager.setNoScroll(false);
            bigHead.setVisibility(View.GONE);
            loadImages();
        }
    }
    
    /**
     * Written by whichever Glide request finishes last, so in gallery mode it need not match the
     * page on screen.
     */
    Bitmap currentBitmap;
    
    private void loadImages() {
        photoViews = new ArrayList<>();
        ArrayList<String> imageUrls = getArguments().getStringArrayList("image_urls");
        int index = getArguments().getInt("image_index");
        
        // With no image_urls the pager gets no adapter and stays empty.
        if (imageUrls != null) {
            final int size = imageUrls.size();
            for (int i = 0; i < size; i++) {
                PhotoView iv = new PhotoView(activity);
                final String url = imageUrls.get(i);
                Glide.with(activity).load(url).dontAnimate()
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon)
                        .listener(new GalleryLoadListener(this, iv))
                        .into(iv);
                photoViews.add(iv);
                viewPager.addView(iv);
                // Adds the tap and long-press handlers to this page.
                loadImage(iv, url);
            }
            viewPager.setAdapter(pagerAdapter);
            // ViewPager clamps an out-of-range index into 0..count-1.
            viewPager.setCurrentItem(index);
            // Keeps up to maxImages pages alive on each side of the current one, so pages within
            // that range are not destroyed while swiping.
            viewPager.setOffscreenPageLimit(ImagesListContainer.maxImages);
        }
    }
    
    private void loadImage(PhotoView photoView, String imageUrl) {
        // Nothing is loaded here: a new PhotoViewAttacher wraps the view and carries the
        // close-on-tap and swallow-long-press listeners.
        PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        attacher.setOnPhotoTapListener(new TapFinishListener(this));
        attacher.setOnLongClickListener(new ConsumeLongClickListener(this));
    }
    
    /**
     * Built with the fragment but reads photoViews only when the pager queries it.
     */
    PagerAdapter pagerAdapter = new ImagePagerAdapter(this);
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_head_icon;
    }
    
    @Override
    protected boolean useTitleBar() {
        return false;
    }
}
