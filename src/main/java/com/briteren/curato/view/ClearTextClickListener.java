/*
 * Click handler that empties the owning LoginEditView's contentEdit field by setting its text to
 * an empty string.
 */
package com.briteren.curato.view;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener { final LoginEditView owner; ClearTextClickListener(LoginEditView owner) { this.owner = owner; }
			@Override public void onClick(View v) {
				owner.contentEdit.setText("");
			}
	;
	}
