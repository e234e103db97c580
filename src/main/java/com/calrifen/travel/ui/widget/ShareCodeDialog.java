/*
 * Shows a full-screen dialog with a QR code for a user, an imprint or a pen-pal entry, and lets
 * the user save or share a picture of it. Callers fill the fields through Builder, and then show()
 * builds the QR image, sets up the views for the chosen type and attaches the click handlers. Each
 * save or share button runs share(), which renders a view to a JPEG in the cache folder through
 * shareWay(). The Umeng share listener deletes that cached file once a share ends.
 */
package com.calrifen.travel.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.QRCodeBean;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.MediaScanner;
import com.calrifen.travel.utils.ToastUtil;
import com.calrifen.travel.utils.encryption.DES;
import com.calrifen.travel.utils.zxing.encode.CodeCreator;

import java.io.File;

import jp.wasabeef.glide.transformations.MaskTransformation;

/********** 个人信息 ***********
 *
 *功能描述：分享该用户的二维码
 */
public class ShareCodeDialog extends Dialog {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Allowed values of mType. show() compares mType with them to choose the hint text, whether
     * the description field and the head/name block appear, and which view shareWay() captures.
     */
    public static final int TYPE_PERSONAL = 0;  //类型：个人
    public static final int TYPE_PRINT = 1;     //类型：印记
    public static final int TYPE_INTER = 2;     //类型：笔友

    private Activity mContext;
    private String mTitle;
    private String mUserName;
    private String mHeadUrl;
    private int mType;          //0 --> 个人  1 --> 印记  2 --> 笔友
    /**
     * show() serializes this to JSON with GsonHelper and DES-encrypts the result to build the QR
     * payload. It stays null unless setQRCodeBean is called.
     */
    private QRCodeBean qrCodeBean;

    private ImageView mCloseImg;
    private ImageView mCodeImage;
    private ImageView mHeadImg;
    private TextView mUserNameTv;
    private TextView mSaveTv;
    private TextView mWechatTv;
    private TextView mWechatMomentsTv;
    private TextView mSinaTv;
    private TextView mQQTv;
    private TextView mHintTv;
    private TextView mTitleTv;
    private LinearLayout mShareImageLayout;
    private EditText mDescEdit;
    private View mDescLine;
    private View mHeadLayout;

    /**
     * Path of the most recent captured JPEG. shareWay() writes it and mShareListener reads it, so
     * a new capture replaces the path an earlier share would have deleted.
     */
    private String savePath;
    /**
     * Every outcome (success, error, cancel) shows a toast and then removes the temporary picture,
     * so each share leaves no file behind in the cache folder.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.makeText(VSApplication.getInstance().getString(R.string.share_success));

            // Deletes only files under the cache folder, so a path outside it is left alone.
            if( GeneralUtils.isNotNull(savePath) && savePath.startsWith(FileStorageManager.getInstance().getCacheFilePath()) ){
                FileUtil.deleteFile(savePath);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.show(getClass().getSimpleName(), "onError share : " + share_media.getName());
            ToastUtil.makeText("分享失败");

            if( GeneralUtils.isNotNull(savePath) && savePath.startsWith(FileStorageManager.getInstance().getCacheFilePath()) ){
                FileUtil.deleteFile(savePath);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.show(getClass().getSimpleName(), "cancel share : " + share_media.getName());
            ToastUtil.makeText("分享取消");

            if( GeneralUtils.isNotNull(savePath) && savePath.startsWith(FileStorageManager.getInstance().getCacheFilePath()) ){
                FileUtil.deleteFile(savePath);
            }
        }
    };

    /**
     * Private, so instances come only from Builder, which also sets mContext. show() uses mContext
     * and fails without it.
     */
    private ShareCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only binds the views here. Their content and click handlers are set in show(), after the
        // Builder fields are in place.
        setContentView(R.layout.dialog_share_qr_code);

        mCloseImg = findViewById(R.id.mCloseImg);
        mCodeImage = findViewById(R.id.mCodeImage);
        mHeadImg = findViewById(R.id.mHeadImg);
        mUserNameTv = findViewById(R.id.mUserNameTv);
        mSaveTv = findViewById(R.id.mSaveTv);
        mWechatTv = findViewById(R.id.mWechatTv);
        mWechatMomentsTv = findViewById(R.id.mWechatMomentsTv);
        mSinaTv = findViewById(R.id.mSinaTv);
        mQQTv = findViewById(R.id.mQQTv);
        mHintTv = findViewById(R.id.mHintTv);
        mTitleTv = findViewById(R.id.mTitleTv);
        mShareImageLayout = findViewById(R.id.mShareImageLayout);
        mDescEdit = findViewById(R.id.mDescEdit);
        mDescLine = findViewById(R.id.mDescLine);
        mHeadLayout = findViewById(R.id.mHeadLayout);
    }

    /**
     * Rebuilds everything on each call: window size, QR bitmap, texts, visibility and listeners.
     * Calling show() again after changing fields through the same Builder therefore refreshes the
     * content.
     */
    public void show() {
        super.show();
        // The decor padding is cleared so the MATCH_PARENT size really fills the screen edge to
        // edge.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        }

        String json = GsonHelper.toJson(qrCodeBean);
        LogUtils.show(TAG, "str : " + json);
        // The encrypted JSON becomes the value of the parm query parameter. The QR code encodes
        // this full URL, not the raw bean.
        String encrypt = new DES().encrypt(json);
        LogUtils.show(TAG, "encrypt : " + encrypt);

        String userCodeUrl = "http://www.travelapp.example/index/index?parm=" + encrypt;
        LogUtils.show(TAG, "url : " + userCodeUrl);
        // The code is square and half the screen width. For example, a 1080 px wide screen gives a
        // 540×540 bitmap. The launcher icon is passed to CodeCreator along with the size.
        int width = DisplayUtil.getScreenWidth(mContext) / 2;
        Bitmap bitmap = CodeCreator.createQRCode(userCodeUrl, width, width, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        mCodeImage.setImageBitmap(bitmap);

        // Any mType other than the three constants leaves the hint at whatever text the layout
        // provides.
        if( mType == TYPE_PERSONAL ){
            mHintTv.setText(mContext.getResources().getString(R.string.personal_msg_code_attention));
        }else if( mType == TYPE_PRINT ){
            mHintTv.setText(mContext.getResources().getString(R.string.personal_msg_code_print));
        }else if( mType == TYPE_INTER ){
            mHintTv.setText(mContext.getResources().getString(R.string.personal_msg_code_Interaction));
        }
        if( GeneralUtils.isNotNull(mTitle) ){
            mTitleTv.setText(mTitle);
            mTitleTv.setVisibility(View.VISIBLE);
        }else{
            mTitleTv.setVisibility(View.GONE);
        }

        //设置文本输入限制规则
        mDescEdit.setFilters(new InputFilter[]{new CustomCoinNameFilter(54)});
        // The free-text description and its underline appear only for TYPE_PERSONAL. The filter
        // above caps input at 54 weight units, where ASCII counts 1 and other characters count 2,
        // e.g. 54 ASCII letters or 27 non-ASCII characters.
        mDescEdit.setVisibility( mType == TYPE_PERSONAL ? View.VISIBLE : View.GONE );
        mDescLine.setVisibility( mType == TYPE_PERSONAL ? View.VISIBLE : View.GONE );
        mDescLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // An imprint code has no owner block, so the head layout is hidden and shareWay() later
        // captures only the QR image.
        if( mType == TYPE_PRINT ){
            mHeadLayout.setVisibility(View.GONE);
        }else{
            GlideApp.with(mContext)
                    .load(mHeadUrl)
                    .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                    .into(mHeadImg);
            mUserNameTv.setText(mUserName);
        }

        // Save passes null to share(). Each platform button passes its SHARE_MEDIA constant, which
        // shareWay() maps to a ShareAction platform.
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //保存
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(null);
            }
        });
        //微信好友
        mWechatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        //朋友圈
        mWechatMomentsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        //微博
        mSinaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });
        //QQ
        mQQTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
    }

    /***
     * 将一个View视图转换为Bitmap图片
     *
     * @param view
     * @return
     */
    private Bitmap viewConversionBitmap(View view) {
        // Draws the view as it currently sits on screen into a new bitmap of the same size. The
        // view must already be laid out: a width or height of 0 makes Bitmap.createBitmap throw.
        int width = view.getWidth();
        int height = view.getHeight();
        int l = view.getLeft(); //左边的距离
        int t = view.getTop(); // 上边的距离
        int r = view.getRight(); //右边的距离
        int b = view.getBottom(); //下边的距离
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first makes any transparent area of the view appear white in the saved
        // JPEG.
        canvas.drawColor(Color.WHITE);
        // Lays the view out again at its own current bounds so that draw() paints with up-to-date
        // geometry.
        view.layout(l, t, r, b);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Before capturing, hides the editing decoration so the picture shows only content. An empty
     * description field and the underline are set INVISIBLE, not GONE, so the layout keeps its
     * size and the capture matches the screen.
     */
    private void share(SHARE_MEDIA plat) {
        //描述是否是展示状态
        if( mDescEdit.getVisibility() == View.VISIBLE ){
            // A description the user typed stays visible and ends up in the picture. An empty one
            // is hidden.
            mDescEdit.setVisibility(GeneralUtils.isNull(mDescEdit.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            mDescLine.setVisibility(View.INVISIBLE);
            shareWay(plat);
            // Restores both views right after the synchronous capture. This branch runs only when
            // they were visible, so VISIBLE is their prior state.
            mDescEdit.setVisibility(View.VISIBLE);
            mDescLine.setVisibility(View.VISIBLE);
        }else{
            shareWay(plat);
        }
    }

    /**
     * Captures the view, writes it to the cache folder, and then either registers it with the
     * media scanner (plat null) or hands it to Umeng for the given platform. A platform not in the
     * list only saves the file.
     */
    private void shareWay(SHARE_MEDIA plat){
        String cacheFilePath = FileStorageManager.getInstance().getCacheFilePath();
        // The millisecond timestamp gives every capture its own file name, e.g.
        // shareCode1700000000000.jpg.
        String savePictureName = "shareCode" + System.currentTimeMillis() + ".jpg";
        // TYPE_PRINT captures just the QR image. The other types capture the whole share layout,
        // including head, name, description and code.
        Bitmap bitmap = viewConversionBitmap( mType == TYPE_PRINT ? mCodeImage : mShareImageLayout );
        if (bitmap != null) {
            //将当前界面生成图片
            savePath = GeneralUtils.savePicture(bitmap, cacheFilePath, savePictureName);

            ShareAction shareAction = new ShareAction(mContext);
            shareAction.setCallback(mShareListener);
            File file = new File(savePath);
            UMImage umImage = new UMImage(mContext, file);
            umImage.setThumb(new UMImage(mContext, file));
            shareAction.withMedia(umImage);

            // Saving never calls shareAction.share(), so the listener does not fire. The picture
            // then stays in the cache folder, and the media scan makes it visible to gallery apps.
            if (plat == null) {//保存路径
                ToastUtil.makeText("已保存到" + savePath);
                new MediaScanner(VSApplication.getInstance().getApplicationContext()).scanFiles(new String[]{savePath},
                        new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")});
            }else if (plat == SHARE_MEDIA.WEIXIN) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.share();
            } else if (plat == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.share();
            } else if (plat == SHARE_MEDIA.SINA) {
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                shareAction.share();
            } else if (plat == SHARE_MEDIA.QQ) {
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                shareAction.share();
            }
        }
    }

    /**
     * Sets fields directly on a dialog made at construction time. Every setter returns the same
     * Builder for chaining, and create() only returns that dialog.
     */
    public static class Builder {
        private final ShareCodeDialog mDialog;

        public Builder(Activity context) {
            this(context, R.style.CommonDialog);
        }

        public Builder(Activity context, int themeResId) {
            mDialog = new ShareCodeDialog(context, themeResId);
            // mContext is set only here, which is why show() depends on the dialog being made
            // through Builder.
            mDialog.mContext = context;
        }

        public Builder setQRCodeBean(QRCodeBean codeBean) {
            mDialog.qrCodeBean = codeBean;
            return this;
        }

        /***
         * 设置标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        /***
         * 用户昵称
         *
         * @param userName
         * @return
         */
        public Builder setUserName(String userName) {
            mDialog.mUserName = userName;
            return this;
        }

        /***
         * 头像
         *
         * @param headUrl
         * @return
         */
        public Builder setHeadImage(String headUrl) {
            mDialog.mHeadUrl = headUrl;
            return this;
        }

        /**
         * 0 --> 个人  1 --> 印记  2 --> 笔友
         * @param type
         * @return
         */
        public Builder setType(int type){
            mDialog.mType = type;
            return this;
        }

        /***
         * 生成
         *
         * @return
         */
        public ShareCodeDialog create() {
            // Returns the same instance on every call, so setters used after create() still change
            // the dialog.
            return mDialog;
        }
    }

    /**
     * 文本输入过滤器
     */
    private class CustomCoinNameFilter implements InputFilter {
        /**
         * Limit in weight units, not characters: ASCII characters weigh 1 and all others weigh 2.
         */
        private int maxLength;

        CustomCoinNameFilter(int max) {
            maxLength = max;
        }

        /**
         * Returns null to accept the input unchanged, "" to reject it, or a leading part of source
         * that fits the remaining room. destLength is the weight of the existing text minus the
         * part being replaced.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            int curLength = getCurLength(source);
            int destLength = 0;
            if (dest.length() != 0) {
                destLength = getCurLength(dest) - getCurLength(dest.subSequence(dstart, dend));
            }
            // The field is already full, e.g. 54 units with nothing selected, so any new input is
            // dropped.
            if (destLength >= maxLength) {
                return "";
            }
            int surplus = maxLength - destLength;
            // With an empty field the whole limit is available. For example, pasting 60 ASCII
            // characters keeps the first 54.
            if (dest.length() == 0) {
                if (curLength <= maxLength) {
                    return null;
                }
                return sub(source, maxLength);
            }
            // Otherwise only the remaining surplus fits. With 50 units present and a surplus of 4,
            // typing "abcdef" keeps "abcd".
            if ((curLength + destLength) > maxLength) {
                return sub(source, surplus);
            }
            return null;
        }

        /**
         * Returns the longest prefix of source whose weight does not exceed max. It stops before a
         * 2-unit character that would cross the limit: for "a" followed by a non-ASCII character,
         * max 2 gives "a", while max 3 gives both characters.
         */
        private CharSequence sub(CharSequence source, int max) {
            int length = source.length();
            int sum = 0;
            int flag = 0;
            for (int i = 0; i < length; i++) {
                char c = source.charAt(i);
                if (c < 128) {
                    sum++;
                } else {
                    sum = sum + 2;
                }
                if (sum > max) {
                    break;
                }
                ++flag;
                if (max <= sum) {
                    break;
                }
            }
            return source.subSequence(0, flag);
        }
        /**
         * Sums the weights of all characters, e.g. "ab" plus one non-ASCII character weighs 4. A
         * null input weighs 0.
         */
        private int getCurLength(CharSequence source) {
            if (source == null) {
                return 0;
            }
            int length = 0;
            for (int i = 0; i < source.length(); i++) {
                char c = source.charAt(i);
                if (c < 128) {
                    length++;
                } else {
                    length = length + 2;
                }
            }
            return length;
        }
    }
}
