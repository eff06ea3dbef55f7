/*
 * Holds a TypeToken for List<String> and keeps a reference to the StaffListCallback that created
 * it.
 */
package com.briteren.curato.ui.staff.list;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// 因为类型擦除，必须要参数化一次做TypeToken
class StringListTypeToken extends TypeToken<List<String>> {

    final StaffListCallback outerCallback;

    StringListTypeToken(StaffListCallback outerCallback) {
        this.outerCallback = outerCallback;
    }
}
