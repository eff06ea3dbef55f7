/*
 * Result interface for data loads: a typed bean on success, an ErrorBean on failure.
 */
package com.briteren.curato.ui;

import com.briteren.curato.bean.ErrorBean;

/**
 * 请求回调
 */
public interface DataCallback<T> {

    void onSuccess(T bean);

    void onFailure(ErrorBean errorBean);
}
