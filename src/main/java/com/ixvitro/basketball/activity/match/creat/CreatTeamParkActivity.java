/*
 * Lets a user fill in a form for a new court (name, area, start and end time, count) and pick one
 * option in each of four choice rows: indoor or outdoor, charge, floor material and lighting.
 * initView sets the title and calls initSelector. initSelector copies each row's child views into
 * that row's own list and gives each child a click handler that calls the row's selector method. A
 * selector clears the selected state across its list and sets it on the clicked child, so each row
 * works as a single-choice group whose first child starts selected. Confirming opens a
 * CreatTeamParkPop whose callback closes the screen, and back closes it directly.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.CreatTeamParkContract;
import com.ixvitro.basketball.presenter.match.CreatTeamParkPresenter;
import com.ixvitro.basketball.widget.popwin.match.CreatTeamParkPop;

import java.util.ArrayList;
import java.util.List;

public class CreatTeamParkActivity extends BaseMvpActivity<CreatTeamParkPresenter> implements CreatTeamParkContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_parkName)
    EditText editParkName;
    @BindView(R.id.edit_parkArea)
    EditText editParkArea;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.edit_parkNum)
    EditText editParkNum;
    @BindView(R.id.ll_indoorOrOutdoor)
    LinearLayout llIndoorOrOutdoor;
    @BindView(R.id.ll_isCharge)
    LinearLayout llIsCharge;
    @BindView(R.id.ll_floorMaterial)
    LinearLayout llFloorMaterial;
    @BindView(R.id.ll_isLighting)
    LinearLayout llIsLighting;
    @BindView(R.id.tv_sureCreat)
    TextView tvSureCreat;
    @BindView(R.id.rl_startTime)
    RelativeLayout rlStartTime;
    @BindView(R.id.rl_endTime)
    RelativeLayout rlEndTime;
    /**
     * Each list mirrors the children of one choice row in child order, so a list index equals the
     * child index passed to that row's selector; the lists are filled only in initSelector.
     */
    private List<View> doorList = new ArrayList<>();
    private List<View> chargeList = new ArrayList<>();
    private List<View> materialList = new ArrayList<>();
    private List<View> lightingList = new ArrayList<>();

    /**
     * Launches this screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreatTeamParkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_creat_team_park);
    }

    @Override
    protected void initView() {
        tvTitle.setText("创建球场");
        initSelector();
    }

    @Override
    protected void initData() {

    }

    /**
     * Reached through the binding's debounced click listeners on tv_sureCreat and img_back, which
     * pass the clicked view so its id picks the branch.
     */
    @OnClick({R.id.tv_sureCreat, R.id.img_back})
    public void myClik(View view) {
        switch (view.getId()) {
            case R.id.tv_sureCreat:
                // Confirming only shows the popup; the screen finishes when the popup's callback
                // fires, whatever value it passes.
                new CreatTeamParkPop(getContext(), isJoin -> {
                    finish();
                });
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化选择器
     */
    private void initSelector() {
        // All four rows follow the same three steps: record each child, attach its listener, then
        // mark child 0 selected.
        for (int i = 0; i < llIndoorOrOutdoor.getChildCount(); i++) {
            doorList.add(llIndoorOrOutdoor.getChildAt(i));
            // A lambda can only capture effectively final locals, so finalI copies the loop
            // counter and pins the index for that child's listener.
            final int finalI = i;
            llIndoorOrOutdoor.getChildAt(i).setOnClickListener(v -> selectorIndoorOrOutdoor(finalI));
        }
        // Requires the row to have at least one child; an empty llIndoorOrOutdoor would make
        // get(0) throw IndexOutOfBoundsException, and the same holds for the three rows below.
        doorList.get(0).setSelected(true);
        for (int i = 0; i < llIsCharge.getChildCount(); i++) {
            chargeList.add(llIsCharge.getChildAt(i));
            final int finalI = i;
            llIsCharge.getChildAt(i).setOnClickListener(v -> selectorIsCharge(finalI));
        }
        chargeList.get(0).setSelected(true);
        for (int i = 0; i < llFloorMaterial.getChildCount(); i++) {
            materialList.add(llFloorMaterial.getChildAt(i));
            final int finalI = i;
            llFloorMaterial.getChildAt(i).setOnClickListener(v -> selectorFloorMaterial(finalI));
        }
        materialList.get(0).setSelected(true);
        for (int i = 0; i < llIsLighting.getChildCount(); i++) {
            lightingList.add(llIsLighting.getChildAt(i));
            final int finalI = i;
            llIsLighting.getChildAt(i).setOnClickListener(v -> selectorIsLighting(finalI));
        }
        lightingList.get(0).setSelected(true);
    }

    /**
     * 室内/室外选择
     */
    private void selectorIndoorOrOutdoor(int pos) {
        // Clearing every entry before selecting keeps exactly one child selected; e.g. with three
        // children and child 0 selected, a click on child 2 clears 0, 1 and 2, then selects 2.
        for (int i = 0; i < doorList.size(); i++) {
            doorList.get(i).setSelected(false);
        }
        doorList.get(pos).setSelected(true);
    }

    /**
     * 是否收费选择
     */
    private void selectorIsCharge(int pos) {
        for (int i = 0; i < chargeList.size(); i++) {
            chargeList.get(i).setSelected(false);
        }
        chargeList.get(pos).setSelected(true);
    }

    /**
     * 地板材质选择
     */
    private void selectorFloorMaterial(int pos) {
        for (int i = 0; i < materialList.size(); i++) {
            materialList.get(i).setSelected(false);
        }
        materialList.get(pos).setSelected(true);
    }

    /**
     * 是否有灯光选择
     */
    private void selectorIsLighting(int pos) {
        for (int i = 0; i < lightingList.size(); i++) {
            lightingList.get(i).setSelected(false);
        }
        lightingList.get(pos).setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
