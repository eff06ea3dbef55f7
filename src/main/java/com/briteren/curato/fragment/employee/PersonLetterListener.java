/*
 * Scrolls SelectPersonFragment's left list to the first entry under the letter touched on the side
 * bar, using only the string's first character.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.view.handle.SideBar;

class PersonLetterListener implements SideBar.OnTouchingLetterChangedListener {
    final SelectPersonFragment fragment;

    PersonLetterListener(SelectPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = fragment.leftAdapter.getFirstPositionOfLetter(s.charAt(0));
        // -1 means no entry starts with that letter, so the list stays where it is.
        if (position != -1) {
            fragment.leftRecycler.scrollToPosition(position);
        }
    }
}
