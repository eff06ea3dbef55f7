/*
 * Click handler that calls dismiss on the owning PayPasswordView's arrowDismissListener whenever
 * its view is tapped.
 */
package com.briteren.curato.view;

import android.view.View;

class ArrowDismissClickListener implements View.OnClickListener { final PayPasswordView owner; ArrowDismissClickListener(PayPasswordView owner) { this.owner = owner; }
	@Override public void onClick(View v) { owner.arrowDismissListener.dismiss(); } }
