/*
 * Binds each ChatApplyBean to an item_community card: the title, the starter's name and circular
 * avatar, the vote count against its limit and whether the current user has voted. A row of up to
 * five circular voter avatars is filled from getVoteuser by index. The slots are cleared first
 * because rows are recycled and may still hold a longer list's avatars. The vote button is
 * registered as a child click for the host screen.
 */
package com.calrifen.travel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.ChatApplyBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

public class CommunityAdapter extends BaseQuickAdapter<ChatApplyBean, BaseViewHolder> {
    public CommunityAdapter() {
        super(R.layout.item_community);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatApplyBean item) {
        LinearLayout mSupportUserLayout = helper.getView(R.id.mSupportUserLayout);
        ImageView mSupportOneImg = helper.getView(R.id.mSupportOneImg);
        ImageView mSupportTwoImg = helper.getView(R.id.mSupportTwoImg);
        ImageView mSupportThreeImg = helper.getView(R.id.mSupportThreeImg);
        ImageView mSupportFourImg = helper.getView(R.id.mSupportFourImg);
        ImageView mSupportFiveImg = helper.getView(R.id.mSupportFiveImg);

        //标题
        helper.setText(R.id.mNameTv, item.getName());
        //发起人名称
        helper.setText(R.id.mUserNameTv, item.getUser().getUserName());
        //当前支持人数
        helper.setText(R.id.mSupportCountTv, String.valueOf(item.getCount_vote()));
        //支持人数的总数
        helper.setText(R.id.mSupportCountAllTv, "/" + item.getCount_limit_vote());
        //是否被选中
        helper.getView(R.id.mSupportTv).setSelected(item.getIs_vote() == 1);
        // The vote button shows as selected only when getIs_vote is 1, and getUser must not be
        // null for the name and avatar above; taps go to the adapter's child click listener.
        helper.addOnClickListener(R.id.mSupportTv);

        //加载头像
        GlideApp.with(mContext)
                .load(item.getUser().getHeadImg())
                .circleCrop()
                .into((ImageView) helper.getView(R.id.mHeadImg));

        // All five slots start INVISIBLE rather than GONE, so they keep their space and a recycled
        // row never shows avatars from its previous item.
        mSupportOneImg.setVisibility(View.INVISIBLE);
        mSupportTwoImg.setVisibility(View.INVISIBLE);
        mSupportThreeImg.setVisibility(View.INVISIBLE);
        mSupportFourImg.setVisibility(View.INVISIBLE);
        mSupportFiveImg.setVisibility(View.INVISIBLE);
        //挨个加载数据
        if (GeneralUtils.isNotNull(item.getVoteuser())) {
            // When GeneralUtils.isNotNull accepts the voter list, the row is shown; for example,
            // three voters fill slots one to three and leave four and five hidden.
            mSupportUserLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getVoteuser().size(); i++) {
                UserBaseBean userBean = item.getVoteuser().get(i);
                // The switch maps list index to slot. Index 5 and above has no case, so extra
                // voters are never drawn, and the check after the switch ends the loop at index 5.
                switch (i) {
                    case 0:
                        mSupportOneImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext)
                                .load(userBean.getHeadImg())
                                .circleCrop()
                                .into(mSupportOneImg);
                        break;
                    case 1:
                        mSupportTwoImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext)
                                .load(userBean.getHeadImg())
                                .circleCrop()
                                .into(mSupportTwoImg);
                        break;
                    case 2:
                        mSupportThreeImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext)
                                .load(userBean.getHeadImg())
                                .circleCrop()
                                .into(mSupportThreeImg);
                        break;
                    case 3:
                        mSupportFourImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext)
                                .load(userBean.getHeadImg())
                                .circleCrop()
                                .into(mSupportFourImg);
                        break;
                    case 4:
                        mSupportFiveImg.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext)
                                .load(userBean.getHeadImg())
                                .circleCrop()
                                .into(mSupportFiveImg);
                        break;
                }
                if (i >= 5) {
                    break;
                }
            }
        } else {
            // Without a voter list the row is INVISIBLE, so it still takes its space in the card.
            mSupportUserLayout.setVisibility(View.INVISIBLE);
        }
    }
}
