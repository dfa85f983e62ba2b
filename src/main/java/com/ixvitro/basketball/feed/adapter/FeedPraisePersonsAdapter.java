/*
 * Shows the head pictures of the people who praised a feed, one picture per row. The list passed
 * to setPersons is held by reference, not copied, and addPerson and removePerson lock on it while
 * editing. setPersons must be called before the list view asks for the count. Past 100 entries,
 * position 99 shows a "more" icon instead of a head picture.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.List;

/**
 * 点赞人员列表的Adapter
 *
 */
public class FeedPraisePersonsAdapter extends BaseAdapter {

    private List<Person> persons;
    private LayoutInflater inflater;
    private Context context;
    private PraiseHolder holder;

    public FeedPraisePersonsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }

    @Override
    public int getCount() {
        // Throws if setPersons has not been called, since persons starts out null.
        return persons.size();
    }

    @Override
    public Object getItem(int position) {

        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return persons.get(position).personId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new PraiseHolder();
            convertView = inflater.inflate(R.layout.feed_detail_praise_persons_item, null);
            holder.headpicIv = (CircleImageViewNoBorder) convertView.findViewById(R.id.feed_detail_item_headpic_iv);
            convertView.setTag(holder);
        } else {
            holder = (PraiseHolder) convertView.getTag();
        }

        Person p = persons.get(position);

        // Only when there are more than 100 persons does the 100th row (position 99) show the
        // "more" drawable in place of a head picture.
        if (isOverCount() && position == 99) {
            holder.headpicIv.setImageResource(R.drawable.feed_praise_person_more);
        } else {
            ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl + p.headPic,
                    holder.headpicIv, BasketballApplication.defaultDisplayImageOptions);
        }

        return convertView;
    }

    private boolean isOverCount() {
        return getCount() > 100;
    }

    /**
     * Inserts the person at the head of the list. When there are already more than 100 entries, it
     * also removes the element third from the end; for example, with 101 entries, the list grows
     * to 102 and then index 99 is removed, leaving 101. Neither branch notifies the list.
     */
    public void addPerson(long personId) {
        synchronized (persons) {
            if (!isOverCount()) {
                persons.add(0, PersonCache.getPersonNotNullById(personId));
            } else {
                persons.add(0, PersonCache.getPersonNotNullById(personId));
                persons.remove(persons.size() - 3);
            }

        }
    }

    public void removePerson(long personId) {
        synchronized (persons) {
            // Removal uses equals, so it only removes a person if the object from PersonCache
            // equals an entry in the list.
            persons.remove(PersonCache.getPersonNotNullById(personId));
        }
    }

    private class PraiseHolder {
        private CircleImageViewNoBorder headpicIv;
    }
}
