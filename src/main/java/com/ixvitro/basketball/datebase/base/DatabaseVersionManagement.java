package com.ixvitro.basketball.datebase.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * 版本管理
 *
 */
public class DatabaseVersionManagement {

    
    /**
     * Dropping and recreating group_chat and unRead discards all their rows. entry_match_hit is
     * created only if it is missing, so existing rows survive. The first failing statement skips
     * the rest, and the error is printed and thrown on to onUpgrade.
     */
    public static void UpgradedVersion1To2(SQLiteDatabase db){
        
        try {
            db.execSQL("drop table if exists group_chat");
            String groupChat = "CREATE TABLE if not exists group_chat ("
                    + "groupId INTEGER PRIMARY KEY, "
                    + "name TEXT, "   
                    + "creatorId INTEGER, "
                    + "state TEXT, "                
                    + "exit TEXT, notDisturb TEXT, "
                    + "isSync TEXT, updateTime INTEGER, "
                    + "needSync TEXT,isBallot INTEGER,isBallotTitle TEXT);";
            db.execSQL(groupChat);
            
            db.execSQL("drop table if exists unRead");
            //是否展示顶部tab上的小红点
            String unRead = "CREATE TABLE if not exists unRead("
            		+ "personId INTEGER PRIMARY KEY," 
            		+ "ishow_newfriend INTEGER,"
            		+ "isshow_team INTEGER,"
            		+ "isshow_alliance INTEGER)";
            db.execSQL(unRead);
            
            String entryMatchPop = "CREATE TABLE if not exists entry_match_hit("
    				+ "match_id INTEGER PRIMARY KEY)";
    		db.execSQL(entryMatchPop);
            
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        
      
    }
}
