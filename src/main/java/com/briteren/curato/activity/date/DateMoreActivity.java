/*
 * Hosts a screen chosen by the "sign" intent extra. When it equals "more", the serialized
 * RReportBean under "reportbean" is read, and type 99 puts a ScanningCodeFragment into the frame
 * layout. Type 0 and the other sign values ("notice", "myReport", "report" or anything else) load
 * nothing.
 */
package com.briteren.curato.activity.date;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.date.RReportBean;
import com.briteren.curato.fragment.date.ScanningCodeFragment;

public class DateMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_more);
        //标识
        String msg = getIntent().getStringExtra("sign");
        if ("more".equals(msg)) {
            RReportBean sign = (RReportBean) getIntent().getSerializableExtra("reportbean");
            // sign.type selects the content; only 99 loads a fragment.
            if (sign.type == 0) {

            } else if (sign.type == 99) {
                replaceFragment(new ScanningCodeFragment());
            }
        } else {
            switch (msg) {
                case "notice":

                    break;
                case "myReport":

                    break;
                case "report":

                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Replaces the frame content under tag "other" and records the step on the back stack as
     * "tag".
     */
    private void replaceFragment(BackHandledFragment fragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.activity_date_more_framelayout, fragment, "other");
        beginTransaction.addToBackStack("tag");
        beginTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // super may pop a fragment from the back stack, but finish then closes the whole activity
        // anyway.
        super.onBackPressed();
        finish();
    }
}
