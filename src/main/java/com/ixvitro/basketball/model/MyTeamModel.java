/*
 * Reads every cached team row from TeamDao into BBTeamDTO objects. The column order in the query
 * fixes the cursor indexes read in getDBList, so the column array and the setters must change
 * together.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.database.Cursor;

import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;

import java.util.ArrayList;
import java.util.List;

public class MyTeamModel extends BaseModel {

	private long updateTime = 0;
	private int pageNumber = 1;
	private int pageSize = 20;
	private List<BBTeamMemberDTO> memberDTOs = new ArrayList<BBTeamMemberDTO>();

	public MyTeamModel(Activity activity) {
		super(activity);
	}

	public List<BBTeamDTO> getDBList() {
		List<BBTeamDTO> dbList = new ArrayList<BBTeamDTO>();
		// Null selection, arguments and ordering fetch all rows. Index 0 is teamId and index 10 is
		// updateTime.
		Cursor c = TeamDao.getIntance().Query(
				new String[] { "teamId", "groupChatId", "name", "avatarUrl", "wealthy",
						"about", "address", "longitude", "latitude", "state",
						"updateTime" }, null, null, null, null, null);
		// An empty cursor skips the loop and yields an empty list rather than null.
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				BBTeamDTO dto = new BBTeamDTO();
				dto.setId(c.getLong(0));
				dto.setGroupChatId(c.getLong(1));
				dto.setTeamName(c.getString(2));
				dto.setAvatarUrl(c.getString(3));
				// The wealthy column is stored through setSponsor.
				dto.setSponsor(c.getString(4));
				dto.setAbout(c.getString(5));
				dto.setTeamAddress(c.getString(6));
				dto.setLongitude(c.getDouble(7));
				dto.setLatitude(c.getDouble(8));
				dto.setState(c.getString(9));
				dto.setUpdateTime(c.getLong(10));
				dbList.add(dto);
			}
		}
		// The DAO connection is closed only after every row has been copied into a DTO.
		TeamDao.getIntance().closeDBConnect();
		return dbList;
	}

}
