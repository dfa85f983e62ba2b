/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvitro.basketball.activity.before;

public class DirectLiveChatFragment {}
