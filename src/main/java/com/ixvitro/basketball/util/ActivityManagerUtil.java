/*
 * Process-wide registry of open activities, kept in separate groups: the main list, a chat list,
 * curomList and one singly held activity, each with its own add and finish methods. Activities are
 * tracked only when callers add them, and finishing leaves entries in place, so entries leave only
 * through delActivity, clear or the chat pruning. exit finishes the main list and ends the
 * process. unregisterOnDestroy ties an EventBus subscriber's lifetime to an activity.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ActivityManagerUtil extends Application {
	private List<Activity> mList = new LinkedList<Activity>();
	private static ActivityManagerUtil instance;
	private ActivityManager activityManager = null;

	/**
	 * The finish methods for this list and chatList do not remove entries; only clear() empties
	 * curomList, and addChatActivity drops the chat activities that are finishing.
	 */
	private List<Activity> curomList = new ArrayList<Activity>();

	private List<Activity> chatList = new ArrayList<Activity>();

	private ActivityManagerUtil() {
	}

	/**
	 * Creates the single instance lazily; being synchronized, two threads cannot each create one.
	 */
	public synchronized static ActivityManagerUtil getInstance() {
		if (null == instance) {
			instance = new ActivityManagerUtil();
		}
		return instance;
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/**
	 * 判断该Activity有没有存在
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isExit(Activity activity) {
		if (mList.contains(activity)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 聊天页面数组
	 * 
	 * @param activity
	 */
	public void addChatActivity(Activity activity) {
		// Pruning before the add keeps null or finishing chat screens from piling up; e.g. [A
		// finishing, B] plus C becomes [B, C].
		for (Iterator<Activity> it = chatList.iterator(); it.hasNext();) {
			Activity current = it.next();
			if (current == null || current.isFinishing()) {
				it.remove();
			}
		}
		chatList.add(activity);
	}

	/**
	 * 退出聊天页面
	 */
	public void finshChat() {
		try {
			for (Activity activity : chatList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		curomList.clear();
	}

	/**
	 * 添加我的资料页面
	 * 
	 * @param activity
	 */
	public void addMy(Activity activity) {
		curomList.add(activity);
	}

	/**
	 * 退出我的资料页面
	 */
	public void finishCuromList() {
		try {
			for (Activity activity : curomList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds at most one activity; addActivityOne replaces any earlier one without finishing it.
	 */
	private Activity activityOne;

	/**
	 * 单独保存一个Activity
	 * 
	 * @param activity
	 */
	public void addActivityOne(Activity activity) {
		this.activityOne = activity;
	}

	/**
	 * 结束单独保存的Activity
	 */
	public void finishActivityOne() {
		if (activityOne != null) {
			activityOne.finish();
		}
	}

	// 删除指定的Activity
	public void delActivity(Activity activity) {
		mList.remove(activity);
	}

	// 在容器中找到指定的Activity并finish
	public void finishOneActivity(Activity activity) {
		try {
			// Finishes the given activity only if it is in mList, compared by identity, and leaves
			// it in the list.
			for (Activity current : mList) {
				if (current != null && activity == current) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 遍历所有Activity并finish
	public void finishALL() {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取最后一个Activity
	public Activity getLastActivity() {
		Activity activity = null;
		// Returns the most recently added activity, or null when the list is empty.
		if (mList.size() > 0) {
			activity = mList.get(mList.size() - 1);
		}
		return activity;
	}

	public void exit() {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the process ends even when finishing an activity throws.
			System.exit(0);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	/**
	 * Returns the list itself, so changes made by callers alter the registry.
	 */
	public List<Activity> getmList() {
		return mList;
	}

	public void setmList(List<Activity> mList) {
		this.mList = mList;
	}

	/**
	 * Takes subscriber off the default EventBus once the activity that context stands for is
	 * destroyed. It suits subscribers that a screen keeps and shows again, which cannot leave the
	 * bus when they are dismissed.
	 */
	public static void unregisterOnDestroy(final Context context, final Object subscriber) {
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity a, Bundle b) {}
			@Override public void onActivityStarted(Activity a) {}
			@Override public void onActivityResumed(Activity a) {}
			@Override public void onActivityPaused(Activity a) {}
			@Override public void onActivityStopped(Activity a) {}
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			@Override public void onActivityDestroyed(Activity a) {
				// Matches by identity, so context must be the activity itself; after the first
				// match the callback removes itself, so it acts only once.
				if (a == context) {
					if (EventBus.getDefault().isRegistered(subscriber)) {
						EventBus.getDefault().unregister(subscriber);
					}
					a.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
			}
		});
	}
}
