/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.ixvitro.basketball.data.dto.team;

public class JoinTeamBean {
}
