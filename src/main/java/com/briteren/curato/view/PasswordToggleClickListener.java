/*
 * Toggles whether the owning LoginEditView shows its password.
 */
package com.briteren.curato.view;

import android.view.View;

import com.briteren.curato.R;

class PasswordToggleClickListener implements View.OnClickListener { final LoginEditView owner; PasswordToggleClickListener(LoginEditView owner) { this.owner = owner; }
		@Override
		public void onClick(View v) {
			// The flag is flipped first so that both the icon choice below and the owner's
			// updatePasswordTransformation call see the new state.
			owner.passwordVisible = !owner.passwordVisible;
			owner.rightRightIcon.setImageResource(owner.passwordVisible ? R.drawable.selector_login_pwd_display : R.drawable.selector_login_pwd_hide);
			owner.updatePasswordTransformation();
		} }
