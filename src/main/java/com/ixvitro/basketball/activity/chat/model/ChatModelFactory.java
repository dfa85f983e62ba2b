package com.ixvitro.basketball.activity.chat.model;

/**
 * Declares no members.
 */
public class ChatModelFactory
{
}
