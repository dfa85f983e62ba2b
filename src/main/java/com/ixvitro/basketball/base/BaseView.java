/*
 * Contract for views, requiring only a way to show a message string.
 */
package com.ixvitro.basketball.base;

public interface BaseView<T> {

    void setMessage(String msg);


}
