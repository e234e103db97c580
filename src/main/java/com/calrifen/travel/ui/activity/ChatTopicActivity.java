/*
 * Hosts one ChatFragment for a single chat topic. The topic comes from the ChatTopicBean passed in
 * the "chat" extra; its id, type and two int flags are copied into the fragment's arguments with
 * topic set to true. If there is no bean, the activity closes at once.
 */
package com.calrifen.travel.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BaseActivity;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ChatTopicBean;
import com.calrifen.travel.ui.fragment.ChatFragment;

public class ChatTopicActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This key must match the "chat" extra that ChatMoreActivity puts on the intent.
        ChatTopicBean bean = getIntent().getParcelableExtra("chat");
        if (bean != null) {
            if (savedInstanceState != null) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putString("chatId", bean.getChat_id());
            args.putString("chatType", bean.getChat_type());
            args.putInt("isDetail", bean.getIs_detail());
            args.putInt("isChat", bean.getIs_chat());
            args.putBoolean("topic", true);
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(args);
            fragmentTransaction.add(R.id.chat_topic_container, chatFragment);
            // commitAllowingStateLoss commits even if the state has already been saved. It does
            // not throw, but the addition can be lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat_topic;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter is used by this screen.
        return null;
    }
}
