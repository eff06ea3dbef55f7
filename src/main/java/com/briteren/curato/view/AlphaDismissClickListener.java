/*
 * Click handler that calls dismiss on the owning PayPasswordView's alphaDismissListener whenever
 * its view is tapped.
 */
package com.briteren.curato.view;

import android.view.View;

class AlphaDismissClickListener implements View.OnClickListener { final PayPasswordView owner; AlphaDismissClickListener(PayPasswordView owner) { this.owner = owner; }
	@Override public void onClick(View v) { owner.alphaDismissListener.dismiss(); } }
