/*
 * A generic one-method callback that passes a result of type T back.
 */
package com.ixvitro.basketball.util;

public interface MyCallBack<T> {
    void OnResponse(T t);
}
