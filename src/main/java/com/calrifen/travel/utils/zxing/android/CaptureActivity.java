/*
 * Camera scanning screen that turns a scanned or picked QR code into navigation. The camera opens
 * in initCamera, which runs from onResume if a surface already exists or else from surfaceCreated.
 * onPause stops the decode handler and closes the camera, and onResume builds a new CameraManager
 * and handler. handleDecode strips a fixed link prefix, DES-decrypts the rest and parses it as
 * QRCodeBean. It then opens a post or profile screen by the bean's type; any other text opens the
 * WebView screen. A gallery image goes through the same handleDecode, and a button shows the
 * user's own code in a dialog.
 */
package com.calrifen.travel.utils.zxing.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.QRCodeBean;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.ui.activity.AttentionMsgActivity;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.ui.widget.HeadTitleView;
import com.calrifen.travel.ui.widget.ShareCodeDialog;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.encryption.DES;
import com.calrifen.travel.utils.zxing.bean.ZxingConfig;
import com.calrifen.travel.utils.zxing.camera.CameraManager;
import com.calrifen.travel.utils.zxing.decode.DecodeImgCallback;
import com.calrifen.travel.utils.zxing.decode.DecodeImgThread;
import com.calrifen.travel.utils.zxing.decode.ImageUtil;
import com.calrifen.travel.utils.zxing.view.ViewfinderView;

import java.io.IOException;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly,
 * shows feedback as the image processing is happening, and then overlays the
 * results when a scan is successful.
 *
 *
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    static {
        // 启用资源中的矢量图兼容
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * CaptureActivity_ViewBinding fills these with findRequiredViewAsType, which fails rather than
     * leaving a field null, and clears them in unbind.
     */
    @BindView(R.id.mPreviewView)
    SurfaceView mPreviewView;
    @BindView(R.id.mTitleView)
    HeadTitleView mTitleView;
    @BindView(R.id.mFinderView)
    ViewfinderView mFinderView;
    @BindView(R.id.mHintTv)
    TextView mHintTv;
    @BindView(R.id.mCodeTv)
    TextView mCodeTv;

    /**
     * Replaced on every onResume and closed in onPause, so it is only valid while resumed.
     */
    private CameraManager cameraManager;
    /**
     * Null whenever no preview is running: initCamera sets it, and both onPause and the start of
     * onResume clear it.
     */
    private CaptureActivityHandler handler;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    /**
     * Created once in onCreate and shared with the finder view, the beep manager and each new
     * CameraManager, so it must exist before the first onResume.
     */
    public ZxingConfig config;

    public ViewfinderView getmFinderView() {
        return mFinderView;
    }

    /**
     * Returns null while paused or before the camera has opened.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        mFinderView.drawViewfinder();
    }

    /**
     * OnCreate中初始化一些resume不调用的变量
     */
    @Override
    protected void onCreate(Bundle icicle) {
        // Views are used right after this call, so the view binding must already be done by the
        // time super.onCreate returns.
        super.onCreate(icicle);
        // 保持Activity处于唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHintTv.getLayoutParams();
        // The integer division runs first, so on a 1920-pixel-high screen the top margin is 1920 /
        // 3 * 2 = 1280, and on a 1000-pixel screen it is 333 * 2 = 666.
        params.setMargins(0, DisplayUtil.getScreenHeight(this) / 3 * 2, 0, 0);
        mHintTv.setLayoutParams(params);

        config = new ZxingConfig();

        mFinderView.setZxingConfig(config);

        // The surface does not exist yet; surfaceCreated sets this once it does.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // Beep and vibration are taken from the config once here, not again on resume.
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setVibrate(config.isShake());

        // 点击标题右侧文字打开图库
        mTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                Intent innerIntent = new Intent();
                innerIntent.setAction(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                // Request code 10 is the value onActivityResult checks to recognise the picked
                // image.
                startActivityForResult(innerIntent, 10);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarColor(R.color.black)
                .titleBar(R.id.mTitleView)
                .init();
    }

    /**
     * 扫描成功，处理反馈信息
     *
     * @param rawResult
     */
    public void handleDecode(Result rawResult) {
        // Called both for live scans and for gallery images, so every successful decode resets the
        // inactivity timer and gives feedback.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        LogUtils.show(TAG, ""+rawResult.getText());

        // The match uses contains rather than a prefix test, and replace removes every occurrence,
        // so for the prefix followed by ABC the remaining result is ABC.
        if(rawResult.getText().contains("http://www.travelapp.example/index/index?parm=")){
            String result = rawResult.getText().replace("http://www.travelapp.example/index/index?parm=", "");
            LogUtils.show(TAG, "result : "+result);
            DES des = new DES();
            // The result is null when Base64 decoding or decryption throws.
            String decrypt = des.decrypt(result);
            LogUtils.show(TAG, "decrypt : "+decrypt);

            QRCodeBean qrCodeBean = GsonHelper.toType(decrypt, QRCodeBean.class);
            // A payload that does not parse to a bean, or whose sign field differs from the
            // expected marker, is treated as a foreign code; it opens the WebView with the
            // stripped parameter rather than the whole scanned text.
            if(qrCodeBean == null || !qrCodeBean.getSign().equals("calrifen")){
                startActivity(new Intent(this, WebViewActivity.class).putExtra("code",true).putExtra("link", result));
                finish();
                return;
            }

            String type = qrCodeBean.getType();
            // A type, or a post_type below, that matches none of the listed cases starts nothing
            // and does not finish, so the scanner stays on screen.
            switch (type){
                case "interaction":
                    // 按帖子类型跳转
                    String post_type = qrCodeBean.getPost_type();
                    switch (post_type){
                        case "photo":
                        case "video":
                        case "multimedia":
                            // 跳转普通帖子详情
                            {
                                Intent intent = new Intent(this, PostNormalActivity.class);
                                intent.putExtra("postId", qrCodeBean.getType_id());
                                // Only posts reached through an interaction code carry this flag;
                                // the printing branch opens the same screen without it.
                                intent.putExtra("inter", true);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case "vr":
                            // 跳转VR帖子详情
                            {
                                Intent intent = new Intent(this, PostVRActivity.class);
                                intent.putExtra("postId", qrCodeBean.getType_id());
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case "mix":
                            // 跳转专业帖子详情
                            {
                                Intent intent = new Intent(this, PostProActivity.class);
                                intent.putExtra("postId", qrCodeBean.getType_id());
                                startActivity(intent);
                                finish();
                            }
                            break;
                    }
                    break;
                // Routes the same post types to the same screens as interaction, differing only in
                // the missing inter extra.
                case "printing":
                    // 按帖子类型跳转
                    String type_temp = qrCodeBean.getPost_type();
                    switch (type_temp){
                        case "photo":
                        case "video":
                        case "multimedia":
                            // 跳转普通帖子详情
                        {
                            Intent intent = new Intent(this, PostNormalActivity.class);
                            intent.putExtra("postId", qrCodeBean.getType_id());
                            startActivity(intent);
                            finish();
                        }
                            break;
                        case "vr":
                            // 跳转VR帖子详情
                        {
                            Intent intent = new Intent(this, PostVRActivity.class);
                            intent.putExtra("postId", qrCodeBean.getType_id());
                            startActivity(intent);
                            finish();
                        }
                            break;
                        case "mix":
                            // 跳转专业帖子详情
                        {
                            Intent intent = new Intent(this, PostProActivity.class);
                            intent.putExtra("postId", qrCodeBean.getType_id());
                            startActivity(intent);
                            finish();
                        }
                            break;
                    }
                    break;
                case "friend":
                    // 跳转个人信息详情
                {
                    // The bean's type_id is passed on as the user id of the profile to show.
                    startActivity(new Intent(this, AttentionMsgActivity.class).putExtra("userId", qrCodeBean.getType_id()));
                    finish();
                }
                    break;
            }
        }else {
            // Text without the prefix is passed whole to the WebView as its link.
            startActivity(new Intent(this, WebViewActivity.class).putExtra("code",true).putExtra("link", rawResult.getText()));
            finish();
        }
    }

    /**
     * onResume中初始化可能被调用的变量
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onPause closes the previous manager, so each resume needs a fresh one built from the
        // same config.
        cameraManager = new CameraManager(getApplication(), config);

        mFinderView.setCameraManager(cameraManager);
        // Cleared so that initCamera creates a new handler for the new camera.
        handler = null;

        // Kept in a field because onPause needs the same holder to remove the callback.
        surfaceHolder = mPreviewView.getHolder();
        // If the surface lived through the pause, the camera opens now; otherwise surfaceCreated
        // opens it once the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    private SurfaceHolder surfaceHolder;

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // onResume and surfaceCreated can both reach this method, and this check keeps the driver
        // from being opened twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (handler == null) {
                // The handler is only created after openDriver succeeds, so a failed open leaves
                // it null.
                handler = new CaptureActivityHandler(CaptureActivity.this, cameraManager);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // An I/O failure and a runtime failure both end in the same dialog.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            e.printStackTrace();
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * 相机打开失败时提示并退出
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("扫一扫");
        builder.setMessage(getString(R.string.capture_msg_camera_framework_bug));
        // OK and cancel both use FinishListener, so closing the dialog either way is handled
        // alike.
        builder.setPositiveButton(R.string.capture_button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * 暂停时结束扫描并关闭相机
     */
    @Override
    protected void onPause() {
        // The handler is stopped and cleared before the camera driver closes; onResume then
        // rebuilds both.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Mirrors onResume, which adds the callback only when no surface exists yet.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the timer created in onCreate.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeated callbacks for a surface that is already known do not open the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for a new surfaceCreated before it opens the camera.
        hasSurface = false;
    }

    /**
     * 功能：扫描二维码图片的结果<br/>
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick started from the title bar uses code 10.
        if (requestCode == 10) {
            if(resultCode == RESULT_OK) {
                Uri uri = data.getData();

                String imagePath = ImageUtil.getImageAbsolutePath(CaptureActivity.this, uri);

                Thread decodeImg = new DecodeImgThread(imagePath, new DecodeImgCallback() {
                    @Override
                    public void onImageDecodeSuccess(Result result) {
                        handleDecode(result);
                    }

                    @Override
                    public void onImageDecodeFailed() {
                        showMessage("抱歉，解析失败,换个图片试试");
                    }
                });
                // run is called rather than start, so decoding happens on the calling main thread
                // and the callbacks can touch the UI and call handleDecode directly.
                decodeImg.run();
            }
        }
    }

    @OnClick(R.id.mCodeTv)
    public void onViewClicked() {
        // The button stays disabled until the dialog is showing, so quick repeated taps cannot
        // build several dialogs.
        mCodeTv.setEnabled(false);
        QRCodeBean qrCodeBean = new QRCodeBean();
        // The friend type matches the branch of handleDecode that opens a profile from type_id.
        qrCodeBean.setType("friend");
        qrCodeBean.setType_id(VSApplication.getUserId_2());
        ShareCodeDialog shareCodeDialog = new ShareCodeDialog.Builder(this)
                .setType(ShareCodeDialog.TYPE_PERSONAL)
                .setUserName(VSApplication.getUserName())
                .setHeadImage(VSApplication.getUserHeadImg())
                .setQRCodeBean(qrCodeBean)
                .create();

        shareCodeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mCodeTv.setEnabled(true);
            }
        });
        shareCodeDialog.show();
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter is bound for this screen.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scan_code;
    }
}
