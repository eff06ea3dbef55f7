package com.briteren.curato.ui;

/**
 * 在 MVP中有些接口并非定义了 View 的行为，这里我们抽象出 BasePresenter 作为这样的接口的基类。
 */
public interface BasePresenter<T> {
    /**
     * Every presenter implements this; an implementation may leave it empty.
     */
    void start();
}
