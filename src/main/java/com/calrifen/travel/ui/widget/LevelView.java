/*
 * Shows a user badge: a text label whose background and text depend on privilege, authentication
 * status and user type, and an image loaded from a path. init inflates the layout and keeps both
 * children; onMeasure forces the height to a dimension that setLevelImg also uses as the decoded
 * image size. Privilege strings are classified by VSApplication.isVipUser and isNormalUser.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.utils.GlideApp;

/**
 * 等级图片
 */
public class LevelView extends RelativeLayout {
    private ImageView mOfficialImg;
    /**
     * Pixel size read once from people_level_img_size; it sets the measured height and the Glide
     * override, so the image is decoded at the height it is shown.
     */
    private int mSize;
    private TextView mLevelTv;

    public LevelView(Context context) {
        super(context);
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSize = getResources().getDimensionPixelSize(R.dimen.people_level_img_size);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_level, new RelativeLayout(getContext()), false);
        mOfficialImg = view.findViewById(R.id.mOfficialImg);
        mLevelTv = view.findViewById(R.id.mLevelTv);
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at the level image size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mSize, MeasureSpec.EXACTLY));
    }

    /**
     * VIP is checked first, then normal privilege with userType "1" (free badge, taste text);
     * everything else, including a normal user of any other type, gets the business badge.
     * userType must not be null when privilege is normal, because equals is called on it.
     */
    public void setLevel(String privilege, String userType) {
        if (VSApplication.isVipUser(privilege)) {
            mLevelTv.setBackgroundResource(R.drawable.shape_level_vip);
            mLevelTv.setText(getResources().getText(R.string.post_user_message));
        } else if (VSApplication.isNormalUser(privilege) && userType.equals("1")) {
            mLevelTv.setBackgroundResource(R.drawable.shape_level_free);
            mLevelTv.setText(getResources().getText(R.string.post_user_taste));
        } else {
            mLevelTv.setBackgroundResource(R.drawable.shape_level_business);
            mLevelTv.setText(getResources().getText(R.string.post_user_message));
        }
    }

    public void setLevel(String privilege, String authStatus, String userType) {
        // A switch on a null String throws, so authStatus must be set; values other than "1", "0"
        // and "2" leave the badge as it was.
        switch (authStatus) {//认证状态
            case "1": {//未认证
                mLevelTv.setBackgroundResource(R.drawable.shape_level_no_auth);
                mLevelTv.setText(getResources().getText(R.string.post_user_no_auth));
            }
            break;
            // Status "0" follows the two-argument setLevel branch for branch.
            case "0":{
                if (VSApplication.isVipUser(privilege)) {//vip
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_vip);
                    mLevelTv.setText(getResources().getText(R.string.post_user_message));
                } else if (VSApplication.isNormalUser(privilege)&&userType.equals("1")) {//普通用户
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_free);
                    mLevelTv.setText(getResources().getText(R.string.post_user_taste));
                } else {
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_business);
                    mLevelTv.setText(getResources().getText(R.string.post_user_message));
                }
            }
            break;
            case "2":{//通过
                // For status "2" normal privilege is checked before VIP, and the text is the
                // message text whatever the background.
                if (VSApplication.isNormalUser(privilege)) {
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_is_auth);
                } else if (VSApplication.isVipUser(privilege)) {
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_vip);
                } else {
                    mLevelTv.setBackgroundResource(R.drawable.shape_level_business);
                }
                mLevelTv.setText(getResources().getText(R.string.post_user_message));
            }
            break;
        }
    }

    public void setLevelImg(String imgPath) {
        // override makes Glide decode the image to an mSize by mSize square.
        GlideApp.with(this)
                .load(imgPath)
                .override(mSize, mSize)
                .into(mOfficialImg);
    }
}
