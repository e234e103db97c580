/*
 * A dialog of actions on one comment. Report opens ReportActivity with the comment's post and
 * comment ids, copy puts the comment text on the clipboard, and reply opens a CommentDialog for
 * the same comment. The close icon or the background also dismisses the dialog. Each action closes
 * this dialog after doing its work. The constructor only stores its arguments; the views exist and
 * are bound once onCreate runs.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.ui.activity.ReportActivity;
import com.calrifen.travel.utils.ToastUtil;

public class CommentReplyDialog extends Dialog {

    @BindView(R.id.mReportTv)
    TextView mReportTv;
    @BindView(R.id.mCopyTv)
    TextView mCopyTv;
    @BindView(R.id.mReplyTv)
    TextView mReplyTv;
    @BindView(R.id.mCloseImg)
    ImageView mCloseImg;
    @BindView(R.id.mBaseLayout)
    RelativeLayout mBaseLayout;

    private Context mContext;

    /**
     * The comment that report, copy and reply all work on.
     */
    private CommentBean mCommentBean;

    /**
     * Used only to pass on to CommentDialog when replying.
     */
    private boolean mShowScore;
    // 父评论的 ID
    private String mParentId;

    public CommentReplyDialog(Context context, CommentBean commentBean, boolean showScore, String parentId) {
        super(context, R.style.CommentDialog);
        mContext = context;
        this.mCommentBean = commentBean;
        mShowScore = showScore;
        mParentId = parentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_reply);
        // Must follow setContentView, because binding searches the window's decor view for the
        // ids.
        ButterKnife.bind(this);
        // 全屏遮罩点击
        mBaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentReplyDialog.this.dismiss();
            }
        });
        // 关闭按钮点击
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentReplyDialog.this.dismiss();
            }
        });
        // 举报点击
        mReportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReportActivity receives the post id under "postId" and the comment's own id
                // under "discussId".
                Intent intent = new Intent();
                intent.setClass(mContext, ReportActivity.class);
                intent.putExtra("postId", mCommentBean.getPost_id());
                intent.putExtra("discussId", mCommentBean.getId());
                mContext.startActivity(intent);
                CommentReplyDialog.this.dismiss();
            }
        });
        // 复制点击
        mCopyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, nothing is copied and no toast is
                // shown, but the dialog still closes.
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", mCommentBean.getDiscussContent()));
                    ToastUtil.makeText(mContext.getResources().getString(R.string.comment_copy_success));
                }
                CommentReplyDialog.this.dismiss();
            }
        });
        // 回复点击
        mReplyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the dialog's own context here, where report and copy use the context passed
                // to the constructor. The parent id is handed on unchanged.
                new CommentDialog.Builder(getContext())
                        .create(mCommentBean, mShowScore, mParentId).show();
                CommentReplyDialog.this.dismiss();
            }
        });
    }
}
