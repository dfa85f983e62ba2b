/*
 * Suggests earlier entries for the phone field of the work registration screen by filtering a full
 * list of PhoneContact entries. allList is the source and is never changed here. getFilter builds
 * a Filter whose performFiltering collects matching contacts and whose publishResults swaps them
 * into list, the only list that rows and getCount read. Until the first filter pass finishes, the
 * adapter shows no rows.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.entry.WorkRegistrationActivity.PhoneContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作登记手机号输入框的历史提示，按输入内容过滤
 */
public class WorkRegistrationHistroyAdapter extends android.widget.BaseAdapter implements Filterable {
    private List<PhoneContact> allList;
    private List<PhoneContact> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Filter filter;

    public WorkRegistrationHistroyAdapter(List<PhoneContact> allList, Context context) {
        this.allList = allList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 当前显示(过滤后)的历史
     */
    public List<PhoneContact> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string rather than the contact, so the filter's default string
        // conversion gives the name itself.
        return list.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_work_registration_history, null);
        }
        ((TextView) convertView.findViewById(R.id.work_registration_history_tv)).setText(list.get(position).getName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Built once on the first request and reused for every later query.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filtering runs on a worker thread, so it builds a fresh result list and
                    // walks a copy of allList rather than the list the adapter reads.
                    List<PhoneContact> result = new ArrayList<>();
                    // A null query becomes the empty string, which every name contains, so all
                    // contacts that have a name match.
                    String prefix = constraint == null ? "" : constraint.toString();
                    if (allList != null) {
                        for (PhoneContact contact : new ArrayList<>(allList)) {
                            // Matches anywhere in the name, not only at its start: the query 38
                            // keeps the name 13800.
                            if (contact.getName() != null && contact.getName().contains(prefix)) {
                                result.add(contact);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread. The list is replaced, not edited, so getList
                    // afterwards returns the new result.
                    list = (List<PhoneContact>) results.values;
                    // An empty result invalidates the data set instead of reporting a change.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }
}
