/*
 * Makes a span of feed text clickable for one person id: it is drawn in the feed-detail name
 * colour with no underline, and a tap either opens that person's feed list or, when the person
 * cache has no entry, shows a toast and removes that person's feeds and comments from the feed
 * cache.
 */
package com.ixvitro.basketball.feed.linkspan;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.MyFeedListActivity;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.util.AndroidUtil;

public class FeedClickableSpan extends ClickableSpan {

    private long personId;

    public FeedClickableSpan(long id) {
        personId = id;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(GlobalData.globalContext.getResources().getColor(R.color.feed_detail_name_color));
        //去掉下划线
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // The lookup runs on each tap rather than in the constructor, so a person removed after
        // the span was built takes the else branch.
        Person p = PersonCache.getPersonById(personId);
        if (p != null) {
            Intent toMyList = new Intent(GlobalData.globalContext, MyFeedListActivity.class);
            toMyList.putExtra("personId", personId);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            toMyList.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            toMyList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalData.globalContext.startActivity(toMyList);

        } else {
            AndroidUtil.showShortToast_All(GlobalData.globalContext, R.string.person_not_exist);

            FeedCache.getInstance().deletePersonFeedAndComment(personId);
        }
    }
}
