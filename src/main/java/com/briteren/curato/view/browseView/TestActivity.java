/*
 * Test screen that inflates activity_test2 and looks up its BrowseView by id, without doing
 * anything further with it.
 */
package com.briteren.curato.view.browseView;

import android.app.Activity;
import android.os.Bundle;

import com.briteren.curato.R;

public class TestActivity extends Activity {

    private BrowseView browseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        browseView = findViewById(R.id.browseView);

    }


}
