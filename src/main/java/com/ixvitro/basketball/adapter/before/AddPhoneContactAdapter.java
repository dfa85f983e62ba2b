/*
 * Binds phone contacts into a list grouped by letter, where each row shows a letter header, the
 * contact's avatar and name, and an action button. getView asks PersonDAO whether the contact's
 * username is already known. Known contacts get a passive "already added" label, and their stored
 * avatar is fetched into the User item. Other contacts get a button that opens an SMS composer
 * with a fixed invite text. Section headers come from getSectionForPosition and
 * getPositionForSection, which compare the first character of each item's header, so the list is
 * expected to be sorted by header.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

/**
 * 手机联系人 Adapter
 */

public class AddPhoneContactAdapter extends android.widget.BaseAdapter implements SectionIndexer {
    /**
     * Fixed invite text put into the SMS body when the add button is tapped.
     */
    private final static String msg = "我正在使用篮球客APP，是篮球爱好者的社区！真的很有趣喔，赶快来使用吧！链接：" + "http://app-download.example/home/downapp";
    private List<User> contactList = null;
    private Context mContext;
    ContentResolver resolver;

    /**
     * Keeps the given list by reference; it must not be null, since getCount and getView read it
     * directly.
     */
    public AddPhoneContactAdapter(Context mContext, List<User> list) {
        this.mContext = mContext;
        this.contactList = list;
    }

    /**
     * Replaces the backing list and redraws; the new list should be sorted by header so section
     * lookups stay consistent.
     */
    public void updateListView(List<User> list) {
        this.contactList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.contactList.size();
    }

    @Override
    public User getItem(int position) {
        return this.contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final User mContent = contactList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.row_contact, null);
            viewHolder.alpha = (TextView) view.findViewById(R.id.header);
            viewHolder.avatarPic = (CircleImageViewNoBorder) view.findViewById(R.id.avatar);
            viewHolder.unreadMsgView = (TextView) view.findViewById(R.id.unread_msg_number);
            viewHolder.nameTextview = (TextView) view.findViewById(R.id.name);
            viewHolder.mainView = view.findViewById(R.id.contact_list_item_main);
            viewHolder.tabs_LL = (LinearLayout) view.findViewById(R.id.tabs_ll);
            viewHolder.sign_tv = (TextView) view.findViewById(R.id.signature);
            viewHolder.add_btn = (Button) view.findViewById(R.id.add_btn);
            // The button's layout text and background are captured once per inflated row. A
            // recycled row that was switched to the "already added" look can then be restored for
            // a contact who is not yet added.
            viewHolder.addText = viewHolder.add_btn.getText();
            viewHolder.addBg = viewHolder.add_btn.getBackground();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final int section = getSectionForPosition(position);
        // The signature line is hidden on every bind, so recycled rows never show it.
        viewHolder.sign_tv.setVisibility(View.GONE);
        // The header letter shows only on the first row of its section. For example, with headers
        // A, A, B, row 1 has section 65 and getPositionForSection(65) returns 0, so row 1 hides
        // its header.
        if (position == getPositionForSection(section)) {
            viewHolder.alpha.setVisibility(View.VISIBLE);
            viewHolder.alpha.setText(mContent.getHeader());
        } else {
            viewHolder.alpha.setVisibility(View.GONE);
        }
        // The PersonDAO lookup runs on every bind and decides which of the two button states the
        // row gets.
        boolean isExist = PersonDAO.getIntance().isExist(mContent.getUsername());
        viewHolder.add_btn.setVisibility(View.VISIBLE);
        if (isExist) {
            viewHolder.add_btn.setText(R.string.add_already);
            // Clearing the background and listener turns the button into a plain label, so tapping
            // a known contact does nothing.
            viewHolder.add_btn.setBackground(null);
            viewHolder.add_btn.setOnClickListener(null);
            String getAvatarUrl = PersonDAO.getIntance().getAvatarUrl(mContent.getUsername());
            // Only a non-empty stored path is fetched, prefixed with URLSetting.WebUrl.
            if (StringUtil.isNotEmpty(getAvatarUrl)) {
                // Loads in the background and stores the bitmap on the User item itself.
                ImageLoader.getInstance().loadImage(URLSetting.WebUrl + getAvatarUrl, ImageLoaderUtil.getChatPersonDOOp(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                        mContent.setAvatar(loadedImage);
                    }
                });
            }
        } else {
            // 添加按钮
            viewHolder.add_btn.setText(viewHolder.addText);
            // Restores the saved look and installs a fresh listener on each bind, replacing any
            // listener left over from the row's previous contact.
            viewHolder.add_btn.setBackground(viewHolder.addBg);
            viewHolder.add_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The smsto URI addresses the contact's phone number and sms_body prefills the
                    // invite; the user still sends it from the messaging app.
                    Uri smsToUri = Uri.parse("smsto:" + mContent.getPhone());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", msg);
                    mContext.startActivity(intent);
                }
            });
        }
        // The row image comes from the device contact record: the User id is turned into a
        // Contacts content URI that ImageLoader resolves with the default options.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactList.get(position).getId());
        ImageLoader.getInstance().displayImage(uri.toString(), viewHolder.avatarPic, ImageLoaderUtil.getDefaultOp());
        viewHolder.nameTextview.setText(mContent.getUsername());
        return view;
    }

    /**
     * Returns the trimmed first character in upper case when it is a letter A to Z, otherwise "#".
     * For example, " bob" gives "B" and "3rd" gives "#". A blank string throws from substring.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 创建 ImageView
     */
    private ImageView setimage(int drawbleid) {
        ImageView imageview = new ImageView(mContext);
        imageview.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageview.setImageResource(drawbleid);
        return imageview;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the header's first character, e.g. "C" gives 67; an
        // empty header throws.
        return contactList.get(position).getHeader().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly for the first row whose upper-cased header initial equals the section
        // code, and returns -1 when none match.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contactList.get(i).getHeader();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;

    }

    /**
     * Caches a row's child views in its tag so findViewById runs only when the row is first
     * inflated.
     */
    static final class ViewHolder {
        CircleImageViewNoBorder avatarPic;
        TextView nameTextview;
        View mainView;
        TextView alpha;
        TextView unreadMsgView;
        TextView tvHeader;
        LinearLayout tabs_LL;
        TextView sign_tv;
        Button add_btn;
        CharSequence addText;
        Drawable addBg;

    }

}
