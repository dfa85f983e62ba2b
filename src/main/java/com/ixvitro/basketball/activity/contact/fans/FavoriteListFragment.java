/*
 * Fragment on GeneralBaseFragment that uses the fragment_choose_court layout and, in
 * initComponent, looks up its SimpleXListView in mRoot, the base class's root view.
 */
package com.ixvitro.basketball.activity.contact.fans;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

public class FavoriteListFragment extends GeneralBaseFragment {

    private SimpleXListView listView;

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_choose_court;
    }

    @Override
    protected void initComponent() {
        listView = (SimpleXListView) mRoot.findViewById(R.id.choose_court_lv);
    }

    @Override
    protected void initData() {

    }
}
