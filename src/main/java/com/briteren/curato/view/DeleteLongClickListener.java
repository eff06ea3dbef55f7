/*
 * Long-pressing the pay keyboard's delete key clears every entered digit by sending the longdel
 * key to handleKey.
 */
package com.briteren.curato.view;

import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener { final PayPasswordView owner; DeleteLongClickListener(PayPasswordView owner) { this.owner = owner; }
			@Override
		public boolean onLongClick(View v) {
				owner.handleKey(PayPasswordView.PayKey.longdel);
			// Returning false leaves the long press unconsumed, so Android still performs the
			// normal click on release; that del click then finds the digit list empty and removes
			// nothing.
			return false;
		}
	;
	}
