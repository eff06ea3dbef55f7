/*
 * Hosts the delete-face-data screen: it loads the shared default layout and shows a new
 * DelFaceDataFragment in it.
 */
package com.briteren.curato.activity.employee;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.DelFaceDataFragment;

/**
 * @describe 删除人脸数据
 */

public class DelFaceDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // No intent extras are read, so the fragment is built without arguments.
        DelFaceDataFragment delFaceDataFragment = new DelFaceDataFragment();
        addFragment(delFaceDataFragment);
    }
}
