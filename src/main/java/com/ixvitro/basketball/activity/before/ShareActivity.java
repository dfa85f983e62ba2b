/*
 * Shows the share screen for a newly created alliance, event or team, chosen by the type extra (0,
 * 1 or 2) together with an id. During setup it registers a ShareAllianceModel with EventBus,
 * builds the share text and a bottom share popup, asks the model for the detail that matches the
 * type, and copies the app icon from assets to local storage. The model's result comes back
 * through notifyOK. The share button makes the popup fetch share details for the type, and the
 * popup's callback then shows it at the bottom of the main view.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.activity.match.entry.AddMatchPlayerActivity;
import com.ixvitro.basketball.activity.myteam.InvitedPlayersActivity2;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.model.alliance.ShareAllianceModel;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//友盟分享
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static flag checked when leaving a team share. When it is true, the back button only
     * finishes and does not also open MyTeamActivity. It is shared across instances and is not
     * reset here.
     */
    public static boolean isshowMyTeam = false;
    private Button back;
    private Button share;
    private View mainView;
    private TextView msg;
    private Button inviteTeamBTN;
    private Button createTeamPlayersBTN;
    private ShareBottomPopwinGridView shareBottomPopwinGridView;
    private int type;//0联盟，1赛事,2球队
    private long id;//分享的联盟、赛事或球队ID
    private TextView title;
    private ShareAllianceModel model;
    /**
     * Labels and icons for the five share targets are paired by index, so both arrays must keep
     * the same length and order.
     */
    private int[] textIds = new int[]{R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian,
            R.string.xinlangweibo};
    private int[] imgIds = new int[]{R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq, R.drawable.qzone,
            R.drawable.sina_weibo};
    private String name = "";


    /**
     * With CLEAR_TOP, any activities above an existing ShareActivity in the task are finished
     * before it is shown.
     */
    public static void startActivity(Context context, int type, long id) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);//分享的类型
        intent.putExtra("id", id);//分享的联盟、赛事或球队ID
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_alliance);
        // The default is the field's current value, which is 0 on a fresh instance, so a missing
        // type extra is treated as an alliance. A missing id becomes 0.
        type = getIntent().getIntExtra("type", type);
        id = getIntent().getLongExtra("id", 0);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        share = (Button) findViewById(R.id.share_alliance_btn);
        mainView = findViewById(R.id.share_alliance_main_view);
        msg = (TextView) findViewById(R.id.msg);
        inviteTeamBTN = (Button) findViewById(R.id.share_invite_team_btn);
        createTeamPlayersBTN = (Button) findViewById(R.id.share_create_team_player_btn);
    }

    @Override
    protected void initData() {
        title.setText("分享");
        back.setOnClickListener(this);
        setBackBtnArea(back);
        share.setOnClickListener(this);
        model = new ShareAllianceModel(this);
        // The same model instance is unregistered in onDestroy, so the subscription ends with the
        // activity.
        EventBus.getDefault().register(model);
        initShareInfo();
        if (type == 0) {
            model.getAllianceDetail(id);
        } else if (type == 1) {
            model.getEventDetail(id);
        } else if (type == 2) {
            // Only the team type shows the invite and create-player buttons and attaches their
            // listeners. For other types no listener is attached, so their onClick cases cannot
            // fire.
            inviteTeamBTN.setVisibility(View.VISIBLE);
            createTeamPlayersBTN.setVisibility(View.VISIBLE);
            inviteTeamBTN.setOnClickListener(this);
            createTeamPlayersBTN.setOnClickListener(this);
            model.getTeamDetail(id);
        }
        savePath();
    }

    private ShareInfoDTO shareInfoDTO = new ShareInfoDTO();

    /**
     * Picks the title, message and forward URL by type and stores them in shareInfoDTO. For a type
     * outside 0 to 2, all three stay null. The message reads name as it is when this runs.
     */
    private void initShareInfo() {
        String title = null;
        String msg = null;
        String url = null;
        if (type == 0) {
            title = "篮球客";
            msg = "我在【篮球客】创建了一个联盟【" + name + "】，现在招募队伍啦！链接：http://app.example/home/downapp";
            url = "http://app.example/home/downapp";
        } else if (type == 1) {
            title = "篮球客";
            msg = "我在【篮球客】创建了一个赛会【" + name + "】，现在招募队伍啦！链接：http://app.example/home/downapp";
            url = "http://app.example/home/downapp";
        } else if (type == 2) {
            title = "篮球客";
            msg = "我在【篮球客】创建了一个球队【" + name + "】，现在招募队伍啦！链接：http://app.example/home/downapp";
            url = "http://app.example/home/downapp";
        }
        shareInfoDTO.setTitle(title);
        shareInfoDTO.setContent(msg);
        shareInfoDTO.setForwardUrl(url);
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(context, textIds, imgIds, shareInfoDTO, new ShareBottomPopwinGridView.OnCallBack() {
            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//底部分享
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK so it can complete callbacks from the
        // platform app that handled the share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                // Back opens the alliance list for type 0, and the team page for type 2 unless
                // isshowMyTeam is set. For type 1 it only closes.
                if (type == 0) {
                    MyAllianceActivity.startActivity(context);
                } else if (type == 2) {
                    if (!isshowMyTeam)
                        MyTeamActivity.startActivity(context);
                }

                finish();
                break;
            case R.id.share_alliance_btn:
                // Each type maps to its own GetShareDetailManager share kind. The popup is shown
                // later, by the callback set in initShareInfo.
                if (type == 0) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_CREATE_ALLIANCE, id);
                } else if (type == 1) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT, id);
                } else if (type == 2) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_CREATE_TEAM, id);
                }
                break;
            case R.id.share_invite_team_btn://邀请球队
                if (type == 2) {
                    InvitedPlayersActivity2.startActivity(this, 1, null, id);
                }
                break;

            case R.id.share_create_team_player_btn://创建球员
                if (type == 2) {
                    AddMatchPlayerActivity.startActivity(this, true, id, false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Callback from the model with the fetched name. It stores the name and, for teams only,
     * reveals the msg line with a congratulation text.
     */
    public void notifyOK(String nameData) {
        name = nameData;
        if (type == 2) {
            msg.setVisibility(View.VISIBLE);
            msg.setText("恭喜您，成功创建" + name + "球队！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(model);
    }


    @Override
    public boolean isChangeTop() {
        return true;
    }


    /**
     * 保存本地资源图片
     */
    public void savePath() {
        // Does nothing when app_icon.png already exists in the image directory, so the asset is
        // copied only while the file is missing. Otherwise it decodes the asset and writes the
        // bitmap JPEG-encoded at quality 100 under that name. An IOException is only printed.
        String sourceHeadPath = ZzyUtil.mkDirs("image");
        File file = new File(sourceHeadPath, "app_icon.png");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                InputStream is = this.getAssets().open("app_icon.png");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
