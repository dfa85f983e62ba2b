/*
 * Wraps Glide in one-call static helpers. Each helper builds a RequestOptions, picks placeholder
 * and error images, and loads a URL, path or other model into an ImageView. Helpers named
 * WithWebUrl prepend URLSetting.WebUrl to a relative path; the rest load the string as given.
 * Variants differ in the crop (centre crop, circle, rounded corners, blur) and in their default
 * images, and nearly all cache both source and transformed images on disk. The class holds no
 * fields, so calls share no state, and calling into again on the same ImageView replaces that
 * view's earlier Glide request.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide  图片加载方法的封装
 */
public class GlideUtils {

    /**
     * 加载圆形头像  网址
     *
     * @param imageView
     * @param Url
     */
    public static void loadCircleImageWithWebUrl(ImageView imageView, String Url) {
        // circleCrop fits the image into a circle. qiudui is both the placeholder and the error
        // image, so a failed avatar looks the same as one still loading.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.qiudui)
                .error(R.drawable.qiudui)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The path is joined to URLSetting.WebUrl by plain string concatenation, so Url must be
        // relative to that base; a null Url becomes the text "null" after the prefix rather than a
        // null model. Glide.with on the view's context ties the request to the lifecycle of the
        // screen holding the view.
        Glide.with(imageView.getContext()).load(URLSetting.WebUrl + Url).apply(options).into(imageView);
    }

    /**
     * 加载圆形
     *
     * @param imageView
     * @param Url
     */
    public static void loadCircleImage(ImageView imageView, String Url) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.qiudui)
                .error(R.drawable.qiudui)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Unlike the WithWebUrl variant, Url is loaded as given, so it must be a full address or
        // another model Glide can resolve. A null Url shows the error drawable because no fallback
        // drawable is set.
        Glide.with(imageView.getContext()).load(Url).apply(options).into(imageView);
    }

    /**
     * Same as the two-argument form except that the failure image is the caller's failRes; the
     * loading placeholder stays qiudui.
     */
    public static void loadCircleImage(ImageView imageView, String url, int failRes) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.qiudui)
                .error(failRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadCircleImageWithWebUrl(ImageView imageView, String url, int failRes) {
        // Here failRes doubles as the placeholder, so the caller's image shows both while the
        // request runs and after it fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(failRes)
                .error(failRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(imageView.getContext()).load(URLSetting.WebUrl + url).apply(options).into(imageView);

    }

    /**
     * 加载图片
     *
     * @param context
     * @param Url
     * @param imageView
     */
    public static void loadImageWithWebUrl(Context context, String Url, ImageView imageView) {

        // No RequestOptions are applied, so there is no placeholder, error image or crop. Glide's
        // default disk caching applies, and the ImageView's own scaleType decides how the image
        // fits.
        Glide.with(context)
                .load(URLSetting.WebUrl + Url)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param Url
     * @param failDrawable
     * @param imageView
     */
    public static void loadImageWithWebUrl(Context context, String Url, int failDrawable, ImageView imageView) {

        // The placeholder is fixed to qiudui and only the failure image comes from the caller.
        // DiskCacheStrategy.ALL keeps both the downloaded data and the cropped result, so a later
        // load at the same size skips both the network and the transform.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.qiudui)
                .error(failDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(URLSetting.WebUrl + Url).apply(options).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param Url
     * @param failDrawable 加载失败默认图
     * @param placeHolder  初始化默认图
     * @param imageView
     */
    public static void loadImageWithWebUrl(Context context, String Url, int failDrawable, int placeHolder, ImageView imageView) {

        // Both default images come from the caller, making this the most general of the
        // loadImageWithWebUrl overloads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolder)
                .error(failDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(URLSetting.WebUrl + Url).apply(options).into(imageView);
    }

    /**
     * 设置 带圆角的图片
     *
     * @param imageView
     * @param Url
     * @param coner
     */
    public static void loadConerImage(ImageView imageView, String Url, int coner) {

        // coner is taken in dp and converted to pixels for this screen, because RoundedCorners
        // works in pixels. CenterCrop runs first inside the MultiTransformation so the corners are
        // rounded on the already cropped bitmap; rounding first would let the later crop cut the
        // rounded corners off.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(com.lanqiuke.basketballer.R.drawable.qiudui)
                .error(com.lanqiuke.basketballer.R.drawable.qiudui)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(imageView.getContext(), coner))))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(imageView.getContext()).load(Url).apply(options).into(imageView);
    }

    public static void loadConerImage(ImageView imageView, String Url, int coner, int failDrawable) {

        // Uses a plain white colour as the placeholder instead of qiudui, and the caller's
        // failDrawable on error. Corner handling is the same as the three-argument form.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(com.lanqiuke.basketballer.R.color.white)
                .error(failDrawable)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(imageView.getContext(), coner))))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(imageView.getContext()).load(Url).apply(options).into(imageView);
    }

    /**
     * 设置 带圆角的图片最带http + url 的地址
     *
     * @param imageView
     * @param Url
     * @param coner
     */
    public static void loadConerImageWithWebUrl(ImageView imageView, String Url, int coner) {
        // Corner handling matches loadConerImage; only the address is built from URLSetting.WebUrl
        // plus the relative Url.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(com.lanqiuke.basketballer.R.drawable.qiudui)
                .error(com.lanqiuke.basketballer.R.drawable.qiudui)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(imageView.getContext(), coner))))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(imageView.getContext()).load(URLSetting.WebUrl + Url).apply(options).into(imageView);
    }

    /**
     * 加载高斯模糊图片
     *
     * @param context
     * @param Url
     * @param place
     * @param imageView
     */
    public static void loadImageWithWebUrlAndGaoSi(Context context, String Url, int place, ImageView imageView) {
        // BlurTransformation is given 25 as its blur radius. Because DiskCacheStrategy.ALL also
        // stores the transformed result, a repeat load at the same size reads the blurred image
        // from disk instead of blurring again.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(com.lanqiuke.basketballer.R.drawable.qiudui)
                .error(place)
                .transform(new BlurTransformation(25))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(URLSetting.WebUrl + Url).apply(options).into(imageView);
    }

    public static void loadImage(Context context, String Url, ImageView imageView) {
        // Centre-cropped load of the string as given: a white colour shows while loading and
        // product_nothing_n shows on failure or for a null Url.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(com.lanqiuke.basketballer.R.color.white)
                .error(com.lanqiuke.basketballer.R.drawable.product_nothing_n)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(Url).apply(options).into(imageView);
    }

    public static void loadImageNoCenter(Context context, String Url, ImageView imageView) {
        // No centerCrop is set, so how the image fills the view is left to the ImageView's
        // scaleType.
        RequestOptions options = new RequestOptions()
                .placeholder(com.lanqiuke.basketballer.R.color.white)
                .error(com.lanqiuke.basketballer.R.drawable.product_nothing_n)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(Url).apply(options).into(imageView);
    }

    public static void loadImageScreenAd(Context context, String Url, ImageView imageView) {
        // No placeholder is set, so the view stays blank until the image arrives; loadingboot_2019
        // appears only if the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(com.lanqiuke.basketballer.R.drawable.loadingboot_2019)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(Url).apply(options).into(imageView);
    }


    /**
     * The team, user and alliance loaders share a white placeholder and centre crop, and differ
     * only in the drawable shown on failure.
     */
    public static void loadImageTeam(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.drawable.qiudui)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadImageUser(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.drawable.touxiang)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadImageRecord(Context context, String path, ImageView imageView) {
        // RoundedCorners(10) takes pixels, so the radius is 10 px on every screen density, not a
        // dp value as in loadImageLive.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.drawable.live_fragment_record_load_failed)
                .transform(new RoundedCorners(10))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadImageLive(Context context, String path, ImageView imageView) {
        // 3 dp is converted to pixels for this context's display. CenterCrop is listed before the
        // rounding so the rounded corners fall on the cropped edges.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.drawable.live_default)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(context, 3))))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadImageAlliance(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.drawable.lianmeng)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView, int failDrawable) {

        // General form of the loaders above, with the failure image chosen by the caller.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(failDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadImageWithConer(Context context, String path, ImageView imageView, int failDrawable, int coner) {

        // coner goes to RoundedCorners unconverted, so callers must pass pixels, not dp.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(failDrawable)
                .transform(new RoundedCorners(coner))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(path).apply(options).into(imageView);
    }


    /**
     * 加载图片，圆形化
     *
     * @param context
     * @param url
     * @param imageView
     * @param failRes
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int failRes) {
        // Context-based counterpart of loadCircleImage(ImageView, String, int). It uses a white
        // placeholder instead of qiudui and follows the lifecycle of the given context rather than
        // the view's.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(R.color.white)
                .error(failRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url).apply(options).into(imageView);
    }


    /**
     * 加载自定义的圆形
     *
     * @param context
     * @param path
     * @param imageView
     * @param cornerType
     * @param radius
     * @param margin
     */
    public static void loadCustRoundCircleImage(Context context, Object path, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, int radius, int margin) {
        RequestOptions defaultOpts = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white);

        // RequestOptions.bitmapTransform returns a new options object holding a
        // RoundedCornersTransformation built from radius, margin and cornerType, and apply
        // receives that object.
        defaultOpts = RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, margin, cornerType))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // path is an Object, so it can be any model Glide accepts, such as a URL string, a File or
        // a resource id.
        Glide.with(context).load(path).apply(defaultOpts).into(imageView);
    }

    /**
     * 加载自定义的圆角
     *
     * @param context
     * @param path
     * @param imageView
     * @param cornerType
     * @param radius
     * @param margin
     */
    public static void loadCustRoundCircleImage(Context context, Object path, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, int radius, int margin, int failDrawableId) {
        // Centre crop runs before RoundedCornersTransformation. That transformation rounds only
        // the corners selected by cornerType and insets the shape by margin pixels.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(failDrawableId)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, margin, cornerType)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(path).apply(options).into(imageView);
    }


    public static int dip2px(Context context, float dpValue) {
        // density is pixels per dp, 1.0 on a baseline screen.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, cast to 8; at density 2.0 it gives 6.5, cast to 6.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 加载GIF，并设置循环播放次数
     *
     * @param context
     * @param path
     * @param imageView
     * @param loopCount
     */
    public static void loadGif(Context context, Object path, ImageView imageView, final int loopCount) {
        RequestOptions options = new RequestOptions();
        // RESOURCE stores only the decoded GIF on disk, not the original downloaded bytes.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // asGif makes Glide decode a GifDrawable, so a model that is not a GIF fails to decode and
        // onLoadFailed runs.
        Glide.with(context)
                .asGif()
                .load(path)
                .apply(options)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The loop count is set on the decoded drawable before Glide hands it to
                        // the view. loopCount must be positive, GifDrawable.LOOP_FOREVER or
                        // GifDrawable.LOOP_INTRINSIC, or setLoopCount throws. Returning false lets
                        // Glide then set and start the drawable on the ImageView.
                        resource.setLoopCount(loopCount);
                        return false;
                    }
                })
                .into(imageView);
    }


    /**
     * GIF 播放完成回调
     */
    public interface GifListener {
        void gifPlayComplete();
    }
}
