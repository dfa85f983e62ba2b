/*
 * Opens the app's SQLite database through SQLiteOpenHelper and defines its whole schema. On a
 * fresh database, onCreate sets GlobalData.IS_FIRST_LOGIN, runs the table definitions supplied by
 * the chat DAOs, and then creates the person, role, team, group chat, court, settings, alliance,
 * unread-flag and entry_match_hit tables. On a version increase, onUpgrade hands the work to
 * DatabaseVersionManagement.UpgradedVersion1To2.
 */
package com.ixvitro.basketball.datebase.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.FileTranslationDao;
import com.ixvitro.basketball.activity.chat.db.PositionInfoDao;
import com.ixvitro.basketball.activity.chat.db.RecentSidDao;
import com.ixvitro.basketball.activity.chat.db.RecycleDataDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.data.GlobalData;

public class DatabaseHelper extends SQLiteOpenHelper {

	private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);

	}

	/**
	 * Passes a null CursorFactory, so queries return the platform's default cursors.
	 */
	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	/**
	 * SQLiteOpenHelper calls this only for a database that has no stored version yet. "if not
	 * exists" turns each statement into a no-op for a table that is already there.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This flag is set before any table is created, so it stays true even if a later statement
		// throws.
		GlobalData.IS_FIRST_LOGIN = true;
		// The chat tables are defined by their own DAOs, so their columns are changed in those
		// classes, not here.
		db.execSQL(BaseChatDao.getCreateSQL());
		db.execSQL(SingleChatDao.getCreateSQL());
		db.execSQL(FileTranslationDao.getCreateSQL());
		db.execSQL(PositionInfoDao.getCreateSQL());
		db.execSQL(RecentSidDao.getCreateSQL());
		db.execSQL(RecycleDataDao.getCreateSQL());

		/**
		 * 创建个人信息表
		 */
		String person = "CREATE TABLE if not exists person ("
				+ "personId INTEGER PRIMARY KEY,  "
				+ " account TEXT,  " + " name TEXT,  " + " avatarUrl TEXT, "
				+ " state TEXT, updateTime INTEGER);";

		db.execSQL(person);
		/**
		 * 创建个人联系信息表
		 */
		String contactInfo = "CREATE TABLE if not exists contactInfo ("
				+ "personId INTEGER PRIMARY KEY, "
				+ " email TEXT, "
				+ " address TEXT, "
				+ " mobile TEXT, "
				+ " trainyear INTEGER, "
				+ " birthday TEXT, "
				+ " ssscore INTEGER, "
				+ " QQ TEXT, "
				+ " wechat TEXT, "
				+ " sex TEXT, "
				+ " honor TEXT, "
				+ " province TEXT, "
				+ " city TEXT, "
				+ " school TEXT,"
				+ "sign TEXT,"
				+ "updateTime INTEGER,canVisitMoment INTEGER);";

		db.execSQL(contactInfo);

		/**
		 * 创建球员信息表
		 */
		String player = "CREATE TABLE if not exists player ("
				+ "personId INTEGER PRIMARY KEY, "
				+ "id INTEGER, "
				+ "height TEXT, "
				+ "weight TEXT, "
				+ "updateTime INTEGER);";

		db.execSQL(player);

		/**
		 * 创建教练信息表
		 */
		String coach = "CREATE TABLE if not exists coach ("
				+ "personId INTEGER PRIMARY KEY, "
				+ "    id INTEGER, "
				+ "    teachyear INTEGER, "
				+ "    about TEXT, "
				+ "    updateTime INTEGER);";

		db.execSQL(coach);

		/**
		 * 创建裁判信息表
		 */
		String referee = "CREATE TABLE if not exists referee ("
				+ "personId INTEGER PRIMARY KEY, "
				+ "  id INTEGER, "
				+ "  teachyear INTEGER, "
				+ "  about TEXT, "
				+ "examineState TEXT, updateTime INTEGER,"
				+"refereePic TEXT,"
				+"refereePic2 TEXT"
				+");";

		db.execSQL(referee);

		/**
		 * 创建球队信息表
		 */
		String team = "CREATE TABLE if not exists team ("
				+ "teamId INTEGER PRIMARY KEY, "
				+ "groupChatId INTEGER, "
				+ "name TEXT, " + "avatarUrl TEXT, " + "wealthy TEXT, "
				+ "about TEXT, " + "address TEXT, " + "longitude TEXT, "
				+ "latitude TEXT, " + "state TEXT, "
				+ "updateTime INTEGER, createTime INTEGER,isFavorite INTEGER,exit INTEGER);";
		db.execSQL(team);

		/**
		 * 创建球队成员信息表
		 */
		String team_member = "CREATE TABLE if not exists team_member ("
				+ "id INTEGER  PRIMARY KEY,"
				+ "teamId INTEGER ,  personId INTEGER, role TEXT,"
				+ "alias TEXT,avatarUrl TEXT,isCaptain TEXT, number INTEGER, "
				+ "isfirst TEXT," + "state TEXT, " + "updateTime INTEGER);";
		db.execSQL(team_member);

		/**
		 * 群聊表
		 */
		String groupChat = "CREATE TABLE if not exists group_chat ("
				+ "groupId INTEGER PRIMARY KEY, " + "name TEXT, "
				+ "creatorId INTEGER, " + "state TEXT, "
				+ "exit TEXT, notDisturb TEXT, "
				+ "isSync TEXT, updateTime INTEGER, "
				+ "needSync TEXT,isBallot INTEGER,isBallotTitle TEXT);";
		db.execSQL(groupChat);

		// 群聊成员表
		String groupMember = "CREATE TABLE if not exists group_member ("
				+ "id INTEGER PRIMARY KEY, " + "groupId INTEGER, "
				+ "alias TEXT, " + "avatarUrl TEXT, "
				+ "personId INTEGER,state TEXT, " + "updateTime INTEGER);";
		db.execSQL(groupMember);

		/**
		 * 球场表
		 */
		String court = "CREATE TABLE if not exists court ("
				+ "id INTEGER PRIMARY KEY," + "courtId INTEGER,  name TEXT, "
				+ "avatarUrl TEXT, " + "address TEXT, " + "longitude TEXT, "
				+ "latitude TEXT, " + "openTime TEXT, " + "closeTime TEXT, "
				+ "about TEXT, " + "type TEXT, " + "charge INTEGER, "
				+ "floorType TEXT, " + "light INTEGER, "
				+ "creatorId INTEGER, " + "favorite TEXT, "
				+"cityCode TEXT, "
				+"adCode TEXT, "
				+"province TEXT,"
				+"city TEXT, "
				+"township TEXT, "
				+"courtcount INTEGER,"
				+"examineState TEXT, "
				+"state TEXT, "
				+"updateTime INTEGER,"
				+"favoriteUpdateTime INTEGER,"
				+"courtPicId INTEGER"+")";
		db.execSQL(court);

		/**
		 * 系统设置表
		 */
		String sysSetting = "CREATE TABLE if not exists sysSetting ("
				+ "id INTEGER PRIMARY KEY, " + "sounds INTEGER, "
				+ "vibrate INTEGER, " + "push INTEGER, "
				+ "doNotDisturb INTEGER, " + "starttime INTEGER, "
				+ "endtime INTEGER, " + "canVisitMoment INTEGER, "
				+ "online INTEGER)";
		db.execSQL(sysSetting);

		/**
		 * 创建联盟表
		 */
		String alliance = "CREATE TABLE if not exists alliance ("
				+ "id INTEGER PRIMARY KEY, " + "creatorId INTEGER, "
				+ "allianceName TEXT, "
				+ "allianceAddress TEXT, " + "longitude TEXT, "
				+ "latitude TEXT, " + "province TEXT, " + "city TEXT, "
				+ "cityCode TEXT, " + "adCode TEXT, " + "township TEXT, "
				+ "about TEXT, " + "logoId INTEGER, " + "logoUrl TEXT, "
				+ "state TEXT, " + "examineState TEXT, " + "memberSize TEXT, "
				+ "favoriteState TEXT, " + "updateTime INTEGER,"+"favoriteUpdateTime INTEGER,"
				+ "managerState TEXT,"+"addUpdateTime INTEGER,"+"addteState TEXT"+")";
		db.execSQL(alliance);

		/**
		 * 创建联盟球队表
		 */
		String allianceMember = "CREATE TABLE if not exists allianceMember ("
				+ "id INTEGER PRIMARY KEY, " + "teamId INTEGER,"
				+ "allianceId INTEGER,"
				+ "teamName TEXT, " + "avatarUrl TEXT, " + "memberSize INTEGER, "
				+ "winrate INTEGER, " + "averageHeight TEXT, "
				+ "honor TEXT, " + "state TEXT, " + "updateTime INTEGER)";
		db.execSQL(allianceMember);
		
		/**
		 * 是否展示顶部tab上的小红点
		 */
		String unRead = "CREATE TABLE if not exists unRead("
				+ "personId INTEGER PRIMARY KEY," 
				+ "ishow_newfriend INTEGER,"
				+ "isshow_team INTEGER,"
				+ "isshow_alliance INTEGER)";
		db.execSQL(unRead);
		
		/**
		 * 是否显示过队员报名弹窗表
		 */
		String entryMatchPop = "CREATE TABLE if not exists entry_match_hit("
				+ "match_id INTEGER)";
		db.execSQL(entryMatchPop);
	}

	/**
	 * SQLiteOpenHelper calls this only when the stored version is lower, so the check always
	 * passes. Every upgrade, from any old version, runs the 1-to-2 step. Its failures are printed
	 * and thrown on, so SQLiteOpenHelper rolls the step back, keeps the old version and runs the
	 * upgrade again on the next open.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("DBHelper onUpgrade");
		// 此处是对数据表更改的操作
		if (oldVersion < newVersion) {
			try {
				DatabaseVersionManagement.UpgradedVersion1To2(db);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

}
