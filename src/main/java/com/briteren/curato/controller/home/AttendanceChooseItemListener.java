/*
 * Applies a type tapped in the popup: selectedIndex, the chosen label and the adapter's highlight
 * all move to the tapped position. The attendance list is then replaced with filterByType for that
 * entry's typeId, and the popups close. typeNames needs an entry for every row of typeAdapter.
 */
package com.briteren.curato.controller.home;

import android.view.View;
import android.widget.AdapterView;

import com.briteren.curato.bean.attendacne.AttendanceChooseBean;

/**
 * A tap on a type in the selector shows only the entries of that type and closes the selector.
 */
class AttendanceChooseItemListener implements AdapterView.OnItemClickListener {

    final AttendanceController controller;

    AttendanceChooseItemListener(AttendanceController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        controller.selectedIndex = position;
        controller.tvChoose.setText(controller.typeNames[position]);
        controller.typeAdapter.setSelectedIndex(position);
        // typeId -1 (the first entry) gives back the whole list.
        AttendanceChooseBean type = (AttendanceChooseBean) controller.typeAdapter.getItem(position);
        controller.attendanceAdapter.setData(controller.filterByType(type.typeId));
        controller.dismissPopups();
    }
}
