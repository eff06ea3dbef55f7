/*
 * Shows a multi-choice dialog of the week_titles strings, pre-ticking each title that already
 * appears in the TextView's text. A selected list of title indices is kept in step with the check
 * boxes. On confirm it is sorted, joined with spaces into the TextView and passed to the listener.
 */
package com.briteren.curato.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CWeekPickerDialog {

    public void showMWeekSelDialog(Context context, final TextView textView, final OnGetResultListener listener){
        final String[] titles = AppUtils2.getStringArray(R.array.week_titles);
        final boolean[] selects = new boolean[titles.length];
        // Pre-selection uses substring matching on the current text, so a title found anywhere in
        // it counts as selected.
        String selStr = textView.getText().toString();
        // Indices of the ticked titles; the toggle listener edits this list and the confirm
        // handler reads it.
        final List<Integer> selected = new ArrayList<>();
        if(!TextUtils.isEmpty(selStr)){
            for (int i = 0; i < titles.length; i++) {
                if(selStr.contains(titles[i])){
                    selects[i] = true;
                    selected.add(i);
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setNegativeButton(AppUtils2.getString(R.string.common_cancel), null)
                .setPositiveButton(AppUtils2.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sorting restores week order whatever order the boxes were ticked in:
                        // ticking index 3 then 0 gives [0, 3] and the text "title0 title3".
                        Collections.sort(selected);
                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < selected.size(); j++) {
                            // The last title is appended without a trailing space.
                            if(j == selected.size() - 1){
                                sb.append(titles[selected.get(j)]);
                            } else {
                                sb.append(titles[selected.get(j)] + " ");
                            }
                        }
                        textView.setText(sb.toString());
                        if(listener != null){
                            listener.onGetResult(selected);
                        }
                    }
                })
                .setMultiChoiceItems(titles, selects, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                        if(b && !selected.contains(i)){
                            selected.add(i);
                        }else if(selected.contains(i)){
                            // Boxing i makes List.remove delete the element equal to i, not the
                            // element at position i.
                            selected.remove(new Integer(i));
                        }
                    }
                });
        builder.create().show();
    }

    public interface OnGetResultListener{
        void onGetResult(List<Integer> selected);
    }
}
