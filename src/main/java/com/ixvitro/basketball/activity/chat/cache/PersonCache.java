/*
 * Holds an in-memory list of Person records built from the signed-in account and the stored
 * contact rows, plus a list of IPersonChange listeners. initData reads all contacts from PersonDAO
 * into results, and toPerson turns each row into a Person through insertList, which drops an entry
 * with the same id before appending. Lookups scan personList: getPersonById falls back to group
 * member data, and getPersonNotNullById falls back to a placeholder while asking for the person to
 * be fetched. The notify methods only pass events to the registered listeners, and clear empties
 * the people, the rows and the listeners together.
 */
package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.entity.ContactInfo;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.update.IPersonChange;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员缓存
 */
public class PersonCache {
	public static List<Person> personList = new ArrayList<Person>();
	/**
	 * Raw contact rows from the latest initData; they are replaced on each call and read only by
	 * toPerson.
	 */
	private static List<Results> results=new ArrayList<Results>();

	private static List<IPersonChange> iPersonChangeList = new ArrayList<IPersonChange>();

	/**
	 * Does not empty personList first, so people missing from the new rows stay cached until clear
	 * is called.
	 */
	public static void initData() {
		if(results!=null){
			results.clear();
		}
		results=PersonDAO.getIntance().getDBAllContactList();
		toPerson();
	}
	
	/**
	 * Adds the current account first, then each contact row. Because insertList replaces by id, a
	 * row with the account's own id (say 5) overwrites the entry built from the account and moves
	 * it to the end.
	 */
	private static void toPerson(){
		Person person=new Person();
		Account acc=GlobalData.curAccount;
		if(acc!=null){
			person.account = acc.loginName;
			person.personId = acc.id;
			person.name = acc.getAlias();
			person.remark=ContactInfoDAO.getIntance().getSignInfo(acc.id);
			// Only the first avatar URL is used; with a null or empty list, headPic keeps the
			// Person default.
			if(acc.avatarUrls!=null&&acc.avatarUrls.size()>0){
				person.headPic=acc.avatarUrls.get(0);
			}
			// The account has no separate picture time, so both timestamps take its last server
			// login time.
			person.headPicSearchTime=acc.lastServerLoginTime;
			person.headPicUpdateTime=acc.lastServerLoginTime;
			person.mobile=acc.loginName;
			insertList(person);
		}
		for(Results result:results){
			FriendUserInfoDTO userInfoDTO=result.getUserInfoDTO();
			person=new Person();
			person.account = userInfoDTO.getLoginName();
			person.personId = userInfoDTO.getId();
			person.name = userInfoDTO.getAlias();
			person.remark=ContactInfoDAO.getIntance().getSignInfo(userInfoDTO.getId());
			person.headPic = userInfoDTO.getAvatarUrl();
			person.headPicSearchTime = result.getUpdateTime();
			person.headPicUpdateTime = result.getUpdateTime();
			person.mobile =userInfoDTO.getLoginName();
			// A null state or "DELETED" marks the person as not a friend, and type holds the
			// opposite flag.
			if(result.getState()!=null){
				person.isfriend=!result.getState().equals("DELETED");
			}else{
				person.isfriend=false;
			}
			person.type=!person.isfriend;
			insertList(person);
		}
	}

	public static void addPerson(Person person) {
		synchronized (PersonCache.personList) {
			
			insertList(person);
		}
	}

	/**
	 * Copies fields into the matching object instead of swapping it, so references already handed
	 * out see the change. Fields not copied here, such as alias, keep their old values.
	 */
	public static void updatePerson(Person temoPerson) {
		// Counts the entries passed before a match, so it equals the list size only when no id
		// matched. For example, 3 entries with no match give 3 and the new person is appended,
		// while a match at index 1 breaks with 1.
		int searchCusor = 0;
		synchronized (PersonCache.personList) {
			if (PersonCache.personList != null) {
				for (Person person : PersonCache.personList) {
					if (person.personId != temoPerson.personId) {
						searchCusor++;
						continue;
					} else {
						person.account = temoPerson.account;
						person.personId = temoPerson.personId;
						person.name = temoPerson.name;
						person.remark=temoPerson.remark;
						person.headPic = temoPerson.headPic;
						person.headPicSearchTime = temoPerson.headPicSearchTime;
						person.headPicUpdateTime = temoPerson.headPicUpdateTime;
						person.mobile = temoPerson.mobile;
						person.isfriend=temoPerson.isfriend;
						person.type=temoPerson.type;
						break;
					}
				}
				if (searchCusor == PersonCache.personList.size()) {
					PersonCache.personList.add(temoPerson);
				}
			}
		}
	}

	/**
	 * Scans without taking the personList lock. For an unknown id it builds a non-friend from the
	 * group member alias and avatar, with name set to the alias. It returns null only if both are
	 * missing, and this fallback is not added to personList.
	 */
	public static Person getPersonById(long personId) {
		for (Person person : PersonCache.personList) {
			if (person.personId == personId) { 
				return person;
			}
		}
		Person person = new Person();
		person.alias=GroupMemberDAO.getIntance().getGroupMemberAlias(personId);
		person.headPic=GroupMemberDAO.getIntance().getGroupMemberAvatarUrl(personId);
		person.isfriend=false;
		person.name=person.alias;
		person.personId=personId;
		if(person.alias==null&&person.headPic==null){
			person=null;
		}
		return person;
	}

	/**
	 * Never returns null: an unknown id yields a placeholder from initUnExistPerson.
	 */
	public static Person getPersonNotNullById(long personId) {
		long cusor = -1;
		synchronized (PersonCache.personList) {
			if (PersonCache.personList != null) {
				for (Person person : PersonCache.personList) {
					if (person.personId != personId)
						continue;
					return person;
				}
			}
		}
		Person person = new Person();
		person.initUnExistPerson(personId);
		// cusor is still -1 here, so the fetch is queued whenever PersonDAO is not already
		// searching this id. add records the search, so repeated calls do not resend the message.
		// Ids beyond the int range make Integer.valueOf throw NumberFormatException.
		if (cusor == -1&&!PersonDAO.getIntance().isOnSearch(personId)) {
			PersonDAO.getIntance().add(personId);
			BasketballApplication.sendShowMessage(1000,Integer.valueOf(""+personId));
		}
		return person;
	}

	public static void registerIPersonChange(IPersonChange ipc) {
		synchronized (PersonCache.iPersonChangeList) {
			PersonCache.iPersonChangeList.add(ipc);
		}
	}

	public static void removeIPersonChange(IPersonChange ipc) {
		synchronized (PersonCache.iPersonChangeList) {
			PersonCache.iPersonChangeList.remove(ipc);
		}
	}

	public static void clearNotify() {
		synchronized (PersonCache.iPersonChangeList) {
			PersonCache.iPersonChangeList.clear();
		}
	}

	/**
	 * Calls each listener in registration order on the caller's thread; adding or updating a
	 * person does not trigger this by itself.
	 */
	public static void notifyUpdatePersonInfo(Person person, boolean isStateChange) {
		for (IPersonChange ipc : PersonCache.iPersonChangeList) {
			ipc.update(person, isStateChange);
		}
	}

	public static void notifyUpdateAll() {
		for (IPersonChange ipc : PersonCache.iPersonChangeList) {
			ipc.allUpdate();
		}
	}

	public static void notifyUpdateContactInfo(Person person,ContactInfo contactInfo) {
		for (IPersonChange ipc : PersonCache.iPersonChangeList) {
			ipc.update(person, contactInfo);
		}
	}
	
	/**
	 * True when nothing is found, even among group members, or when the type flag is set, which
	 * toPerson does for non-friends.
	 */
	public static boolean isRemovePerson(long personid){
		Person temp = PersonCache.getPersonById(personid);
		if (temp == null || temp.type) 
			return true;
		return false;
	}

	public static void clear() {
		if (personList != null)
			personList.clear();
		if(results != null)
			results.clear();
		clearNotify();
	}

	/**
	 * Expects a comma-separated id string that is not null; an empty string gives an empty list.
	 * For "12,abc,,34" the tokens "abc" and "" fail to parse and are skipped, which leaves 12 and
	 * 34 to look up.
	 */
	public static List<Person> getPersonsByIdString(String personIdString) {
		String personIds[];
		List<Person> pList;
		if (personIdString.length() < 1) {

			pList = new ArrayList<Person>();
		} else {
			personIds = personIdString.split(",");

			pList = new ArrayList<Person>(personIds.length);
			for (String personIdStr : personIds) {
				long personId;
				try {
					personId = Long.parseLong(personIdStr);
				} catch (Exception e) {
					continue;
				}
				Person bcr = getPersonById(personId);
				// Drops unknown people, people flagged by type, and people whose deptId is -1.
				if (null == bcr || bcr.type || bcr.deptId==-1) {
					continue;
				}
				pList.add(bcr);
			}
		}
		return pList;
	}
	
	/**
	 * Removes the first entry with the same id and then appends, so a replaced person moves to the
	 * end. It takes no lock itself; addPerson wraps it in one and toPerson does not.
	 */
	public static void insertList(Person p){
		int cusor=-1;
		for(int i=0;i<PersonCache.personList.size();i++){
			Person pp=PersonCache.personList.get(i);
			if(pp.personId==p.personId){
				cusor=i;
				break;
			}
		}
		if(cusor!=-1){
			PersonCache.personList.remove(cusor);
		}
		PersonCache.personList.add(p);
	}
	/**
	 * Updates every entry with this id and does nothing when none matches.
	 */
	public static void updateHeaderPic(long personId,String url){
		synchronized (PersonCache.personList) {
			for(int i=0;i<personList.size();i++){
				if(personId==personList.get(i).personId){
					personList.get(i).headPic=url;
				}
			}
		}
	}
}
