/*
 * Hands a loaded announcement page to the view of the presenter that started the load.
 */
package com.briteren.curato.ui.notice.manage;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

class AnnouncementListListener implements DataCallback<List<AnnouncementDetailBean>> {

    final AnnouncementPresenterImpl presenter;

    AnnouncementListListener(AnnouncementPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<AnnouncementDetailBean> list) {
        // view is read when the answer arrives, so whichever view the presenter holds then
        // receives the page.
        presenter.view.showList(list);
    }

    /**
     * The request has already told the user; the list stays as it is.
     */
    @Override
    public void onFailure(ErrorBean error) {

    }

}
