/*
 * Form for creating or editing a product ad with a picture, name, link, current price and optional
 * former price. The short startActivity opens a blank form; the long one passes extras that
 * prefill it and switch on edit mode. Tapping the picture requests camera permission and starts
 * the presenter's photo flow. Activity results go to CameraUtils, and an "uploadPictureSuccess"
 * MessageEvent then delivers the uploaded picture's id and URL. The confirm view's selected state,
 * kept by a TextWatcher, gates submission, which parses both prices and calls the presenter's
 * upload or update.
 */
package com.ixvitro.basketball.activity.live.ad;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.ad.GoodAdInfoContract;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.ad.GoodAdInfoPresenter;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.GlideUtils;

/**
 * 功能：商品广告信息
 */
public class GoodAdInfoActivity extends BaseMvpActivity<GoodAdInfoPresenter> implements GoodAdInfoContract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.et_goodName)
    EditText etGoodName;
    @BindView(R.id.et_goodLink)
    EditText etGoodLink;
    @BindView(R.id.et_goodPriceCurrent)
    EditText etGoodPriceCurrent;
    @BindView(R.id.et_goodPriceOlder)
    EditText etGoodPriceOlder;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Read from the launch intent in initView. It is false when the short startActivity was used.
     */
    private boolean isEdit;
    /**
     * picId and picUrl stay empty until edit-mode prefill or a finished upload fills them.
     * Submission is refused while either is empty.
     */
    private String picId = "";
    private String picUrl = "";
    /**
     * Only read in edit mode. While false, the update sends an empty picture id instead of picId.
     */
    private boolean isImgChange;//是否更换商品图片（用于更新商品信息）
    private String adCommodityId;//广告信息id（用于更新商品信息）

    /**
     * 开启页面
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoodAdInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 开启页面
     *
     * @param context 上下文
     */
    public static void startActivity(Context context, boolean isEdit, String imgUrl,
                                     String adName, String adLink, String price, String priceBefore,
                                     String adCommodityId) {
        Intent intent = new Intent();
        intent.setClass(context, GoodAdInfoActivity.class);
        // These extra keys must match the ones initView reads back.
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("uri", imgUrl);
        intent.putExtra("commodityName", adName);
        intent.putExtra("commodityUrl", adLink);
        intent.putExtra("finalPrice", price);
        intent.putExtra("formerPrice", priceBefore);
        intent.putExtra("adCommodityId", adCommodityId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_ad_info);
    }

    @Override
    protected void initView() {

        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            tvTitle.setText("修改商品广告信息");
            String uri = getIntent().getStringExtra("uri");
            picUrl = uri;
            GlideUtils.loadImageWithWebUrl(this, picUrl, R.drawable.qiudui, imgAdd);
            String[] strings = uri.split("/");
            picId = strings[3];//取链接的第一段路径作为图片id
            String adName = getIntent().getStringExtra("commodityName");
            etGoodName.setText(adName);
            String adLink = getIntent().getStringExtra("commodityUrl");
            etGoodLink.setText(adLink);
            String price = getIntent().getStringExtra("finalPrice");
            etGoodPriceCurrent.setText(price);
            String priceBefore = getIntent().getStringExtra("formerPrice");
            etGoodPriceOlder.setText(priceBefore);
            adCommodityId = getIntent().getStringExtra("adCommodityId");
            // The fields are prefilled, so confirm starts enabled. The watcher recomputes it on
            // the next edit.
            tvSure.setSelected(true);
        } else {
            tvTitle.setText("填写商品广告信息");

        }
    }

    @Override
    protected void initData() {
        // The former price field is not watched because it may stay blank; a blank value becomes 0
        // at submission.
        etGoodName.addTextChangedListener(myTextWatcher);
        etGoodLink.addTextChangedListener(myTextWatcher);
        etGoodPriceCurrent.addTextChangedListener(myTextWatcher);
    }

    @OnClick({R.id.img_back, R.id.img_add, R.id.tv_sure})
    public void myClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                //动态获取相机权限
                getPermission(Manifest.permission_group.CAMERA, () -> getP().addPhoto());
                break;
            case R.id.tv_sure:
                // The picture check runs before the selected check, so a missing picture is
                // reported even when other fields are blank.
                if (picId.equals("") || picUrl.equals("")) {
                    show("请先上传图片");
                    break;
                }
                // When the required fields are not all filled, the tap does nothing and shows no
                // message.
                if (tvSure.isSelected()) {
                    float nowPrice;
                    float oldPrice;
                    try {
                        // Float.valueOf takes text such as "12.5". Text that does not parse as a
                        // number clears both price fields and stops the submission.
                        nowPrice = Float.valueOf(etGoodPriceCurrent.getText().toString());
                        if (etGoodPriceOlder.getText().toString().equals("")) {
                            oldPrice = 0;
                        } else {
                            oldPrice = Float.valueOf(etGoodPriceOlder.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        etGoodPriceCurrent.setText("");
                        etGoodPriceOlder.setText("");
                        show("请输入正确的价格");
                        break;
                    }
                    //上传或是更新商品广告信息
                    if (isEdit) {
                        // Prices go out as strings built from floats, so an input of 12 is sent as
                        // "12.0". The former price comes before the current one.
                        getP().updateGoodsInfo(etGoodName.getText().toString(), etGoodLink.getText().toString(),
                                "" + oldPrice, "" + nowPrice, isImgChange ? picId : "",adCommodityId);
                    } else {
                        getP().uploadGoodsInfo(etGoodName.getText().toString(), etGoodLink.getText().toString(),
                                "" + oldPrice, "" + nowPrice, picId);
                    }
                }
                break;
        }
    }

    public TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only non-emptiness is checked, so a field holding just spaces still counts as
            // filled.
            if (etGoodName.length() > 0 && etGoodLink.length() > 0
                    && etGoodPriceCurrent.length() > 0) {
                tvSure.setSelected(true);
            } else {
                tvSure.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to CameraUtils without filtering by request code.
        super.onActivityResult(requestCode, resultCode, data);
        //处理相机返回的照片
        CameraUtils.onActivityResult(6, this, requestCode, resultCode, data);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Messages with any other text are ignored.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
//上传文件成功
        if (messageEvent.getMsg().equals("uploadPictureSuccess")) {
            String[] pictureIds = messageEvent.getData().split(",");
            picId = pictureIds[0];
            picUrl = pictureIds[1];
            GlideUtils.loadImageWithWebUrl(this, picUrl, imgAdd);
            isImgChange = true;//图片已修改
        }
    }


}
