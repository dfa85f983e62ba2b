/*
 * Adds no fields; callers get only the code and msg inherited from CommonResult.
 */
package com.ixvitro.basketball.data.dto;

public class SendOpenOrUserVoiceResult extends CommonResult {
}
