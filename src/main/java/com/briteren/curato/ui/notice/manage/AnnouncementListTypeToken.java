/*
 * Subclassed so AnnouncementListCallback.onSuccess can pass a concrete generic type to Gson.
 */
package com.briteren.curato.ui.notice.manage;

import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List&lt;AnnouncementDetailBean&gt; as the type that Gson deserializes the page into.
 */
class AnnouncementListTypeToken extends TypeToken<List<AnnouncementDetailBean>> {

    /**
     * Gson takes the type from the superclass type argument; owner plays no part in it.
     */
    final AnnouncementListCallback owner;

    AnnouncementListTypeToken(AnnouncementListCallback owner) {
        this.owner = owner;
    }
}
