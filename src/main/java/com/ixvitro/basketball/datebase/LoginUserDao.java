/*
 * Reads and writes saved login accounts in an account table through one lazily created shared
 * instance. Each public method first calls openDBConnect, which builds the helper once using the
 * app's version code. Each method then stores the database it gets in the shared sdb field, which
 * closeDBConnect later closes. insertNewAccount calls isExist and, when a row is found,
 * updateAccount, so together they insert or update by login name.
 */
package com.ixvitro.basketball.datebase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginUserDao {
	
	private LoginDatabaseHelper dbHelper;
	
	private SQLiteDatabase sdb;
	
	private static LoginUserDao userDao;
	
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static LoginUserDao getInstance(){
		if(userDao == null){
			userDao = new LoginUserDao();
		}
		return userDao;
	}
	
	public void openDBConnect(){
		if(dbHelper == null){
			try {
				// Must run before the helper is built so the helper sees the installed app's
				// version code; if the lookup throws, the error is ignored and dbVersion keeps its
				// earlier value.
				LoginDatabaseHelper.dbVersion = GlobalData.globalContext.getPackageManager().getPackageInfo(GlobalData.globalContext.getPackageName(), 0).versionCode;
			} catch (Exception e) {
			}
			dbHelper = new LoginDatabaseHelper(GlobalData.globalContext);
		}
	}
	
	/**
	 * Closes whichever database was last stored in sdb, then the helper; both fields keep their
	 * references.
	 */
	public void closeDBConnect(){
		if(sdb != null){
			sdb.close();
		}
		if(dbHelper != null){
			dbHelper.close();
		}
	}
	
	public Account getLastAccount(String account){
		openDBConnect();
		sdb = dbHelper.getReadableDatabase();
		// When no row matches, the returned Account is empty rather than null.
		Account result = new Account();
		String sql = "select * from account where account=?";
		Cursor cursor = sdb.rawQuery(sql, new String[]{account});
		// Only the first matching row is read.
		if(cursor.moveToFirst()){
			int accountColumnIndex = cursor.getColumnIndex("account");
			String accountStr = cursor.getString(accountColumnIndex);
			result.setLoginName(accountStr);
			int pwdColumnIndex = cursor.getColumnIndex("password");
			String passwordStr = cursor.getString(pwdColumnIndex);
			result.setPassword(passwordStr);
			int mobilePrefix = cursor.getColumnIndex("mobile_prefix");
			String mobilePrefixStr = cursor.getString(mobilePrefix);
			result.setMobilePrefix(mobilePrefixStr);
		}
		return result;
	}
	
	public boolean isExist(String account){
		Cursor cursor = null;
		try {
			openDBConnect();
			sdb = dbHelper.getReadableDatabase();
			String sql = "select * from account where account=?";
			cursor = sdb.rawQuery(sql, new String[]{account});
			if(cursor.moveToFirst()){
				return true;
			}
		} catch (Exception e) {
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}
	
	public List<Account> getAllAccount(){
		openDBConnect();
		sdb = dbHelper.getReadableDatabase();
		List<Account> list = new ArrayList<>();
		String sql = "select * from account";
		Cursor cursor = sdb.rawQuery(sql, null);
		// Reads only the login name and password; the mobile prefix and token are left unset.
		while (cursor.moveToNext()) {
			Account account = new Account();
			int accountColumnIndex = cursor.getColumnIndex("account");
			String accountStr = cursor.getString(accountColumnIndex);
			account.setLoginName(accountStr);
			int pwdColumnIndex = cursor.getColumnIndex("password");
			String passwordStr = cursor.getString(pwdColumnIndex);
			account.setPassword(passwordStr);
			list.add(account);
		}
		return list;
	}
	
	public boolean updateAccount(Account account,String password,String mobilePrefix){
		openDBConnect();
		sdb = dbHelper.getWritableDatabase();
		// fall back to the default dialing prefix when none is given
		mobilePrefix = StringUtil.isEmpty(mobilePrefix) ? "86" : mobilePrefix;
		// The WHERE key and the new account value are both the login name, so the account name
		// itself never changes.
		String sql = "update account set account=?,password=?,token=?,mobile_prefix=? where account=?";
		Object[] obj = {account.getLoginName(),password,account.getToken(),mobilePrefix,account.getLoginName()};
		sdb.execSQL(sql, obj);
		return true;
	}
	
	public boolean insertNewAccount(Account account, String password,String mobilePrefix) {
		openDBConnect();
		// isExist reassigns sdb to a readable database, so the writable one is fetched again in
		// the insert branch.
		if (isExist(account.getLoginName())) {
			updateAccount(account,password,mobilePrefix);
		} else {
			// Unlike updateAccount, this path writes mobilePrefix exactly as given, so an empty
			// prefix stays empty.
			sdb = dbHelper.getWritableDatabase();
			String sql = "insert into account(account,password,token,mobile_prefix) values(?,?,?,?)";
			Object[] obj = { account.getLoginName(), password, account.getToken(),mobilePrefix };
			sdb.execSQL(sql, obj);
		}
		return true;
	}
}
