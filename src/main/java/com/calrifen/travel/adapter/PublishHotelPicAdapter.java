/*
 * Shows hotel photos in a three-column draggable grid and uploads each local photo the first time
 * its cell is bound. Binding a cell whose item has no pic_id and a non-http url starts compression
 * into the compress directory. The compressed path goes to uploadPic, whose success stores the
 * returned pic_id on the item at the position read when compression finished. An item's state
 * comes from pic_id and the two identity sets: pending, started, done or failed. isUpload() reads
 * that state to show or hide every delete button, and dispose() cancels all requests held in the
 * shared CompositeDisposable.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.HotelPicBean;
import com.calrifen.travel.bean.response.HotelUploadResp;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.netapi.HotelServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublishHotelPicAdapter extends BaseItemDraggableAdapter<HotelPicBean, BaseViewHolder> {
    private int mImageSize;
    private int mMargins;
    private int mIconMargins;
    private String mBasePath;
    private String mType;

    private CompositeDisposable mCompositeDisposable;//Rx事件集合
    // Items whose compression and upload has been started, and items whose upload failed.
    private final Set<HotelPicBean> mUploadingItems = Collections.newSetFromMap(new IdentityHashMap<HotelPicBean, Boolean>());
    /**
     * Both sets are identity-backed, so contains() and add() match only the same bean instance,
     * and two beans that compare equal are tracked separately.
     */
    private final Set<HotelPicBean> mFailedItems = Collections.newSetFromMap(new IdentityHashMap<HotelPicBean, Boolean>());

    public PublishHotelPicAdapter(Context context, List<HotelPicBean> data, String type, int mWidth) {
        super(R.layout.item_publish_hotel_pic, data);

        mType = type;
        // Side of one image: the given width minus two 15dp and two 10dp margins, split three ways
        // with integer division; e.g. 1080px with margins of 45px and 30px gives (1080 - 90 - 60)
        // / 3 = 310.
        mImageSize = (mWidth - context.getResources().getDimensionPixelOffset(R.dimen.base_margin_15dp) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.base_margin_10dp) * 2) / 3;
        // Space kept on every side of the image, so a cell is mImageSize + 2 * mMargins wide and
        // high.
        mMargins = context.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);
        // Top offset of the delete icon: one 5dp margin plus one line width.
        mIconMargins = context.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) + context.getResources().getDimensionPixelOffset(R.dimen.base_line_size);

        // Compressed copies of local photos are written under this directory before upload.
        mBasePath = FileStorageManager.getInstance().getImageCompressPath();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Recomputes the same three measurements for a new width and rebinds every cell so they take
     * effect.
     */
    public void setSize(Context context, int mWidth) {
        mImageSize = (mWidth - context.getResources().getDimensionPixelOffset(R.dimen.base_margin_15dp) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.base_margin_10dp) * 2) / 3;
        mMargins = context.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);
        mIconMargins = context.getResources().getDimensionPixelSize(R.dimen.base_margin_5dp) + context.getResources().getDimensionPixelOffset(R.dimen.base_line_size);

        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, HotelPicBean item) {
        // Routes delete taps to the adapter's item-child click listener instead of handling them
        // here.
        helper.addOnClickListener(R.id.mDeleteImg);

        ImageView mPublishImg = helper.getView(R.id.mPublishImg);
        ImageView mDeleteImg = helper.getView(R.id.mDeleteImg);
        RelativeLayout mBasePicLayout = helper.getView(R.id.mBasePicLayout);
        ProgressBar mProgressBar = helper.getView(R.id.mProgressBar);

        //布局
        GridLayoutManager.LayoutParams mBasePicParams = (GridLayoutManager.LayoutParams) mBasePicLayout.getLayoutParams();
        // The cell wraps the image and its margins; with a 310px image and 15px margins it is
        // 340px square.
        mBasePicParams.width = mImageSize + mMargins * 2;
        mBasePicParams.height = mImageSize + mMargins * 2;
        mBasePicLayout.setLayoutParams(mBasePicParams);
        //图片
        RelativeLayout.LayoutParams mPublishImgParams = (RelativeLayout.LayoutParams) mPublishImg.getLayoutParams();
        mPublishImgParams.height = mPublishImgParams.width = mImageSize;
        mPublishImgParams.setMargins(mMargins, mMargins, mMargins, mMargins);
        mPublishImg.setLayoutParams(mPublishImgParams);
        //图标
        RelativeLayout.LayoutParams mDeleteImgParams = (RelativeLayout.LayoutParams) mDeleteImg.getLayoutParams();
        // Aligning the icon's right edge with the image keeps it on the image's corner at any
        // image size.
        mDeleteImgParams.addRule(RelativeLayout.ALIGN_RIGHT, mPublishImg.getId());
        mDeleteImgParams.setMargins(0, mIconMargins, 0, 0);
        mDeleteImg.setLayoutParams(mDeleteImgParams);

        //设置进度
        mProgressBar.setVisibility(GeneralUtils.isNotNull(item.getPic_id()) || mFailedItems.contains(item) ? View.GONE : View.VISIBLE);
        //上传中不能删除
        mDeleteImg.setVisibility(!isUpload() ? View.VISIBLE : View.GONE);

        // Center-crops to the square cell first, then rounds the corners of the cropped result.
        GlideApp.with(mContext)
                .load(item.getUrl())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into(mPublishImg);

        GlideApp.with(mContext)
                .load(R.drawable.publish_pic_delete)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp), 0)))
                .into(mDeleteImg);

        //本地图片压缩后上传
        if (GeneralUtils.isNull(item.getPic_id()) && !item.getUrl().startsWith("http") && mUploadingItems.add(item))
            Luban.with(mContext)
                    .load(item.getUrl())
                    .ignoreBy(1000)
                    .setTargetDir(mBasePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String path) {
                            // The position is read when compression ends, not at bind time, and is
                            // the index uploadPic will write to.
                            LogUtils.show(TAG, helper.getAdapterPosition() + " compress onSuccess : " + path);
                            uploadPic(path, helper.getAdapterPosition());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the spinner is hidden and the item counts as failed, as
                            // after a failed upload, so isUpload() no longer waits for it; a rebind
                            // retries it.
                            mUploadingItems.remove(item);
                            mFailedItems.add(item);
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtil.makeText(mContext.getResources().getString(R.string.hotel_create_compress_error_tips));
                            e.printStackTrace();
                        }
                    }).launch();
    }

    /**
     * Uploads one compressed file and, on success, sets the returned pic_id on the item at
     * position. It first rebinds every item that already has a pic_id, so those cells re-read
     * isUpload() and hide their delete buttons while this upload runs.
     */
    private void uploadPic(String path, final int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (GeneralUtils.isNotNull(getData().get(i).getPic_id()))
                notifyItemChanged(i);
        }
        LogUtils.show(TAG, "uploadPic position : " + position + " path : " + path);
        Map<String, RequestBody> body = new HashMap<>();
        // These text parts, together with the token, user id and this adapter's type, go into the
        // same multipart request as the file.
        body.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        body.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        body.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        body.put("type", RetrofitUtil.convertToRequestBody(mType));

        // The compressed file is sent as the part named "file".
        MultipartBody.Part files = RetrofitUtil.filesToMultipartBodyParts(new File(path), "file");
        LogUtils.show("RetrofitClient", GsonHelper.toJson(body));

        Disposable mDisposable = RetrofitClient.getInstance()
                .create(HotelServer.class)
                .uploadImage(body, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Consumer<HotelUploadResp>() {
                               @Override
                               public void accept(HotelUploadResp resp) throws Exception {
                                   LogUtils.show(TAG, "uploadFile onSuccess : " + resp.getPic_id() + " " + position);
                                   // Setting pic_id and rebinding this cell hides its spinner; it
                                   // no longer counts as pending in isUpload().
                                   getData().get(position).setPic_id(resp.getPic_id());
                                   notifyItemChanged(position);

                                   //上传成功最后通知所有Item删除按钮可见
                                   if (!isUpload())
                                       notifyDataSetChanged();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.show(TAG, "uploadFile onFailed");
                                throwable.printStackTrace();
                                // The bounds check guards the captured index. A failed item stays
                                // in mUploadingItems, so rebinding it does not start another
                                // upload; the full rebind hides its spinner and, if nothing else
                                // is pending, shows the delete buttons.
                                if (position >= 0 && position < getData().size())
                                    mFailedItems.add(getData().get(position));
                                ToastUtil.makeText("图片上传失败");
                                notifyDataSetChanged();
                            }
                        });

        // Kept so dispose() can cancel it; by RxJava's contract, a disposable added after the
        // composite is disposed is disposed at once.
        mCompositeDisposable.add(mDisposable);
    }

    //判断是否还有图片在上传
    public boolean isUpload() {
        // True as soon as one item has neither a pic_id nor a failure mark; an empty list returns
        // false.
        for (HotelPicBean item : getData()) {
            if (GeneralUtils.isNull(item.getPic_id()) && !mFailedItems.contains(item))
                return true;
        }

        return false;
    }

    //停止上传
    public void dispose() {
        // The guard makes repeated calls a no-op after the first.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            LogUtils.show(TAG, "dispose !!!");
        }
    }
}
