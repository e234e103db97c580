/*
 * Binds home-page recommendation entries to rows, showing each entry's name in the app's current
 * language and opening a screen when that name is tapped. A tap on an entry of type "1" opens the
 * user page for its user id. A tap on an entry of type "2" opens one of three post screens, chosen
 * by the post's type.
 */
package com.calrifen.travel.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.MainRemBean;
import com.calrifen.travel.ui.activity.PostNormalActivity;
import com.calrifen.travel.ui.activity.PostProActivity;
import com.calrifen.travel.ui.activity.PostVRActivity;
import com.calrifen.travel.ui.activity.UserPageActivity;
import com.calrifen.travel.utils.LanguageUtils;

/**
 * 首页推荐列表适配器
 */
public class MainRecAdapter extends BaseQuickAdapter<MainRemBean.RemBean, BaseViewHolder> {

    /**
     * Every row is inflated from item_main_rec.
     */
    public MainRecAdapter() {
        super(R.layout.item_main_rec);
    }

    /**
     * Called by the base adapter each time a row is bound, including when a recycled row is reused
     * for a different entry.
     */
    @Override
    protected void convert(BaseViewHolder helper, MainRemBean.RemBean item) {

        // The language branch below always sets this same view again, so the text shown is the one
        // that branch picks.
        helper.setText(R.id.mTextView, item.getName());
        // Chinese shows name, Japanese shows name_jp, and any other language falls back to
        // name_en.
        if (LanguageUtils.is_zh()) {
            helper.setText(R.id.mTextView, item.getName());
        } else if (LanguageUtils.is_ja()) {
            helper.setText(R.id.mTextView, item.getName_jp());
        } else {
            helper.setText(R.id.mTextView, item.getName_en());
        }

        // The listener is placed on the text view, not on the whole row. It is set again on each
        // bind so that it captures the entry the row now shows.
        helper.getView(R.id.mTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1:用户名, 2:帖子
                if (item.getType().equals("1")) {
                    // Type "1" is a user entry and opens that user's page, passing user_id as the
                    // "userId" extra. Types other than "1" and "2" do nothing on tap.
                    mContext.startActivity(new Intent(mContext, UserPageActivity.class)
                            .putExtra("userId", item.getUser_id()));
                } else if (item.getType().equals("2")) {
                    // post_type picks the screen: "photo", "video" and "multimedia" share
                    // PostNormalActivity, "vr" opens PostVRActivity, "mix" opens PostProActivity,
                    // and any other value opens nothing.
                    String type = item.getPost_type();
                    //帖子类型
                    switch (type){
                        case "photo":
                        case "video":
                        case "multimedia":{
                            Intent intent = new Intent(mContext, PostNormalActivity.class);
                            intent.putExtra("postId", item.getPost_id());
                            mContext.startActivity(intent);
                            return;
                        }
                        case "vr":{
                            //VR帖子
                            Intent intent = new Intent(mContext, PostVRActivity.class);
                            intent.putExtra("postId", item.getPost_id());
                            mContext.startActivity(intent);
                            return;
                        }
                        case "mix":{
                            Intent intent = new Intent(mContext, PostProActivity.class);
                            intent.putExtra("postId", item.getPost_id());
                            mContext.startActivity(intent);
                            return;}
                    }
                }
            }
        });
    }
}
