/*
 * A lazily created singleton that keeps weak references to listeners. It calls
 * notifyAfficheSyncOver on each listener that is still reachable. The weak references let a
 * listener be collected without being removed first.
 */
package com.ixvitro.basketball.activity.chat.service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AfficheSyncNotify {
    private static AfficheSyncNotify afficheSyncNotify;
    private List<WeakReference<IAfficheSyncNotify>> iAfficheSyncNotifys = new ArrayList<WeakReference<AfficheSyncNotify.IAfficheSyncNotify>>();

    public static AfficheSyncNotify getInstance() {
        if (afficheSyncNotify == null) {
            afficheSyncNotify = new AfficheSyncNotify();
        }
        return afficheSyncNotify;
    }


    public void addIAfficheSyncNotify(IAfficheSyncNotify iAfficheSyncNotify){
    	// Duplicates are not checked, so a listener added twice is notified twice.
    	this.iAfficheSyncNotifys.add(new WeakReference<AfficheSyncNotify.IAfficheSyncNotify>(iAfficheSyncNotify));
    }


    public void removeIAfficheSyncNotify(IAfficheSyncNotify iAfficheSyncNotify){
    	// WeakReference 不重写 equals，需按引用对象比较
    	Iterator<WeakReference<IAfficheSyncNotify>> it = this.iAfficheSyncNotifys.iterator();
    	while (it.hasNext()) {
    		// Compares referents by identity and removes every match; passing null removes the
    		// entries whose referent was already collected.
    		if (it.next().get() == iAfficheSyncNotify)
    			it.remove();
    	}
    }

    public void notifyAfficheSyncOver() {
        for (WeakReference<IAfficheSyncNotify> i : this.iAfficheSyncNotifys) {
            IAfficheSyncNotify iasn = i.get();
            // Collected listeners are skipped, but their entries stay in the list.
            if (iasn != null)
                iasn.notifyAfficheSyncOver();
        }
    }


    public interface IAfficheSyncNotify {
        void notifyAfficheSyncOver();
    }

}
