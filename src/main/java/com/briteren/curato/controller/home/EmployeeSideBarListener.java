/*
 * Scrolls the employee list to the section for the letter touched on the side bar.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.view.handle.SideBar;

class EmployeeSideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final EmployeeController controller;

    EmployeeSideBarListener(EmployeeController controller) {
        this.controller = controller;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character is looked up. A result of -1 means no section matches, and the
        // list then stays where it is.
        int position = controller.leftAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            controller.recyclerView.scrollToPosition(position);
        }
    }
}
