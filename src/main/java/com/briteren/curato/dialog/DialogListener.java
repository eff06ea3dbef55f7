/*
 * Lets CustomDialog report which of its buttons was clicked.
 */
package com.briteren.curato.dialog;

import android.view.View;

public interface DialogListener {
	public void OnClick(View v);

}
