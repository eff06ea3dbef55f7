/*
 * Rejects typed or pasted text that does not fit an allowed-character pattern by rebuilding the
 * EditText's content without it. The three callbacks share state in a fixed order.
 * beforeTextChanged saves the cursor, onTextChanged takes the inserted run from that cursor and
 * decides validity, and afterTextChanged writes back the stripped text with the cursor at the edit
 * start.
 */
package com.briteren.curato.manager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class InputFilterWatcher implements TextWatcher {
    private static final String TAG = "h";

    private int selectionStart;
    private CharSequence pendingText;
    private EditText editText;
    private boolean isValid;
    private int x;


    private static final String ALLOWED_CHARS_PATTERN = "[A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+-=_\\[\\]:;]+";

    public InputFilterWatcher() {
    }

    public InputFilterWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The inserted characters begin at this saved cursor, so the EditText constructor must
        // have been used and editText must be non-null.
        selectionStart = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence changeCharSequence = "";
        // If the saved cursor plus count runs past the new text, the run stays empty and is
        // allowed. Example: with the cursor at 3, pasting "ab" into "xyz" gives "xyzab", and
        // subSequence(3, 5) yields "ab".
        if (selectionStart + count <= s.length())
            changeCharSequence = s.subSequence(selectionStart, selectionStart + count);

        isValid = isAllowed(changeCharSequence);
        if (!isValid) {
            String result = s.toString();
            // String.replace removes every occurrence of the rejected run from the whole text, not
            // just the newly inserted copy.
            pendingText = result.replace(changeCharSequence, "");
            x = start;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isValid) {
            editText.setText(pendingText);
            editText.setSelection(x);
        }
    }


    private boolean isAllowed(CharSequence c) {
        if (TextUtils.isEmpty(c)) return true;
        // The pattern is compiled on each check, and an empty or null run counts as allowed.
        // matches() requires every character of the run to fit the class.
        Pattern pattern = Pattern.compile(ALLOWED_CHARS_PATTERN);
        Matcher matcher = pattern.matcher(c);
        if (matcher.matches()) return true;
        else return false;
    }
}
