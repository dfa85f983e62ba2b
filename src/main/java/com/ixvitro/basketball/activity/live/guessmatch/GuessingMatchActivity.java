/*
 * Runs the match-guessing screen. Five radio tabs switch between cached betting fragments, and a
 * sliding underline follows the chosen tab. A bottom bar takes a bet amount and a gold-or-points
 * choice, then posts the bet. initData seeds one GoldAndIntegralDTO per tab, registers with
 * EventBus and fires three requests whose results come back through the onEventMainThread
 * overloads. The public reSetData and setGuessRate store the allowed currencies, per-person caps,
 * bettable flag, odds and rule detail id, which drive the expected-winnings hint and the submit
 * checks. tabId indexes the per-tab list throughout, so it must be within 0..4 whenever
 * setPosition or setChooseType runs.
 */
package com.ixvitro.basketball.activity.live.guessmatch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.before.RechargeMoneyActivity;
import com.ixvitro.basketball.activity.myinterface.OnPopWinClickListener;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.MydialogDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.GoldAndIntegralDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessBetPackage;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessBetPackageResult;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessIntroductionsResult;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessRuleDetailDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.PostGuessBetResult;
import com.ixvitro.basketball.data.dto.live.guessmatch.UserGoldIntegralDTOResult;
import com.ixvitro.basketball.fragment.guessmatch.GuessingMatchLetPoints;
import com.ixvitro.basketball.fragment.guessmatch.GuessingMatchPersonal;
import com.ixvitro.basketball.fragment.guessmatch.GuessingMatchSizeAndSize;
import com.ixvitro.basketball.fragment.guessmatch.GuessingMatchVictoryDifference;
import com.ixvitro.basketball.fragment.guessmatch.GuessingMatchVictoryOrDefeat;
import com.ixvitro.basketball.net.live.guessmatch.GetGuessBetPackageManager;
import com.ixvitro.basketball.net.live.guessmatch.GetGuessIntroductionsManager;
import com.ixvitro.basketball.net.live.guessmatch.GetUserGoldAndIntegralManager;
import com.ixvitro.basketball.net.live.guessmatch.PostGuessBetManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.dialog.MyDialog;
import com.ixvitro.basketball.widget.popwin.GuessMatchPopwin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 竞猜
 */
public class GuessingMatchActivity extends BaseActivity
{

    // fragment管理器
    private FragmentManager mFragmentManager;
    // 显示当前的Fragment;
    private Fragment         mCurrentFragment;
    /**
     * Tag passed to StringUtil.printLog when setChooseType logs the allow flags it receives.
     */
    private String TAG= "GuessingMatchActivity";
    private Button back;
    // 竞猜
    private RadioGroup radioGroup;
    private Fragment fragment;

    // 胜负
    private GuessingMatchVictoryOrDefeat victoryOrDefeat;
    // 让分
    private GuessingMatchLetPoints letPoints;
    //  胜分差
    private GuessingMatchVictoryDifference victoryDifference;
    //  大小分
    private GuessingMatchSizeAndSize sizeAndSize;
    // 个人
    private GuessingMatchPersonal personal;
    // rb行线条
    private View rbLineView;
    /**
     * setPosition uses this button's width as the underline step for every tab, so the line only
     * lands under a tab when all tabs share that width.
     */
    private RadioButton rbBTN0;// 胜负
    // 滑动线条的宽度：就是RadioButton的宽度
    private int textViewW = 0;// 起始位置默认:0
    // 记录上一次选中的button
    private int currIndex = 0;
    // 记录选中的button
    private int tabId;
    private LinearLayout hostGuestLL;

    private TextView hostNameTV,guestNameTV;
    /**
     * 右侧的按钮
     */
    private LinearLayout titleRightLL;
    private ImageButton firstIV,secondIV,thirdIV;
    private RelativeLayout titleRL;
    // 一直加载的布局
    private View allView;
    private LinearLayout allTopLL;
    
    // 数量
    private RelativeLayout numberRL;
    private EditText numberET;
    private TextView numberHitTV;
    private Button   sureSubmitBTN;
    
    // 金币积分选择
    private RelativeLayout chooseBiRL;
    private ImageView chooseBiIV;
    private TextView   chooseBiTV;
    /**
     * True means the bet is placed in points, false in gold; setChooseType and the currency toggle
     * set it, and setBetGoldHit, submit and the failed-bet handler read it.
     */
    private boolean isJifen=false;
    
    
    // 列表
    private GuessMatchPopwin popwin;
    
    // 标题
    private TextView title;
    private MyOnClickListener  myOnClickListener;
    
    private TextView goldNumberTV,integralNumberTV;
    
    // 最大值
    private long maxPersonGold,maxPersonIntegral;
    /**
     * Starts false, so submit refuses every bet until reSetData passes a rule whose isCanBet is
     * true.
     */
    private boolean iscanBet;
    /**
     * Holds the last id given to setGuessRate; submit sends the copy stored per tab in
     * tabAllowList instead.
     */
    private long guessRuleDetailId;
    
    /**
     * Static, so it is shared by all instances and readable without a reference to this activity.
     * It is loaded from the intent and reset to 0 in onDestroy.
     */
    public static long matchId;
    
    /**
     * Only 0 lets the user toggle between gold and points; 1 and 2 lock the choice that
     * setChooseType made.
     */
    public int  chooseBiType=0;// 选择金币、积分：“0”金币积分都可选；“1”金币；“2”积分
    
    
    // 赔率
    private double  guessRate=0;
    /**
     * Created with the activity on the main thread; setPosition uses it to delay the fragment
     * swap.
     */
    private Handler  handler=new Handler();
    
    /**
     * Amount options for the popup. After a successful load, the first element is a blank
     * GuessBetPackage, followed by the packages from the server.
     */
    private List<GuessBetPackage> dataList=new ArrayList<GuessBetPackage>();
    
    // 每个选项是不是可以积分购买  或金币购买  
    private List<GoldAndIntegralDTO> tabAllowList=new ArrayList<GoldAndIntegralDTO>();
    
    /**
     * Built on the first failed gold bet with a zero balance and reused after that.
     */
    private MyDialog dialog;
    
    // 网页地址
    private String urlData;
    
    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        // A missing "matchId" extra leaves matchId at 0.
        setContentView(R.layout.activity_guessing_match);
        // 比赛的id
        matchId= getIntent().getLongExtra("matchId", 0);
    }
    
    @Override
    protected void initView()
    {
        radioGroup=(RadioGroup) findViewById(R.id.guessing_match_group);
        
        title=(TextView) findViewById(R.id.common_titlebar_titleName);
        // 返回按钮
        back=(Button) findViewById(R.id.common_titlebar_leftBtn);
        // 选项下方的线条
        rbLineView=findViewById(R.id.guess_match_rb_line_view1);
        rbBTN0=(RadioButton) findViewById(R.id.guessing_match_victory_or_defeat);
        // 右侧按钮
        titleRightLL=(LinearLayout) findViewById(R.id.common_titlebar_right_ll);
        firstIV=(ImageButton) findViewById(R.id.match_entering);
        secondIV=(ImageButton) findViewById(R.id.match_favorite);
        thirdIV=(ImageButton) findViewById(R.id.match_share);
        
        hostGuestLL=(LinearLayout) findViewById(R.id.guess_match_team_ll);
        hostNameTV=(TextView) findViewById(R.id.guess_match_host_name);
        guestNameTV=(TextView) findViewById(R.id.guess_match_guest_name);
        // 标题布局
        allTopLL=(LinearLayout) findViewById(R.id.guess_match_all_top_rl);

        titleRL=(RelativeLayout) findViewById(R.id.titleLayout);

        goldNumberTV=(TextView) findViewById(R.id.guess_match_gold_number_tv);
        integralNumberTV=(TextView) findViewById(R.id.guess_match_integral_tv);
        
        setBackBtnArea(back);
        hostNameTV.setText(getIntent().getStringExtra("hostName"));
        guestNameTV.setText(getIntent().getStringExtra("guestName"));
        
        allView=findViewById(R.id.activity_guessing_match);
        
        numberRL=(RelativeLayout) findViewById(R.id.guess_match_number_rl);
        
        chooseBiRL=(RelativeLayout) findViewById(R.id.guess_match_jinbi_jifen_choose_rl);

        chooseBiIV=(ImageView) findViewById(R.id.guess_match_jinbi_jifen_choose_iv);
        chooseBiTV=(TextView) findViewById(R.id.guess_match_jinbi_jifen_choose_tv);// 金币/积分
        
        
        numberET=(EditText) findViewById(R.id.guess_match_bottom_et);
        // Default bet amount; replaceFragment puts the same value back on every tab switch.
        numberET.setText("10");// 初始值
        numberHitTV=(TextView) findViewById(R.id.guess_match_bottom_hit_tv);
        
        
        sureSubmitBTN=(Button) findViewById(R.id.guess_match_bottom_sure_btn);
        
    }
    
    @Override
    protected void initData()
    {
        // Adds one DTO per tab, in tab order 0..4, so tabAllowList.get(tabId) is valid for each
        // value the radio listener sets. The entries must exist before setPosition below reads
        // them.
        tabAllowList.add(new GoldAndIntegralDTO());
        tabAllowList.add(new GoldAndIntegralDTO());
        tabAllowList.add(new GoldAndIntegralDTO());
        tabAllowList.add(new GoldAndIntegralDTO());
        tabAllowList.add(new GoldAndIntegralDTO());
        
        titleRL.setBackgroundResource(R.color.transparent);// 透明颜色
        title.setText("竞猜");
        // 右侧的按钮
        titleRightLL.setVisibility(View.VISIBLE);
        firstIV.setVisibility(View.GONE);
        secondIV.setBackgroundResource(R.drawable.guess_match_lishi);
        setBackBtnArea(secondIV);
        thirdIV.setBackgroundResource(R.drawable.guess_match_shuoming);
        setBackBtnArea(thirdIV);
        setTopBGImgHeight();
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        
        myOnClickListener=new MyOnClickListener();
        back.setOnClickListener(myOnClickListener);
        // 数量RL
        numberRL.setOnClickListener(myOnClickListener);
        // 金币、积分选择
        chooseBiRL.setOnClickListener(myOnClickListener);
        // 历史
        secondIV.setOnClickListener(myOnClickListener);
        // 说明
        thirdIV.setOnClickListener(myOnClickListener);
        
        // Must be set before setPosition, whose delayed task adds the first fragment through it.
        // tabId is still 0 here, so the win-or-lose tab opens first.
        mFragmentManager = getSupportFragmentManager();
        // 默认选择是那个选项
        setPosition(tabId);
        
        // 底部确定
        sureSubmitBTN.setOnClickListener(myOnClickListener);
        
        // Guarded so the activity is registered once; registration comes before the requests below
        // so their result events reach this object.
        if(!EventBus.getDefault().isRegistered(this)) 
        {
            EventBus.getDefault().register(this);// 注册一下
        }
        
        // 获取金币积分
        getUserGlodIntegral();
        // Fills dataList for the amount popup when its result arrives.
        getGuessBetPackage();
        // 获取介绍
        getIntroduction();
    }
    
    /**
     * 切换fragment
     * @param position
     */
    protected void replaceFragment(int position)
    {
        // Each switch starts from amount 10, an empty hint and zero odds. createFragment then
        // loads the target fragment's current odds and recomputes the hint for 10, so the hint
        // never shows the previous tab's rate.
        numberET.setText("10");// 初始值
        numberHitTV.setText("");
        guessRate=0;

        Fragment to = createFragment(position);
        Fragment from = mCurrentFragment;
        // createFragment returns null only for a position outside 0..4; the visible fragment and
        // mCurrentFragment then stay as they were.
        if (to != null)
        {
            replaceFragment(R.id.guessing_match_fl, false, to, from);
            mCurrentFragment = to;
        }

    }
    
    /**
     * 管理fragment
     * @param container
     * @param addToBackStack
     * @param to
     * @param from
     */
	private void replaceFragment(int container, boolean addToBackStack,
                                 Fragment to, Fragment from)
    {
        // Hides the old fragment and shows or adds the new one instead of replacing it, so every
        // tab's fragment and its state stay alive in the manager.
        try
        {
            FragmentTransaction Transaction = mFragmentManager
                    .beginTransaction();
            if (from != null)
            {
                Transaction.hide(from);
            }
            // A cached fragment that was already added is only shown again; a first-time one is
            // added to the container.
            if (to.isAdded())
            {
                Transaction.show(to);
            }
            else
            {
                Transaction.add(container, to);
            }
            // Any exception while building or committing is printed and dropped. The caller still
            // records `to` as current, even when the swap did not happen.
            Transaction.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Description: 创建一个fragment
     * 
     * @param position
     * @return
     */
    private Fragment createFragment(int position)
    {
        // Each tab's fragment is created once and cached in its field, so switching back reuses
        // it. Its odds are read at once, which can be 0 for a fresh fragment, and the hint is
        // recomputed for the default 10.
        Fragment fragment=null;
        if (position ==0)
        {
            if(victoryOrDefeat==null)
            {
                victoryOrDefeat=new GuessingMatchVictoryOrDefeat();
            }
            guessRate=victoryOrDefeat.getGuessRate();
            setBetGoldHit(10);// 默认10金币
            fragment=victoryOrDefeat;
        }
        else if (position ==1)
        {
            if(letPoints==null)
            {
                letPoints=new GuessingMatchLetPoints();
            }
            guessRate=letPoints.getGuessRate();
            setBetGoldHit(10);
            fragment=letPoints;
        }
        else if (position ==2)
        {
            if(victoryDifference==null)
            {
                victoryDifference=new GuessingMatchVictoryDifference();
            }
            guessRate=victoryDifference.getGuessRate();
            setBetGoldHit(10);
            fragment=victoryDifference;
        }
        else if (position ==3)
        {
            if(sizeAndSize==null)
            {
                sizeAndSize=new GuessingMatchSizeAndSize();
            }
            guessRate=sizeAndSize.getGuessRate();
            setBetGoldHit(10);
            fragment=sizeAndSize;
        }
        else if (position ==4)
        {
            if(personal==null)
            {
                personal=new GuessingMatchPersonal();
            }
            guessRate=personal.getGuessRate();
            setBetGoldHit(10);
            fragment=personal;
        }
        // Stays null for any position other than 0..4.
        return fragment;
    }
    
    /***
     * 选定选项后，线条的移动距离
     * Description:
     * void
     */
	private void setPosition(int endPosition)
    {
        // The width is read lazily because it is 0 before layout. If it is still 0 here, the
        // animation has no distance, and the read is tried again on the next call.
        if (textViewW == 0)
        {
            textViewW = rbBTN0.getWidth();
        }
        // Animates from the previous tab's offset to the new one. For example, with a width of 180
        // px, moving from tab 1 to tab 3 slides x from 180 to 540.
        TranslateAnimation animation = new TranslateAnimation(textViewW
                * currIndex, textViewW * endPosition, 0, 0);

        // Updated before the animation starts, so the next call begins from this tab.
        currIndex = endPosition;
        animation.setFillAfter(true);// 动画终止时停留在最后一帧~不然会回到没有执行前的状态
        animation.setDuration(300);// 动画持续时间
        rbLineView.startAnimation(animation);// 执行动画
        // 个人选项不显示主客队名称
        if(endPosition==4)
        {
            // The personal tab (4) has no team row, so the row is hidden and settopMargin shrinks
            // the header's bottom margin to 5 dp. Every other tab brings the row back with 35 dp.
            if(hostGuestLL.getVisibility()==View.VISIBLE)
            {
                hostGuestLL.setVisibility(View.GONE);
            }
            settopMargin(false);
        }
        else
        {
            if(hostGuestLL.getVisibility()==View.GONE)
            {
                hostGuestLL.setVisibility(View.VISIBLE);
            }
            settopMargin(true);
        }

        // 根据当前选择项显示左
        setChooseType(tabAllowList.get(tabId).isAllowGold(),tabAllowList.get(tabId).isAllowIntegral());
        // setChooseType just above reapplies the stored flags of tabId, refreshing the currency
        // label. The fragment swap is then posted 100 ms later. Each tap posts its own runnable
        // with its endPosition, and equal delays run in posting order, so the last tap's tab ends
        // up shown.
        handler.postDelayed(new Runnable()
        {
            
            @Override
            public void run()
            {
                // 设置内容区域
                replaceFragment(endPosition);
            }
        }, 100);
    }
    
    
    // 设置参数
    private void settopMargin(boolean isNeedMargin)
    {
        // The header's params are cast to FrameLayout.LayoutParams. Left, top and right margins
        // are zeroed, and only the bottom margin changes, to 35 or 5 dp passed through
        // ZzyUtil.dip2px.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) allTopLL.getLayoutParams();
        if(isNeedMargin)
        {
            param.setMargins(0, 0, 0,ZzyUtil.dip2px(context, 35f));
        }
        else
        {
            param.setMargins(0, 0, 0,ZzyUtil.dip2px(context, 5f));
        }
        allTopLL.setLayoutParams(param);
    }


    private void setTopBGImgHeight() {
    }
    
    /**
     * 显示 选择列表
     * Description: 
     * 
     * void
     */
    private void showPop()
    {
        // The popup is built once with dataList. A pick writes the chosen value into the amount
        // field and recomputes the hint; for example, 50 at odds 1.9 shows 95.0.
        if(popwin==null)
        {
            popwin=new GuessMatchPopwin(context, allView, dataList);
            popwin.setOnPopWinClickListener(new OnPopWinClickListener()
            {
                @Override
                public void onClick(int position)
                {
                    numberET.setText(""+position);
                    setBetGoldHit(position);
                }
            });
        }
        // Anchored to the amount row each time it opens.
        popwin.showUp2(numberRL);
    }
    
    /**
     * 设置金币积分选择栏时
     * Description: 
     * 
     * void
     */
    private void setJinbiOrJifenRL()
    {
        // Icon and label follow isJifen. Callers must then recompute the hint themselves if the
        // unit should change there too.
        if(isJifen)
        {
            chooseBiIV.setImageResource(R.drawable.guess_match_bottom);
            chooseBiTV.setText("积分");
        }
        else
        {
            chooseBiIV.setImageResource(R.drawable.guess_match_top_icon);
            chooseBiTV.setText("金币");
        }
    }
    
    /**
     * 重新设置信息并显示
     * Description: 
     * @param dto
     * void
     */
    public void reSetData(GuessRuleDetailDTO dto)
    {
        // Public entry that applies a rule's allowed currencies, per-person caps and bettable
        // flag. A cap of 0 turns that limit off in the submit checks.
        setChooseType(dto.isAllowGold(), dto.isAllowIntegral());
        // 设置最大值
        this.maxPersonGold=dto.getMaxPersonGold();
        this.maxPersonIntegral=dto.getMaxPersonIntegral();
        // 是否可以下注
        this.iscanBet=dto.isCanBet();
    }
    
    /**
     * 根据当前选择项显示左
     * Description: 
     * @param isAllowGold
     * @param isAllowIntegral
     * 
     * int  chooseBiType ;//  初始值,"1"金币 ；"2"积分
     * void
     */
    private void setChooseType(boolean isAllowGold,boolean isAllowIntegral)
    {
        // 每个选项是不是可以积分购买  或金币购买  
        tabAllowList.get(tabId).setAllowGold(isAllowGold);
        // Writes the flags back into the current tab's entry, so switching back to this tab later
        // restores the same currency choice.
        tabAllowList.get(tabId).setAllowIntegral(isAllowIntegral);
        
        StringUtil.printLog(TAG, "结果isAllowGold="+isAllowGold);
        StringUtil.printLog(TAG, "结果isAllowIntegral="+isAllowIntegral);
        
        // 1 金币 2 积分 
        int type=0;
        // Maps the flags to the type: both give 0, gold only gives 1, points only gives 2. When
        // both are false, no branch matches and the type stays 0.
        if(isAllowGold&&isAllowIntegral)
        {
            type=0;// 可以选择金币 积分
        }
        else if(isAllowGold&&!isAllowIntegral)
        {
            type=1;// 金币
        }
        else if(!isAllowGold&&isAllowIntegral)
        {
            type=2;// 积分
        }
        this.chooseBiType=type;
        
        // Type 0 defaults to gold, so a toggle to points is undone whenever this runs, including
        // on every tab switch.
        if(type==0)// 可以选择金币 积分
        {
            // 默认设置金币
            isJifen=false;
            setJinbiOrJifenRL();
        }
        else if(type==1)// 金币
        {
            isJifen=false;
            setJinbiOrJifenRL();
        }
        else if(type==2)// 积分
        {
            isJifen=true;
            setJinbiOrJifenRL();
        }
    }

    /**
     * 设置下注后可获得金币或积分数量
     * Description: 
     * @param number
     * void
     */
    public void setBetGoldHit(int number)
    {
        // Shows number times the odds, cast to float for display. For example, 10 at odds 1.85
        // shows 18.5 in orange through Html.fromHtml. Zero or negative odds or amount clear the
        // hint.
        if(guessRate>0&&number>0)
        {
            if(isJifen)
            {
                numberHitTV.setText(Html.fromHtml("若中奖，预计可获得"+"<font color='#ff5500'>"+(float)(number*guessRate)+"</font>积分"));
            }
            else
            {
                numberHitTV.setText(Html.fromHtml("若中奖，预计可获得"+"<font color='#ff5500'>"+(float)(number*guessRate)+"</font>金币"));
            }
        }
        else
        {
            numberHitTV.setText("");
        }
    }
    

    /**
     * RadioButton 的点击事件
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // Maps each radio id to its tab index. An unknown id keeps the previous tabId, so
            // setPosition runs again for the same tab.
            switch (checkedId)
            {
                // 竞猜
                case R.id.guessing_match_victory_or_defeat:// 胜负
                    tabId = 0;
                    break;
                case R.id.guessing_match_let_points:// 让分
                    tabId = 1;
                    break;
                case R.id.guessing_match_victory_difference:// 胜分差
                    tabId = 2;
                    break;
                case R.id.guessing_match_size_and_size:// 大小分
                    tabId = 3;
                    break;
                case R.id.guessing_match_person_rb:// 个人
                    tabId = 4;
                    break;
           
                default:
                    break;
            }
            setPosition(tabId);
        }
    }
    
    /**
     * 获取金币跟积分
     * Description: 
     * void
     */
    private void getUserGlodIntegral()
    {
        // The request returns at once; the balance arrives later as a UserGoldIntegralDTOResult
        // event.
        GetUserGoldAndIntegralManager manager=new GetUserGoldAndIntegralManager();
        manager.sendZzyHttprequest();
    }
    /**
     * The onEventMainThread name makes EventBus deliver on the main thread, so views are updated
     * directly. Code 0 means success; otherwise the server message is toasted. Exceptions such as
     * missing data are printed and dropped.
     */
    public void onEventMainThread(UserGoldIntegralDTOResult result)
    {
        try
        {
            if(result.getCode()==0)
            {
                setGoldAndIntrgral(result.getData().getBalance(), result.getData().getIntegral());
            }
            else
            {
                ToastUtil.showShortToast(context, result.getMsg());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 设置金币积分
     * Description: 
     * @param balance
     * @param integral
     * void
     */
    private void setGoldAndIntrgral(double balance, long integral)
    {
        // The gold balance is a double, so it shows in Java's double form, for example "120.0";
        // points show as a whole number.
        goldNumberTV.setText(""+balance);
        integralNumberTV.setText("" + integral);
    }
    
    /**
     * 获取竞猜资金包
     * Description: 
     * void
     */
    private void getGuessBetPackage()
    {
        // Its result arrives as a GuessBetPackageResult event.
        GetGuessBetPackageManager manager=new GetGuessBetPackageManager();
        manager.sendZzyHttprequest();
    }
    /**
     * On success, the list is rebuilt with a blank first entry; a popup already built holds this
     * same list object.
     */
    public void onEventMainThread(GuessBetPackageResult result)
    {
            if(result.getCode()==0)
            {
                dataList.clear();
                dataList.add(new GuessBetPackage());
                dataList.addAll(result.getData());
            }
            else
            {
                ToastUtil.showShortToast(context, result.getMsg());
            }
    }

    
    /**
     * 下注请求
     * Description: 
     * @param guessRuleDetailId
     * @param betType
     * @param betAmount
     * void
     */
    private void postGuessBet(long guessRuleDetailId,String betType,long betAmount)
    {
        // Sends the rule id, "GOLD" or "INTEGRAL", and the amount; the outcome comes back as a
        // PostGuessBetResult event.
        PostGuessBetManager manager=new PostGuessBetManager(guessRuleDetailId, betType, betAmount);
        manager.sendZzyHttprequest();
    }
    public void onEventMainThread(PostGuessBetResult result)
    {
        // The wait dialog shown at submit is hidden first, so it closes on success, failure and
        // exceptions alike.
        hideWaitDialog();
        try
        {
            if(result.getCode()==0)
            {
                // 刷新金币积分
                setGoldAndIntrgral(result.getData().getBalance(), result.getData().getIntegral());
                ToastUtil.showShortToast_All(context, "恭喜您下注成功，祝君中奖！");
                // Refreshes only the fragment of the current tab. The personal tab is first
                // flagged for refresh and then reloads its list.
                if(tabId == 0)
                {
                    victoryOrDefeat.getDetailInfo();
                }
                else if(tabId == 1)
                {
                    letPoints.getDetailInfo();
                }
                else if(tabId == 2)
                {
                    victoryDifference.getDetailInfo();
                }
                else if(tabId == 3)
                {
                    sizeAndSize.getDetailInfo();
                }
                else if(tabId ==4)
                {
                    personal.isRefresh=true;
                    personal.getpersonList();
                }
            }
            else
            {
                ToastUtil.showShortToast_All(context, result.getMsg());
                // A failed gold bet whose returned balance is 0 also offers the recharge dialog;
                // failed points bets only show the toast.
                if(!isJifen&&result.getData().getBalance()==0)// 不是积分不足,弹框跳转充值界面
                {
                    showDialog();
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取竞猜说明url
     * Description: 
     * void
     */
    private void getIntroduction()
    {
        GetGuessIntroductionsManager manager=new GetGuessIntroductionsManager();
        manager.sendZzyHttprequest();
    }
    public void onEventMainThread(GuessIntroductionsResult result)
    {
        // urlData stays null until this succeeds, and the explanation button passes whatever it
        // holds at the moment.
        if(result.getCode()==0)
        {
            urlData=result.getData();
        }
    }
    
    
    @Override
    protected void onDestroy()
    {
        // Unregisters the activity and each cached fragment that is still registered, then drops
        // the fragment references.
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) 
        {
            EventBus.getDefault().unregister(this);
        }
        if(EventBus.getDefault().isRegistered(victoryOrDefeat)) 
        {
            EventBus.getDefault().unregister(victoryOrDefeat);
        }
        if(EventBus.getDefault().isRegistered(letPoints)) 
        {
            EventBus.getDefault().unregister(letPoints);
        }
        if(EventBus.getDefault().isRegistered(victoryDifference)) 
        {
            EventBus.getDefault().unregister(victoryDifference);
        }
        if(EventBus.getDefault().isRegistered(sizeAndSize)) 
        {
            EventBus.getDefault().unregister(sizeAndSize);
        }
        if(EventBus.getDefault().isRegistered(personal)) 
        {
            EventBus.getDefault().unregister(personal);
        }
        victoryOrDefeat=null;
        letPoints=null;
        victoryDifference=null;
        sizeAndSize=null;
        personal=null;
        // Reset so a later reader of the static field does not see this screen's match.
        matchId=0;
    }
    
    /***
     * 设置赔率并刷新预计可获得数量
     * 
     * */
    public void setGuessRate(double guessRate, long guessRuleDetailId)
    {
        // Public entry that stores the odds and rule detail id, both in the fields and in the
        // current tab's entry, which submit uses. The hint is recomputed from the amount text, and
        // empty text counts as 0, which clears it.
        this.guessRate = guessRate;
        this.guessRuleDetailId=guessRuleDetailId;
        tabAllowList.get(tabId).setGuessRate(guessRate);
        tabAllowList.get(tabId).setGuessRuleDetailId(guessRuleDetailId);
        // 设置金币跟积分
        String numberStr=numberET.getText().toString();
        int number=StringUtil.isEmpty(numberStr)?0:Integer.parseInt(numberStr);
        setBetGoldHit(number);
    }
    
    private void showDialog()
    {
        // Built once, with cancel on the left and recharge on the right, then reused.
        if (dialog == null)
        {
            MydialogDTO dto=new MydialogDTO();
            dto.setTitleStr("金币余额不足，请充值后打赏");
            dto.setLeftStr("取消");
            dto.setRightStr("充值");
            
            OnmyDialog onmyDialogL=new OnmyDialog();
            dialog = new MyDialog(context,dto, onmyDialogL);
        }
        dialog.show();
    }
    
    private class OnmyDialog implements MyDialog.OnMyDialogListener
    {
        
        @Override
        public void onChoose(boolean isRight)
        {
            // 确定按钮
            if(isRight)
            {
                // Only the right button opens the recharge screen; the left one just closes the
                // dialog.
                RechargeMoneyActivity.startActivity(context);                
            }
        }
    }

    
    /**
     * 点击事件
     * Description:
     * 
     * 
     */
    private class MyOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Intent intent;
            switch (v.getId())
            {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                // 右侧历史
                case R.id.match_favorite:
                    intent = new Intent(context, GuessRecordListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    break;
                case R.id.match_share:
                    MyWebviewActivity.startActivity(context, urlData,"竞猜说明");
                    break;
                case R.id.guess_match_jinbi_jifen_choose_rl:
                    // 初始值,"1"金币 ；"2"积分
                    if(chooseBiType==0)// 可以选择金币 积分
                    {
                        // Toggles only when both currencies are allowed, then recomputes the hint
                        // so its unit matches the new choice.
                        isJifen=isJifen?false:true;// 切换
                        setJinbiOrJifenRL();
                        String hitStr=numberET.getText().toString();
                        setBetGoldHit(StringUtil.isEmpty(hitStr)?0:Integer.parseInt(hitStr));
                    }
                    break;
                // 数量
                case R.id.guess_match_number_rl:
                    showPop();
                    break;
                // 确定
                case  R.id.guess_match_bottom_sure_btn:
                    // Checks run in order: the bettable flag, a chosen option (odds not 0), a
                    // non-empty, non-zero amount, then the cap for the current currency.
                    if(!iscanBet)
                    {
                        ToastUtil.showShortToast(context, "很抱歉，当前不可投注");
                    }
                    else if(guessRate==0)
                    {
                        ToastUtil.showShortToast(context, "请选择投注内容");
                    }
                    else
                    {   
                        String numberStr=numberET.getText().toString();
                        long number=StringUtil.isEmpty(numberStr)?0:Long.parseLong(numberStr);
                        // Caps apply only when positive, so 0 means no limit. For example, with a
                        // gold cap of 500, entering 600 in gold mode stops here with a toast,
                        // while points mode checks only the points cap.
                        if(StringUtil.isEmpty(numberStr)||number==0)
                        {
                            ToastUtil.showShortToast(context, "请输入购买数量");
                        }
                        else if(isJifen&&maxPersonIntegral>0&&number>maxPersonIntegral)
                        {
                            ToastUtil.showShortToast(context, "购买的积分超出限制"+maxPersonIntegral);
                        }
                        else if(!isJifen&&maxPersonGold>0&&number>maxPersonGold)
                        {
                            ToastUtil.showShortToast(context, "购买的金币超出限制"+maxPersonGold);
                        }
                        else
                        {
                            showWaitDialog(false);
                            // Uses the rule id stored for the current tab and the currency chosen
                            // by isJifen; the result handler closes the wait dialog.
                            postGuessBet(tabAllowList.get(tabId).getGuessRuleDetailId(),isJifen?"INTEGRAL":"GOLD", Long.parseLong(numberStr));
                        }
                    }

                    break;
                    
                default:
                    break;
            }
        }
    }
    
    
    
    
    
}
