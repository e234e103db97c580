/*
 * Bottom-anchored dialog for writing a comment or a reply, with an optional rating bar, that
 * submits it through CommentModel.discuss and broadcasts the result. Builder.create stores the
 * target comment, the score flag and a parent id on the dialog, and onCreate reads them when the
 * dialog is first shown, so create must come before show. Either send button runs sendComment,
 * which checks the text, builds a DiscussParam and calls discuss. On a non-null result it posts a
 * CommentEvent on the default EventBus and dismisses the dialog. open switches the compact input
 * to a full-height editor with a title bar.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.event.CommentEvent;
import com.calrifen.travel.bean.response.DiscussResp;
import com.calrifen.travel.bean.upload.DiscussParam;
import com.calrifen.travel.model.CommentModel;
import com.calrifen.travel.utils.DeviceIDUtils;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class CommentDialog extends Dialog {

    private String TAG = getClass().getSimpleName();

    /**
     * The comment being replied to. Its post id is sent, and its id, when present, becomes the
     * request's parent id. If it is null, sendComment does nothing.
     */
    private CommentBean mCommentBean;
    private CommentModel mCommentModel;
    /**
     * Subscription of the latest discuss call, disposed only after a successful result.
     */
    private Disposable mDisposable;

    private RelativeLayout mTitleLayout;
    private RelativeLayout mScoreLayout;
    private RelativeLayout mBaseDialogCommentLayout;
    private EditText mCommentEdit;
    private CommentRatingBar mCommentRatingBar;
    private TextView mScoreTv;
    private TextView mSendTv;
    private TextView mTitleSendTv;
    private ImageView mOpenImg;
    private TextView mCloseTv;

    /**
     * Set by Builder.create and defaults to "0". It only travels in the CommentEvent and is
     * separate from the parent id sent in the request.
     */
    private String mParentId;
    /**
     * Read once in onCreate, so changing it after the first show has no effect.
     */
    private boolean mShowScore;

    /**
     * Private so that instances come only from Builder, which fills the fields onCreate needs.
     */
    private CommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);


        mCommentModel = new CommentModel();
        mCommentEdit = findViewById(R.id.mCommentEdit);
        mCommentRatingBar = findViewById(R.id.mCommentRatingBar);
        mScoreTv = findViewById(R.id.mScoreTv);
        mSendTv = findViewById(R.id.mSendTv);
        mTitleSendTv = findViewById(R.id.mTitleSendTv);
        mOpenImg = findViewById(R.id.mOpenImg);
        mCloseTv = findViewById(R.id.mCloseTv);
        mTitleLayout = findViewById(R.id.mTitleLayout);
        mScoreLayout = findViewById(R.id.mScoreLayout);
        mBaseDialogCommentLayout = findViewById(R.id.mBaseDialogCommentLayout);

        // The bar and its score row are hidden together when no score is wanted.
        mCommentRatingBar.setVisibility(mShowScore ? View.VISIBLE : View.GONE);
        mScoreLayout.setVisibility(mShowScore ? View.VISIBLE : View.GONE);

        // A reply hint naming the user appears only when the target comment has both an id and a
        // username; otherwise the layout's own hint stays.
        if (mCommentBean != null && GeneralUtils.isNotNull(mCommentBean.getId())
                && GeneralUtils.isNotNull(mCommentBean.getUsername())) {
            mCommentEdit.setHint(String.format(getContext().getResources().getString(R.string.comment_input_reply),
                    mCommentBean.getUsername()));
        }

        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only logs the current line count and changes nothing.
                LogUtils.show(TAG, "line : " + mCommentEdit.getLineCount());
            }
        });

        mCommentRatingBar.setOnScoreChangeListener(new CommentRatingBar.OnScoreChangeListener() {
            @Override
            public void onScoreChange(double score) {
                // Mirrors each new score into the text beside the bar.
                mScoreTv.setText(String.valueOf(score));
            }
        });

        mOpenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping this outer layout closes the dialog, the same as the close button.
        mBaseDialogCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The compact send button and the title-bar one shown after open both submit in the same
        // way.
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        mTitleSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

    }

    /**
     * Expands the editor: the title bar with its own send button appears, the open icon and the
     * compact send button are hidden, and the input grows to full height with side margins.
     */
    private void open() {
        mTitleLayout.setVisibility(View.VISIBLE);
        mOpenImg.setVisibility(View.GONE);
        mSendTv.setVisibility(View.GONE);
        mCommentEdit.setMaxLines(100);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        // params and the cast on the next line are the same object, so both the margins and the
        // height land on it before setLayoutParams triggers a new layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommentEdit.getLayoutParams();
        ((RelativeLayout.LayoutParams) mCommentEdit.getLayoutParams()).setMargins(padding, 0, padding, 0);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mCommentEdit.setLayoutParams(params);
    }

    private void sendComment() {
        // Empty text shows a toast through checkContent; a missing target comment returns with no
        // message.
        if (!checkContent(mCommentEdit.getText().toString()) || mCommentBean == null) {
            return;
        }

        final DiscussParam param = new DiscussParam();

        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setPost_id(mCommentBean.getPost_id());
        // For example, a reply to comment id 42 sends "42"; without an id, "0" is sent.
        param.setParent_id(GeneralUtils.isNotNull(mCommentBean.getId()) ? mCommentBean.getId() : "0");
        param.setDiscussContent(mCommentEdit.getText().toString());
        // The score is sent even when showScore was false and the bar was hidden.
        param.setScore(String.valueOf(mCommentRatingBar.getScore()));
        param.setDevice_id(DeviceIDUtils.getDeviceId(getContext()));

        mDisposable = mCommentModel.discuss(param, new CallBack<DiscussResp>() {
            @Override
            public void onSuccess(DiscussResp data) {
                // A success with a null result does nothing: no event, no toast, and the dialog
                // stays open.
                if (data.getResult() != null) {
                    // The result is tagged with the request's parent id before it is broadcast,
                    // while the event itself carries mParentId from the builder.
                    data.getResult().setParentId(param.getParent_id());

                    EventBus.getDefault().post(new CommentEvent(
                            mParentId,
                            data.getResult()));
                    ToastUtil.makeText(data.getMsg());
                    dismiss();
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the message is shown; the dialog and the typed text stay for
                // another try.
                ToastUtil.makeText(msg);
            }
        });
    }

    /**
     * 验证输入内容
     */
    private boolean checkContent(String discussContent) {
        // Emptiness is judged by GeneralUtils.isNull, and the toast text comes from the
        // application context.
        if (GeneralUtils.isNull(discussContent)) {
            ToastUtil.makeText(VSApplication.getInstance().getApplicationContext().getResources().getString(R.string.comment_input_no_content));
            return false;
        }
        return true;
    }


    @Override
    public void show() {
        // Window attributes are applied after super.show on every call: bottom gravity, full
        // width, content height, and no decor padding, so the content reaches the window's edges.
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Holds one dialog from construction. create fills it and returns that same instance, so
     * calling create again overwrites the earlier values.
     */
    public static class Builder {
        private final CommentDialog mDialog;

        public Builder(Context context) {
            // Uses the ChatDialog style when no theme is given.
            this(context, R.style.ChatDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new CommentDialog(context, themeResId);
        }

        public CommentDialog create(CommentBean commentBean, boolean showScore, String parentId) {
            mDialog.mCommentBean = commentBean;
            mDialog.mShowScore = showScore;
            // Any parentId that GeneralUtils.isNotNull rejects becomes "0".
            mDialog.mParentId = GeneralUtils.isNotNull(parentId) ? parentId : "0";
            return mDialog;
        }
    }
}
