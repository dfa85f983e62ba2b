/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ixvitro.basketball.data.dto.live;

public class ApplySuccessDTO {
}
