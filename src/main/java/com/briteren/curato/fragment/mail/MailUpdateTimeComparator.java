/*
 * Orders MailListBean items newest first by update_time, which DateUtils2 converts to
 * milliseconds.
 */
package com.briteren.curato.fragment.mail;

import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.utils.DateUtils2;

import java.util.Comparator;

class MailUpdateTimeComparator implements Comparator {
    final CreateMailFragment.SortMailTask sorter;

    MailUpdateTimeComparator(CreateMailFragment.SortMailTask sorter) {
        this.sorter = sorter;
    }

    /**
     * This is a raw Comparator, so both arguments must be MailListBean or the cast throws
     * ClassCastException.
     */
    @Override public int compare(Object o1, Object o2) {
        return compareUpdateTime((MailListBean) o1, (MailListBean) o2);
    }

    public int compareUpdateTime(MailListBean b1, MailListBean b2) {
        // Example: times that parse to 2000 and 1000 return -1, so the 2000 item sorts first;
        // equal times return 0. Each time is parsed once per comparison here.
        if (DateUtils2.parseDateTimeToMillis(b1.update_time) > DateUtils2.parseDateTimeToMillis(b2.update_time))
            return -1;
        else if (DateUtils2.parseDateTimeToMillis(b1.update_time) == DateUtils2.parseDateTimeToMillis(b2.update_time))
            return 0;

        else return 1;
    }
}
