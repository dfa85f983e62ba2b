/*
 * Pairs a join string with a nested WebSocketHpDTO, both as public fields.
 */
package com.ixvitro.basketball.data.dto;

public class WebSocketHpJoinDTO {
	/**"join"直播间在线人数**/
	public String join;
	/** data比赛直播房间websocket服务器**/
	public WebSocketHpDTO data;
}
