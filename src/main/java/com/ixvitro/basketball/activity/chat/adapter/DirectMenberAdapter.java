package com.ixvitro.basketball.activity.chat.adapter;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class DirectMenberAdapter {
}
