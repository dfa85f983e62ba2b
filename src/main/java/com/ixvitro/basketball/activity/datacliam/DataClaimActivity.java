/*
 * Shows the data-claim start screen, with a title bar holding a back button and a record button,
 * and a search field. Next passes the entered name or account text to
 * DataClaimSearchResultActivity, and the record button opens DataClaimRecordActivity. initData
 * attaches listeners to the views that initView looks up, so initView must run first.
 */
package com.ixvitro.basketball.activity.datacliam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

/**
 * 认领数据首页面
 *
 */

public class DataClaimActivity extends BaseActivity {

    public static final String FINISH = "DataClaimActivity.finish";
    private TextView title;
    private Button back;
    private Button rightRecord;

    private Button nextWayBTN;
    private EditText searchET;

    /**
     * A single listener serves the back, record and Next buttons and picks the action from the
     * clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                case R.id.common_titlebar_right_img_btn:
                    //记录
                    Intent recordIntent = new Intent(context, DataClaimRecordActivity.class);
                    // SINGLE_TOP keeps the record screen from being stacked a second time if it is
                    // already on top.
                    recordIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(recordIntent);
                    break;
                case R.id.activity_data_claim_next_way://下一步
                    // Next is disabled at once so repeated taps do not launch several search
                    // screens. It is enabled again when the input is empty or in onResume when the
                    // user comes back.
                    nextWayBTN.setClickable(false);
                    String searchText = searchET.getText().toString();
                    if (StringUtil.isEmpty(searchText)) {
                        ToastUtil.showShortToast_All(context, "请输入所要认领的球员姓名或者12位账号");
                        nextWayBTN.setClickable(true);
                        break;
                    }
                    Intent intent = new Intent(context, DataClaimSearchResultActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The search screen reads the text under the "searchText" key.
                    intent.putExtra("searchText", searchText);
                    startActivity(intent);

                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_claim);
    }


    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightRecord = (Button) findViewById(R.id.common_titlebar_right_img_btn);
        nextWayBTN = (Button) findViewById(R.id.activity_data_claim_next_way);
        searchET = (EditText) findViewById(R.id.data_claim_search_et);
    }

    @Override
    protected void initData() {
        title.setText("认领数据");

        setBackBtnArea(back);
        back.setOnClickListener(onClickListener);

        // The title bar's right button is shown here with the record icon as its background.
        rightRecord.setBackgroundResource(R.drawable.data_claim_jilu);
        rightRecord.setVisibility(View.VISIBLE);
        setBackBtnArea(rightRecord);
        rightRecord.setOnClickListener(onClickListener);
        nextWayBTN.setOnClickListener(onClickListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This re-enables Next after a search screen closes, because the click handler left it
        // disabled after starting that screen.
        nextWayBTN.setClickable(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}
