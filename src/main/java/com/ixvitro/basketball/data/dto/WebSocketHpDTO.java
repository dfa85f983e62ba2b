/*
 * Public fields with no methods: room id, match id, a token, via and et.
 */
package com.ixvitro.basketball.data.dto;

public class WebSocketHpDTO {

		/**直播间id**/
		public long room_id; 
		/**比赛id**/
		public long match_id;
		public String token;
		public long via;
		public long et;
}
