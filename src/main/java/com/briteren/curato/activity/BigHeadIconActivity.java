/*
 * Opens a full-screen image page in one of two modes and hands everything to a single
 * BigHeadIconFragment. Both static starters put extras on an Intent, and onCreate reads them back,
 * fills in defaults for any that are missing, and copies them into the fragment's argument Bundle
 * under the same keys.
 */
package com.briteren.curato.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.BigHeadIconFragment;

import java.util.ArrayList;

public class BigHeadIconActivity extends BaseActivity {

    /**
     * 传入单个URL地址
     */
    public static void start(Context context, String urlPath, String userName, int sex) {
        // Single-image mode leaves is_display_head, image_index and image_urls unset, so onCreate
        // falls back to true, 0 and null for them.
        Intent intent = new Intent(context, BigHeadIconActivity.class);
        intent.putExtra("big_head_icon_link", urlPath);
        intent.putExtra("big_head_user_name", userName);
        intent.putExtra("sex", sex);
        context.startActivity(intent);
    }

    /**
     * 传入图片列表及当前位置，不显示头像
     */
    public static void startWithImages(Context context, String urlPath, int position, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, BigHeadIconActivity.class);
        intent.putExtra("big_head_icon_link", urlPath);
        // Gallery mode turns the head display off and sends no user name or sex, so onCreate reads
        // null for the name and the default 1 for sex.
        intent.putExtra("is_display_head", false);
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", imageUrls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        BigHeadIconFragment fragment = new BigHeadIconFragment();
        String bigHeadIconLink = getIntent().getStringExtra("big_head_icon_link");
        String bigHeadUserName = getIntent().getStringExtra("big_head_user_name");
        int sex = getIntent().getIntExtra("sex", 1);
        boolean isDisplayHead = getIntent().getBooleanExtra("is_display_head", true);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls");
        int position = getIntent().getIntExtra("image_index", 0);

        // Every key is forwarded even when its value is null, so the fragment always receives the
        // same six keys.
        Bundle bundle = new Bundle();
        bundle.putString("big_head_icon_link", bigHeadIconLink);
        bundle.putString("big_head_user_name", bigHeadUserName);
        bundle.putBoolean("is_display_head", isDisplayHead);
        bundle.putStringArrayList("image_urls", imageUrls);
        bundle.putInt("image_index", position);
        bundle.putInt("sex", sex);

        fragment.setArguments(bundle);
        addFragment(fragment);

    }
}
