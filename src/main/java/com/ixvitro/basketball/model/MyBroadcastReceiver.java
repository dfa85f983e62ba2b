/*
 * Wraps an Android BroadcastReceiver registered for one or more action strings and forwards each
 * matching broadcast to a single callback, along with the action's position in the list.
 * Registration happens inside every constructor, so the object listens as soon as it is built.
 * unregister and register can then switch it off and on against the owning context.
 */
package com.ixvitro.basketball.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class MyBroadcastReceiver {
    private Receiver receiver;
    private IntentFilter intentFilter;
    private Context context;
    /**
     * Action names in callback order. The List constructor keeps the caller's list itself, while
     * the filter is fixed from its contents at construction.
     */
    private List<String> list;

    public MyBroadcastReceiver(Context context, String actionName) {
        this.context = context;
        this.list = new ArrayList<String>();
        list.add(actionName);
        initDate();
    }

    public MyBroadcastReceiver(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        initDate();
    }

    public MyBroadcastReceiver(Context context, String[] actionName) {
        this.context = context;
        List<String> list1 = new ArrayList<String>();
        for (int i = 0; i < actionName.length; i++) {
            list1.add(actionName[i]);
        }
        this.list = list1;
        initDate();
    }

    /**
     * Builds the receiver and an IntentFilter holding every action in the list, then registers it
     * with the context.
     */
    private void initDate() {
        try {
            receiver = new MyBroadcastReceiver.Receiver();
            intentFilter = new IntentFilter();
            for (String actionName : list) {
                intentFilter.addAction(actionName);
            }
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Exceptions from unregistering, such as when the receiver is not currently registered, are
     * printed and swallowed.
     */
    public void unregister() {
        try {
            if (receiver != null)
                context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register() {
        if (receiver != null)
            context.registerReceiver(receiver, intentFilter);
    }

    private MyReceiverCallbackListener callback;

    public void setMyReceiverCallbackListener(
            MyReceiverCallbackListener callbackListener) {
        callback = callbackListener;
    }

    public interface MyReceiverCallbackListener {
        /**
         * actionid is the index of the matched action in the list given to the constructor.
         */
        void ActionId(int actionid, Intent intent);
    }

    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every index whose action equals the broadcast's action is reported. With actions
            // ["a","b"], a "b" broadcast calls ActionId(1, intent), and a duplicated action calls
            // back once per copy. Without a callback nothing happens.
            for (int i = 0; i < list.size(); i++) {
                if (action != null && action.equals(list.get(i)) && callback != null) {
                    callback.ActionId(i, intent);
                }
            }
        }
    }
}
