/*
 * Shows one category of an information feed as a paged list, with one feed ad added per page.
 * newInstance packs the category list and index into arguments, and init unpacks them and binds
 * the adapter to dataList. lazyLoad, and the refresh and load-more handlers, fetch five items per
 * page. The recommended endpoint is used for category id 0 and the category endpoint otherwise.
 * Each successful page is appended and then asks the ad loader for an ad. The ad callbacks call
 * finishLoad, which stops the refresh spinners, inserts the ad and notifies the adapter, so the
 * screen updates only after an ad arrives or fails.
 */
package com.ixvitro.basketball.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.HighlightsActivity;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.adapter.infomation.InformationAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTOList;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoDetailFragment extends LazyFragment {

    private static final String TAG = "ADMobGen_Log";
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private List<InfoClassifyBriefDTO> dataListTop;
    /**
     * Holds both InformationBriefDTO items and IADMobGenInformation ads. The adapter is given this
     * very list, so every change here needs a matching notify call.
     */
    private List<Object> dataList = new ArrayList<>();
    private int POS;
    /**
     * Page number starting at 1. Refresh resets it to 1 and load-more increments it before
     * requesting. Page 1 clears the list in the success callbacks.
     */
    private int pageNum = 1;
    private InformationAdpter infoAdpter;
    /**
     * Size of dataList just before the latest page was appended. finishLoad uses it to choose
     * between a full refresh and a range insert.
     */
    private int startPosition;
    private ADMobGenInformation adMobGenInformation;

    public static InfoDetailFragment newInstance(List<InfoClassifyBriefDTO> dataListTop, int POS) {

        Bundle bundle = new Bundle();
        // The cast requires the caller's list to actually implement Serializable, for example an
        // ArrayList, or this throws ClassCastException.
        bundle.putSerializable("list", (Serializable) dataListTop);
        bundle.putInt("pos", POS);
        InfoDetailFragment fragment = new InfoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_info_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Reads back the list and index stored by newInstance. lazyLoad indexes dataListTop with
        // POS, so POS must be within the list.
        dataListTop = (List<InfoClassifyBriefDTO>) arguments.getSerializable("list");
        POS = arguments.getInt("pos");
        // The ad loader must exist before any page loads, because each success callback calls
        // loadAd on it.
        initADMob();
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdpter = new InformationAdpter(getContext(), dataList, 0);
        rlv.setAdapter(infoAdpter);
    }

    @Override
    protected void initEvent() {
        srl.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            lazyLoad();
        }).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            lazyLoad();
        });

        infoAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on ad entries do nothing. Every other entry is assumed to be an
                // InformationBriefDTO.
                if (!(dataList.get(position) instanceof IADMobGenInformation)) {
                    InformationBriefDTO bean = (InformationBriefDTO) dataList.get(position);
                    // SINGLE_PIC and MULTIPLE_PIC items, and items without a third-party video
                    // source, open the detail screen. Only a third-party video with another
                    // showing type opens the highlights screen.
                    if (bean.getShowingType().equals("SINGLE_PIC") || bean.getShowingType().equals("MULTIPLE_PIC")
                            || !bean.isThirdVideoSource()) {
                        SNSDetailActivity.startActivity(getActivity(), bean.getShowingType(), bean.getId());
                    } else {
                        HighlightsActivity.startActivity(getContext(), HighlightsActivity.STATE_INFO_VIDEO, bean.getId(), 0L, 0);
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void lazyLoad() {

        // A category id of 0 selects the recommended list. Any other id is sent as classifyId,
        // turned into text by string concatenation.
        if (dataListTop.get(POS).getId() == 0) {
            initTopInfo();
        } else {
            initOtherInfo("" + dataListTop.get(POS).getId());
        }

    }

    private void initTopInfo() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageNumber", "" + pageNum);
        paramMap.put("pageSize", "5");
        RetrofitUtil.init().getTopInfo(GlobalData.token, StringUtil.getAuthorization
                ("information/recommendInfoList"), paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<InformationBriefDTOList>() {
            @Override
            protected void onSuccees(BaseEntry<InformationBriefDTOList> t) throws Exception {

                InformationBriefDTOList data = t.getData();
                List<InformationBriefDTO> results = data.getResults();

                // Only the first page replaces the content. Later pages append to it.
                if (pageNum == 1) {
                    dataList.clear();
                }

                // Recorded before addAll, so it marks where the new page begins. After a refresh
                // it is 0.
                startPosition = dataList.size();

                dataList.addAll(results);

                // Load-more stays enabled only while the server reports a further page.
                srl.setEnableLoadMore(data.isHasNext());
                // No adapter notify happens here. The appended items appear only when an ad
                // callback reaches finishLoad.
                adMobGenInformation.loadAd();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    private void initOtherInfo(String classId) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("classifyId", "" + classId);
        paramMap.put("pageNumber", "" + pageNum);
        paramMap.put("pageSize", "5");
        RetrofitUtil.init().getOtherInfo(GlobalData.token, StringUtil.getAuthorization
                ("information/informationList"), paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<InformationBriefDTOList>() {
            @Override
            protected void onSuccees(BaseEntry<InformationBriefDTOList> t) throws Exception {

                InformationBriefDTOList data = t.getData();
                List<InformationBriefDTO> results = data.getResults();

                if (pageNum == 1) {
                    dataList.clear();
                }

                startPosition = dataList.size();

                dataList.addAll(results);

                srl.setEnableLoadMore(data.isHasNext());
                adMobGenInformation.loadAd();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    private void initADMob() {
        adMobGenInformation = new ADMobGenInformation(getActivity(), 1, 0);
        adMobGenInformation.setShowClose(false);
        adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
            @Override
            public void onADReceiv(IADMobGenInformation adMobGenInformation) {

                Log.e(TAG, "信息流广告获取成功 ::::: ");
                // Adds the received ad to the page and refreshes the list.
                finishLoad(adMobGenInformation);
            }

            @Override
            public void onADExposure(IADMobGenInformation adMobGenInformation) {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 \t::::: ");
            }

            @Override
            public void onADClick(IADMobGenInformation adMobGenInformation) {
                Log.e(TAG, "广告被点击 ::::: ");
            }

            @Override
            public void onADFailed(String error) {
                Log.e(TAG, "广告数据获取失败时回调 ::::: " + error);
                // Passing null still finishes the load and shows the page, just without an ad.
                finishLoad(null);
            }

            @Override
            public void onADClose(IADMobGenInformation iadMobGenInformation) {

                Log.e(TAG, "广告关闭事件回调 ::::: ");
                // Removes the closed ad from the list and redraws.
                removeInformationAd(iadMobGenInformation);

            }

            @Override
            public void onADRenderFailed(IADMobGenInformation iadMobGenInformation) {
                removeInformationAd(iadMobGenInformation);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (adMobGenInformation != null) {
            // Releases the ad loader with the view and drops the reference.
            adMobGenInformation.destroy();
            adMobGenInformation = null;
        }
        super.onDestroyView();
    }

    /**
     * The parameter shadows the field, so the null check refers to the received ad, not the
     * loader. An ad goes two places before the end of the list, or at the end when the list holds
     * two or fewer items. For example, with 10 items the ad goes in at index 8. A startPosition of
     * 0 triggers a full refresh. Otherwise, with startPosition 5 and 11 entries after the ad, the
     * call is notifyItemRangeInserted(6, 6).
     */
    private void finishLoad(IADMobGenInformation adMobGenInformation) {
        srl.finishRefresh().finishLoadMore();
        if (adMobGenInformation != null) {
            dataList.add(dataList.size() > 2 ? dataList.size() - 2 : dataList.size(), adMobGenInformation);
        }
        if (startPosition == 0) {
            infoAdpter.notifyDataSetChanged();
        } else {
            infoAdpter.notifyItemRangeInserted(startPosition + 1, dataList.size() - startPosition);
        }

    }

    /**
     * Removes the ad by object equality and then redraws the whole list. A null ad leaves the list
     * untouched.
     */
    private void removeInformationAd(IADMobGenInformation iadMobGenInformation) {

        if (iadMobGenInformation != null) {
            dataList.remove(iadMobGenInformation);
            infoAdpter.notifyDataSetChanged();
        }

    }
}
