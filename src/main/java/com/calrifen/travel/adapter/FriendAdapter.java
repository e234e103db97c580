/*
 * Binds rows of a follow or fan list, with name, rounded avatar, a follow action icon, a delete
 * layout and an optional notice switch. What is visible depends on whether the list owner mUserId
 * equals the signed-in id from VSApplication.getUserId_2(), and on mType and mFollowType. Taps on
 * the action icon and the cancel text go to BaseQuickAdapter's child-click listener by view id.
 * Switch toggles go to the NoticeSwitchListener, and a tap on the row opens UserPageActivity for
 * that user.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.NoticeUserBean;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.ui.widget.SwitchButton;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FriendAdapter extends BaseQuickAdapter<NoticeUserBean, BaseViewHolder> {


    /**
     * List kind, compared against "fans" and "attention" in convert.
     */
    private String mType;
    /**
     * Owner of the list being shown; compared with the signed-in id to decide what controls
     * appear.
     */
    private String mUserId;
    private String mFollowType;

    public FriendAdapter(String type, String source_userId, String followType) {
        super(R.layout.item_friend_normal);
        this.mType = type;
        this.mUserId = source_userId;
        this.mFollowType = followType;
    }

    /**
     * All three fields become empty strings so the equals calls in convert never run on null.
     */
    public FriendAdapter() {
        super(R.layout.item_friend_normal);
        this.mType = "";
        this.mUserId = "";
        this.mFollowType = "";
    }

    public void setNoticeSwitchListener(NoticeSwitchListener listener) {
        this.mNoticeSwitchListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeUserBean item) {
        SwitchButton switchButton = helper.getView(R.id.mSwitchBtn);
        helper.setText(R.id.mUserNameTv, item.getUserName());
        // The delete layout shows on the viewer's own lists except the fans list; the isFollow
        // check below can hide it again per row.
        if (mUserId.equals(VSApplication.getUserId_2()) && !mType.equals("fans")) {
            helper.getView(R.id.mDeleteLayout).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mDeleteLayout).setVisibility(View.GONE);
        }
        if (mUserId.equals(VSApplication.getUserId_2()) && mType.equals("attention") && !mFollowType.equals("rem_follow")) {//只有当自己的关注列表才显示提醒
            helper.getView(R.id.mTipsTv).setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setStatus(item.getIs_notice() == 1);
            // A new listener is set on every bind so a recycled switch reports the item now in the
            // row, not the one it showed before.
            switchButton.setOnSwitchListener(new SwitchButton.ButtonSwitchListener() {
                @Override
                public void click(boolean isChecked) {
                    LogUtils.show(TAG, item.getUserName() + " status : " + isChecked);
                    if (mNoticeSwitchListener != null)
                        mNoticeSwitchListener.onSwitch(item.getUserId(), isChecked, helper.getAdapterPosition());
                }
            });
        } else {
            helper.getView(R.id.mTipsTv).setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        }
        GlideApp.with(mContext).load(item.getHeadImg())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_10dp),
                mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size))))
                .into((ImageView) helper.getView(R.id.mPhotoImg));
        // "1" hides the action icon with INVISIBLE, which keeps its space in the layout; any other
        // value shows the icon and always hides the delete layout.
        if (item.getIsFollow().equals("1"))
            helper.getView(R.id.mActionImg).setVisibility(View.INVISIBLE);
        else {
            helper.getView(R.id.mActionImg).setVisibility(View.VISIBLE);
            helper.getView(R.id.mDeleteLayout).setVisibility(View.GONE);
        }
        // The activity tells these two apart by view id in its child-click handler.
        helper.addOnClickListener(R.id.mActionImg);//取关/关注
        helper.addOnClickListener(R.id.mCancelActionTv);//移除粉丝
        helper.getView(R.id.msgLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens only when the row has a user id that GeneralUtils.isNotNull
                // accepts.
                if (GeneralUtils.isNotNull(item.getUserId()))
                    mContext.startActivity(new Intent(mContext, UserPageActivity.class).putExtra("userId", item.getUserId()));
            }
        });
    }

    /**
     * Null until setNoticeSwitchListener is called; switch taps are logged but not passed on while
     * it is null.
     */
    private NoticeSwitchListener mNoticeSwitchListener;


    public interface NoticeSwitchListener {
        /**
         * Receives the row's user id, the switch's new state and the row's adapter position.
         */
        void onSwitch(String userId, boolean status, int position);
    }

}
