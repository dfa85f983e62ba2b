/*
 * Declares IBaseModel, an interface with no methods.
 */
package com.ixvitro.basketball.base.mvp;

public interface IBaseModel {
}
