/*
 * Forwards fling scrolling from CFlingView to the three table views. The horizontal header takes
 * only dx, the vertical header only dy, and the content both, which keeps the headers aligned with
 * the cells during the fling.
 */
package com.briteren.curato.view.ctable;

class TableFlingListener implements CFlingView.FlingListener {
    final CTableView tableView;

    TableFlingListener(CTableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onFlingScroll(int dx, int dy) {
        tableView.horizontalHeader.scrollBy(dx, 0);
        tableView.verticalHeader.scrollBy(0, dy);
        tableView.content.scrollBy(dx, dy);
    }

    @Override
    public void onFlingMove(int dx, int dy) {
        tableView.horizontalHeader.scrollBy(dx, 0);
        tableView.verticalHeader.scrollBy(0, dy);
        tableView.content.scrollBy(dx, dy);
    }

    @Override
    public void onFlingStop() {
        tableView.horizontalHeader.stopScroll();
        tableView.verticalHeader.stopScroll();
        tableView.content.stopScroll();
        // This is called only after all three views have been told to stop, so the table is
        // notified once scrolling has been halted everywhere.
        tableView.onScrollStopped();
    }
}
