/*
 * Wraps a Person and its ContactInfo for display. Callers fill both public fields after
 * construction, and each getter reads straight from one of them, so a getter fails if its object
 * is unset. getShowAccount returns the first non-empty value of bindEmail, then bindMobile, then
 * alias, or "" if none is set. getMailAccount follows the same order and returns true for email or
 * alias and false for mobile or none.
 */
package com.ixvitro.basketball.activity.chat.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ixvitro.basketball.activity.chat.entity.ContactInfo;
import com.ixvitro.basketball.activity.chat.entity.Person;

public class PersonInfo {
	public ContactInfo contact;
	public Person person;
	private Context context;

	public PersonInfo(Context context){
		this.context = context;
	}

	public Bitmap getPhoto() {
		return person.getHeadPic(context);
	}

	public String getName() {
		return person.name;
	}

	/**
	 * Returns alias; the account field itself comes from getSingleAccount.
	 */
	public String getAccount() {
		return person.alias;
	}

	public String getShowAccount() {
		if (person.bindEmail != null && person.bindEmail.length() > 0) {
			return person.bindEmail;
		} else if (person.bindMobile != null && person.bindMobile.length() > 0) {
			return person.bindMobile;
		} else if (person.alias != null && person.alias.length() > 0) {
			return person.alias;
		}
		return "";
	}

	public boolean getMailAccount() {
		if (person.bindEmail != null && person.bindEmail.length() > 0) {
			return true;
		} else if (person.bindMobile != null && person.bindMobile.length() > 0) {
			return false;
		} else if (person.alias != null && person.alias.length() > 0) {
			return true;
		}
		return false;
	}

	public String getSingleAccount() {
		return person.account;
	}

	/**
	 * Maps sex 1 and 2 to their labels; 0 and any other value give an empty string.
	 */
	public String getSex() {
		String sex = "";
		if (contact.sex == 0) {
			sex = "";
		} else if (contact.sex == 1) {
			sex = "男";
		} else if (contact.sex == 2) {
			sex = "女";
		}
		return sex;
	}

	public String getPosition() {
		return contact.post;
	}

	public String getRemark() {
		return person.remark;
	}

	public String getMobile() {
		return person.mobile;
	}

	public String getTel() {
		return person.tel;
	}

	public String getMail() {
		return contact.email;
	}
	
	public static Intent getPersonInfoIntent(Context context,int flag,Person person){
		return null;
		
	}

}
