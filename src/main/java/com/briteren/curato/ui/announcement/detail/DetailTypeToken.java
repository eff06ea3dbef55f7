/*
 * Subclassing TypeToken fixes AnnouncementDetailBean as the captured type, which DetailRequest
 * hands to Gson through getType.
 */
package com.briteren.curato.ui.announcement.detail;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;

class DetailTypeToken extends TypeToken<AnnouncementDetailBean> {

    final AnnouncementDetailModel.DetailRequest owner;

    DetailTypeToken(AnnouncementDetailModel.DetailRequest owner) {
        this.owner = owner;
    }
}
