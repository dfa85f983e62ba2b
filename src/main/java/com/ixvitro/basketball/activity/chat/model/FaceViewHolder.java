package com.ixvitro.basketball.activity.chat.model;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class FaceViewHolder{
}
