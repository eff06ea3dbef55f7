/*
 * Finishes a department pick in SelDpFragment a short moment after the tap: it reports the chosen
 * department on the default EventBus and closes the activity. DpTreeClickListener creates it and
 * sets the fragment's type and flag just before posting it, and this class reads both. Type 0
 * posts the raw bean. Types 1 to 4, 6 and 7 post an EventDpBean that carries the name, the id, the
 * type itself and the flag. Type 5 and any other value do nothing here.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;

import org.greenrobot.eventbus.EventBus;

class DpSelectRunnable implements Runnable {
    final DpTreeClickListener host;
    final Object bean;

    DpSelectRunnable(DpTreeClickListener host, Object bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void run() {
        DeparmentBrosweBean bean2 = (DeparmentBrosweBean) bean;
        // When flag is set (the picked node matched the stored company id), the id is overwritten
        // with "-1" before posting; this changes the same bean object the tree holds.
        if (host.fragment.flag) {
            bean2.id = "-1";
        }
        if (bean2 != null) {
            switch (host.fragment.type) {
                case 0:
                    EventBus.getDefault().post(bean2);
                    host.fragment.closeActivity();

                    break;
                case 1:
                    EventBus.getDefault().post(new EventDpBean(bean2.department_name, bean2.id, 1, host.fragment.flag));
                    host.fragment.closeActivity();
                    break;
                case 2:
                    EventBus.getDefault().post(new EventDpBean(bean2.department_name, bean2.id, 2, host.fragment.flag));
                    host.fragment.closeActivity();
                    break;
                case 3:
                    EventBus.getDefault().post(new EventDpBean(bean2.department_name, bean2.id, 3, host.fragment.flag));
                    host.fragment.closeActivity();
                    break;
                case 4:
                    EventBus.getDefault().post(new EventDpBean(bean2.department_name, bean2.id, 4, host.fragment.flag));
                    host.fragment.closeActivity();
                    break;
                case 6:
                    EventBus.getDefault().post(new EventDpBean(bean2.department_name, bean2.id, 6, host.fragment.flag));
                    host.fragment.closeActivity();
                    break;
                case 7:
                    EventBus.getDefault().post(new EventDpBean(bean2.department_name, bean2.id, 7, host.fragment.flag));
                    host.fragment.closeActivity();
                    break;
                default:
                    break;
            }
        }
    }
}
