/*
 * Forwards a successful delete answer to the view of the presenter that issued the delete.
 */
package com.briteren.curato.ui.notice.manage;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DeleteAnnouncementListener implements DataCallback<String> {

    final AnnouncementPresenterImpl presenter;

    DeleteAnnouncementListener(AnnouncementPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        // Reads view at answer time, like the other listeners in this package.
        presenter.view.showDeleteResult(result);
    }

    /**
     * The request has already told the user; the announcement stays in the list.
     */
    @Override
    public void onFailure(ErrorBean error) {

    }

}
