/*
 * Connects SideBar letter touches to SelEmeployeeViewPager's recyclerView by scanning its
 * employeeList.
 */
package com.briteren.curato.view;

import com.briteren.curato.view.handle.SideBar;

/**
 * Letter touched on the side bar: scrolls the employee list to the first employee under it. A
 * letter no employee has leaves the list where it is.
 */
class LetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
    final SelEmeployeeViewPager pager;

    LetterChangedListener(SelEmeployeeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        for (int i = 0; i < pager.employeeList.size(); i++) {
            // Matches the first employee with exactly this letter, and a null sortLetters never
            // matches; the scan starts from the top on every letter change.
            if (s.equals(pager.employeeList.get(i).sortLetters)) {
                // Jumps to the position without animation.
                pager.recyclerView.scrollToPosition(i);
                return;
            }
        }
    }
}
