package com.briteren.curato.ui;

/**
 * T 这个类型参数表示 Presenter 的具体类型。
 */
public interface BaseView<T> {
    /**
     * Lets a presenter register itself with its view, as AnnouncementDetailPresenterImpl does.
     */
    void setPresenter(T present);
}
