/*
 * Keeps the owning LoginEditView's icons in step with its text. After each edit, empty text hides
 * the right icon and gives the left icon the empty drawable. Any other text shows the right icon
 * and gives the left icon the normal drawable.
 */
package com.briteren.curato.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher { final LoginEditView view; LoginTextWatcher(LoginEditView view) { this.view = view; }
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			if(s.length()==0){
				view.rightIcon.setVisibility(View.GONE);
				view.leftIcon.setImageResource(view.emptyDrawable);
			}else{
				view.rightIcon.setVisibility(View.VISIBLE);
				view.leftIcon.setImageResource(view.normalDrawable);
			}
            // The current text goes to textEmptyListener after every edit, not only when it
            // becomes empty, so the receiver has to check the string itself.
            if(view.textEmptyListener!=null)
                view.textEmptyListener.onTextEmpty(s.toString());
		}

	}
