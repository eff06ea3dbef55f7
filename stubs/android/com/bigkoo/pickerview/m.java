// Stand-in for Android-PickerView's picker type enum (short name m): which wheels the picker shows.
package com.bigkoo.pickerview;

public enum m {
    /** Year, month and day wheels. */
    YEAR_MONTH_DAY,
    /** Year and month wheels (the day is the 1st). */
    YEAR_MONTH
}
