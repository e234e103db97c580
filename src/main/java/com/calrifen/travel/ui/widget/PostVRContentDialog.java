/*
 * Dialog that shows an optional round avatar, a text body and a close button, configured through
 * Builder before it is shown. Builder stores the head URL, text and size in the dialog's fields,
 * and onCreate only looks up the views. show, once super.show has created them, applies whichever
 * values are set and wires the close button to dismiss.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

public class PostVRContentDialog extends Dialog {
    private int mWidth;
    /**
     * Height in pixels applied to the scroll area that holds the text.
     */
    private int mContentHeight;
    private TextView mCloseTv;
    private ImageView mHeadImg;
    private String mHeadUrl;
    private String mContent;
    private TextView mContentTv;
    private NestedScrollView mNestedScrollView;

    private PostVRContentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post_vr_content);

        mHeadImg = findViewById(R.id.mHeadImg);
        mNestedScrollView = findViewById(R.id.mNestedScrollView);
        mContentTv = findViewById(R.id.mContentTv);
        mCloseTv = findViewById(R.id.mCloseTv);
    }

    @Override
    public void show() {
        // super.show() must run first so that, on the first show, onCreate has assigned the view
        // fields used below.
        super.show();
        show(PostVRContentDialog.this);
    }

    private void show(final PostVRContentDialog dialog) {
        // A null or empty URL leaves the image as laid out; otherwise Glide loads it with a
        // circular crop.
        if (!TextUtils.isEmpty(dialog.mHeadUrl)) {
            GlideApp.with(getContext()).load(dialog.mHeadUrl).transform(new CircleCrop()).into(dialog.mHeadImg);
        }

        // Empty content leaves the text view's layout text unchanged.
        if (!TextUtils.isEmpty(dialog.mContent)) {
            dialog.mContentTv.setText(dialog.mContent);
        }

        if (GeneralUtils.isNotNull(dialog.mContentHeight)){
            // The cast requires the scroll view's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.mNestedScrollView.getLayoutParams();
            layoutParams.height = dialog.mContentHeight;
            dialog.mNestedScrollView.setLayoutParams(layoutParams);
        }

        // Closing always just dismisses; there is no listener hook.
        dialog.mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each Builder wraps one dialog, and create returns that same instance every time.
     */
    public static class Builder {
        private final PostVRContentDialog mDialog;

        public Builder(Context context) {
            this(context, R.style.CommonDialog);
        }

        public Builder(Context context, int themeResId) {
            mDialog = new PostVRContentDialog(context, themeResId);
        }

        /**
         * Height comes first in the parameter order, then width.
         */
        public Builder setSize(int height, int width) {
            mDialog.mContentHeight = height;
            mDialog.mWidth = width;
            return this;
        }

        public Builder setHeadUrl(String headUrl) {
            mDialog.mHeadUrl = headUrl;
            return this;
        }

        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        public PostVRContentDialog create() {
            return mDialog;
        }

    }
}
