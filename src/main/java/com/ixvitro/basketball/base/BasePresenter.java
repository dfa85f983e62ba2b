/*
 * Empty marker interface for presenters that declares no methods.
 */
package com.ixvitro.basketball.base;

public interface BasePresenter {



}
