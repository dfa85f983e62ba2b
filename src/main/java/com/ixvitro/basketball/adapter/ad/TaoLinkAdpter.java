/*
 * Lists goods that can be pushed as ads in a live room and lets the user send one to the server
 * with a cooldown between pushes. convert fills each row from one of two sets of fields: state 0
 * rows use the title, picture and price fields, and other states use the commodity fields. A tap
 * on the push button gathers the row's fields into toAdPush, which posts them as JSON with the
 * current room and event ids. On a success code, it starts the shared TaoTimerUtils cooldown and a
 * per-row countdown in setTimerText. State 3 rows instead show an edit button that opens
 * GoodAdInfoActivity. The owner should call setDispose when done, to stop a countdown that is
 * still running.
 */
package com.ixvitro.basketball.adapter.ad;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.ad.GoodAdInfoActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.tao.TaoBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.TaoTimerUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaoLinkAdpter extends CommonAllAdapter<TaoBean.DataBean> {

    /**
     * Holds the newest countdown subscription only; setDispose stops whichever one this field
     * refers to when called.
     */
    private Disposable disposable;

    public TaoLinkAdpter(Context context, List<TaoBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_tao_link;
    }

    @Override
    protected void convert(ViewHolder holder, TaoBean.DataBean dataBean, int position) {
        ImageView imgState = holder.getView(R.id.img_state);
        // userType 0 picks one shop badge; any other value picks the second.
        if (dataBean.getUserType() == 0) {
            imgState.setImageResource(R.drawable.ic_taobao);
        } else {
            imgState.setImageResource(R.drawable.ic_tianmao);
        }
        ImageView imgGood = holder.getView(R.id.img_good);
        // The state decides which source fields the row reads; state 0 uses the plain goods
        // fields, and every other state uses the commodity fields.
        if (dataBean.getState() == 0) {
            GlideUtils.loadConerImage(imgGood, dataBean.getPictUrl(), 4);
            holder
                    .setText(R.id.tv_storeName, dataBean.getNick())
                    .setText(R.id.tv_goodId, "商品ID: " + dataBean.getNumIid())
                    .setText(R.id.tv_goodName, dataBean.getTitle())
                    .setText(R.id.tv_price1, StringUtil.getFront(dataBean.getZkFinalPrice()))
                    .setText(R.id.tv_price2, StringUtil.getAfter(dataBean.getZkFinalPrice()))
                    .setText(R.id.tv_priceOlder, StringUtil.getDouble(dataBean.getReservePrice()));
        } else {
            // States 2 and 3 load uri through the web-URL loader, state 4 loads commodityUri with
            // the plain loader, and state 5 loads commodityUri through the web-URL loader; any
            // other non-zero state loads no image.
            if (dataBean.getState() == 2 || dataBean.getState() == 3) {
                GlideUtils.loadConerImageWithWebUrl(imgGood, dataBean.getUri(), 4);
            } else if (dataBean.getState() == 4) {
                GlideUtils.loadConerImage(imgGood, dataBean.getCommodityUri(), 4);
            } else if (dataBean.getState() == 5) {
                GlideUtils.loadConerImageWithWebUrl(imgGood, dataBean.getCommodityUri(), 4);
            }
            // Only state 4 rows show the top section and its divider; all other rows show the two
            // spacer lines instead.
            holder.setVisible(R.id.ll_top, dataBean.getState() == 4)
                    .setVisible(R.id.line, dataBean.getState() == 4)
                    .setVisible(R.id.line_center10, dataBean.getState() != 4)
                    .setVisible(R.id.line_bottom10, dataBean.getState() != 4)
                    .setText(R.id.tv_storeName, dataBean.getNick())
                    .setText(R.id.tv_goodId, "商品ID：" + dataBean.getAdCommodityId())
                    .setText(R.id.tv_goodName, dataBean.getCommodityName())
                    .setText(R.id.tv_price1, StringUtil.getFront(dataBean.getCommodityFinalPrice()))
                    .setText(R.id.tv_price2, StringUtil.getAfter(dataBean.getCommodityFinalPrice()))
                    .setText(R.id.tv_priceOlder, StringUtil.getDouble(dataBean.getCommodityFormerPrice()));
        }

        TextView tvSend = holder.getView(R.id.tv_send);
        // State 3 rows get the edit button in the else branch; every other state gets the push
        // button.
        if (dataBean.getState() != 3) {
            // The cooldown is shared through TaoTimerUtils, so while it runs, every row's push
            // button renders unselected, not just the row that was pushed.
            if (TaoTimerUtils.getInstance().isFinish()) {
                tvSend.setSelected(true);
            } else {
                tvSend.setSelected(false);
            }
            // An empty timer shows the push label; during a countdown it shows the text
            // setTimerText stores, for example "42秒".
            if (StringUtil.isEmpty(dataBean.getTimer())) {
                tvSend.setText("推送");
            } else {
                tvSend.setText(dataBean.getTimer());
            }
            tvSend.setOnClickListener(v -> {
                // Re-checked at tap time because the selected state was set at bind time and may
                // be out of date.
                if (TaoTimerUtils.getInstance().isFinish()) {
                    String title;
                    String img;
                    String before;
                    String later;
                    String goodId;
                    String shopName;
                    String shopId;
                    String url;
                    switch (dataBean.getState()) {
                        // State 0 sends its own numeric id as numId and leaves adCommodityId
                        // empty.
                        case 0:
                            title = dataBean.getTitle();
                            img = dataBean.getPictUrl();
                            before = dataBean.getReservePrice();
                            later = dataBean.getZkFinalPrice();
                            shopName = dataBean.getNick();
                            shopId = dataBean.getNumIid() + "";
                            goodId = "";
                            url = dataBean.getItemUrl();
                            break;
                        default:
                            if (dataBean.getState() == 2 || dataBean.getState() == 3) {
                                img = dataBean.getUri();
                            } else {
                                img = dataBean.getCommodityUri();
                            }
                            title = dataBean.getCommodityName();
                            before = dataBean.getCommodityFormerPrice();
                            later = dataBean.getCommodityFinalPrice();
                            // A zero id is sent as an empty string rather than "0".
                            goodId = dataBean.getAdCommodityId() == 0 ? "" : dataBean.getAdCommodityId() + "";
                            shopName = dataBean.getNick();
                            shopId = dataBean.getNumIid() == 0 ? "" : dataBean.getNumIid() + "";
                            url = dataBean.getCommodityUrl();
                            break;
                    }
                    // State 4 overrides the default mapping: adCommodityId is cleared and its
                    // value is sent as numId instead.
                    if (dataBean.getState() == 4) {
                        goodId = "";
                        shopId = dataBean.getAdCommodityId() + "";
                    }
                    // Only state 4 passes its push-history id; every other state passes "0", which
                    // toAdPush treats as having no history id.
                    toAdPush(title, img, before, later, goodId, shopName, shopId, url, position, dataBean.getState() == 4 ? dataBean.getAdPushHistoryId() + "" : "0", dataBean.getUserType() + "");
                }
            });
        } else {
            tvSend.setText("编辑");
            tvSend.setSelected(true);
            tvSend.setOnClickListener(v -> {
                GoodAdInfoActivity.startActivity(mContext, true, dataBean.getUri(), dataBean.getCommodityName(), dataBean.getCommodityUrl(), dataBean.getCommodityFinalPrice(), dataBean.getCommodityFormerPrice(), dataBean.getAdCommodityId() + "");
            });
        }
    }

    private void toAdPush(String title, String img, String before, String later, String goodId, String shopName, String shopId, String url, int pos, String adHistoryId, String useType) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("title", title);
        paramMap.put("pictUrl", img);
        paramMap.put("reservePrice", before);
        paramMap.put("finalPrice", later);
        paramMap.put("adCommodityId", goodId);
        paramMap.put("nick", shopName);
        paramMap.put("numId", shopId);
        paramMap.put("itemUrl", url);
        // The room and event ids are read at call time from static fields of LiveRoomActivity2,
        // not from the row.
        paramMap.put("roomId", "" + LiveRoomActivity2.roomId);
        paramMap.put("eventId", "" + LiveRoomActivity2.eventId);
        // The "0" sentinel leaves the adPushHistoryId key out of the body entirely.
        if (!adHistoryId.equals("0")) {
            paramMap.put("adPushHistoryId", adHistoryId);
        }
        paramMap.put("userType", useType);
        String json = JsonMapper.nonDefaultMapper().toJson(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The request runs on the IO scheduler, and its result is delivered on the main thread, so
        // onSuccees can safely update the adapter's data and call notifyDataSetChanged.
        RetrofitUtil.init()
                .adPush(GlobalData.token, StringUtil.getAuthorization("adPush/push"), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Only code 0 counts as success; any other code leaves the cooldown
                        // unstarted and the row text unchanged.
                        if (t.getCode() == 0) {
                            TaoTimerUtils.getInstance().startCount();
                            setTimerText(pos);
                        }
                    }
                });
    }

    private void setTimerText(int pos) {
        // Shows the full count at once; interval emits its first tick one second later.
        mDatas.get(pos).setTimer("60秒");
        notifyDataSetChanged();
        disposable = null;
        // Tick n (from 0) shows 59 − n seconds, so 59 seconds at one second and 1 second at 59
        // seconds; tick 59, at sixty seconds, clears the text.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Guards against the list having shrunk since the push, which would make
                        // get(pos) throw.
                        if (pos < mDatas.size()) {
                            if (aLong >= 59) {
                                // The field is read inside the callback; it is already assigned,
                                // because the first tick comes a second after subscribe returns.
                                disposable.dispose();
                                mDatas.get(pos).setTimer("");
                            } else {
                                mDatas.get(pos).setTimer((59 - aLong) + "秒");
                            }
                            // Rebinding every row each second also refreshes every push button's
                            // selected state from TaoTimerUtils.
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The null check covers an adapter whose push never succeeded, so no countdown was ever
     * started.
     */
    public void setDispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
