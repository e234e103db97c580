/*
 * Shows a bottom-anchored chat input dialog, built through its Builder, where the user types a
 * message, optionally addressed to one user by an "@name" prefix, and hands it to a send callback.
 * setToSendUser stores the target, and show() seeds an empty field with "@name " and installs a
 * layout listener that reports keyboard visibility and an adjusted height. A text watcher keeps
 * the target only while the "@name" mention survives; once an edit breaks the mention, it is
 * stripped from the previous text and the target is cleared.
 */
package com.calrifen.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrifen.travel.R;
import com.calrifen.travel.utils.DisplayUtil;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

public class ChatInputDialog extends Dialog {
    private Context mContext;
    private EditText mEditText;
    private TextView mSendTv;
    private OnSendClickListener mOnSendClickListener;
    private OnPublishClickListener mOnPublishClickListener;
    private OnKeyboardShowListener mOnKeyboardShowListener;
    /**
     * Last pre-edit text, updated only when GeneralUtils.isNotNull accepts it; the watcher
     * rebuilds the field from it when the mention breaks.
     */
    private String mBeforeText;
    /**
     * Target user id and name; an empty string means the message has no target.
     */
    private String mToUserId;
    private String mToUserName;
    private RelativeLayout mInputLayout;

    public interface OnSendClickListener {
        void onSendClick(ChatInputDialog dialog, String content, String toUserId, String toUserName);
    }

    public interface OnPublishClickListener {
        void onPublishClick(ChatInputDialog dialog);
    }

    public interface OnKeyboardShowListener {
        void onKeyboardShow(boolean isShow, int lastHeight);
    }

    /**
     * Private, so instances come only from Builder, which sets the listener fields directly.
     */
    private ChatInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_input);

        mEditText = findViewById(R.id.mEditText);
        mSendTv = findViewById(R.id.mSendTv);
        ImageView mPublishImg = findViewById(R.id.mPublishImg);
        mInputLayout = findViewById(R.id.mInputLayout);

        RelativeLayout mChatDialogLayout = findViewById(R.id.mChatDialogLayout);
        // Tapping the outer layout hides the keyboard, dismisses the dialog and reports the
        // keyboard as hidden with height 0.
        mChatDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(mEditText);
                dismiss();
                if (mOnKeyboardShowListener != null) {
                    mOnKeyboardShowListener.onKeyboardShow(false,0);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (GeneralUtils.isNotNull(s.toString())) {
                    mBeforeText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (GeneralUtils.isNotNull(s.toString())) {
                    //若发送框中不包含@用户名时，则清除@用户名
                    if (GeneralUtils.isNotNull(mToUserId) && GeneralUtils.isNotNull(mToUserName) &&
                        !s.toString().contains(String.format("@%s", mToUserName)) && GeneralUtils.isNotNull(mBeforeText) && mBeforeText.contains(String.format("@%s", mToUserName))) {
                        // With target name "Amy", editing "@Amy hi" to "@Am hi" makes the field "
                        // hi", because "@Amy" is removed from the pre-edit text, and then the
                        // target is cleared.
                        mEditText.setText(mBeforeText.replace(String.format("@%s", mToUserName),""));
                        mToUserId = "";
                        mToUserName = "";
                    }
                }

                // The send button appears only while the field has text that
                // GeneralUtils.isNotNull accepts.
                mSendTv.setVisibility(!GeneralUtils.isNotNull(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener; the dialog is not dismissed here, so the
                // listener gets the dialog to close or clear it.
                if (null != mOnSendClickListener) {
                    hideKeyboard(mEditText);
                    mOnSendClickListener.onSendClick(ChatInputDialog.this, mEditText.getText().toString(), mToUserId, mToUserName);
                }
            }
        });
        mPublishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnPublishClickListener) {
                    mOnPublishClickListener.onPublishClick(ChatInputDialog.this);
                }
            }
        });
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public void setToSendUser(String toUserId, String toUserName) {
        this.mToUserId = toUserId;
        this.mToUserName = toUserName;
    }

    /**
     * Also empties the field, and relies on mEditText from onCreate, so it is for use once the
     * dialog has been shown.
     */
    public void clearToSend() {
        this.mToUserId = "";
        this.mToUserName = "";
        this.mEditText.setText("");
    }

    public String getContent() {
        return mEditText.getText().toString();
    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate has built the views and the window exists
        // before they are touched.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Pins the window to the bottom, full width and wrap-content height, and removes decor
            // padding so the input sits flush against the edge.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }

        if (GeneralUtils.isNotNull(mToUserId) && GeneralUtils.isNotNull(mToUserName)
                && GeneralUtils.isNull(mEditText.getText().toString())) {
            // For name "Amy" the text is "@Amy " and the caret goes to index 5, after the space.
            mEditText.setText(String.format("@%s ", mToUserName));
            mEditText.setSelection(String.format("@%s ", mToUserName).length());
        }

        // show() adds a new listener on each call, and each layout pass re-measures the visible
        // frame.
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWindow() != null) {
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int screenHeight = DisplayUtil.getScreenHeight(mContext);
                    // The part of the screen below the visible frame, e.g. 2340 - 1500 = 840
                    // pixels; 0 when no keyboard is shown.
                    int keyboardHeight = screenHeight - rect.bottom;     //键盘高度

                    int inputHeight = mContext.getResources().getDimensionPixelSize(R.dimen.chat_input_height);
                    LogUtils.show("Chat", "mInputLayout.getHeight() : " + mInputLayout.getHeight());
                    LogUtils.show("Chat", "heightDifference : " + keyboardHeight);
                    LogUtils.show("Chat", "inputHeight : " + inputHeight);


                    if (mOnKeyboardShowListener != null) {
                        // Reports shown when the keyboard height is positive, with the height plus
                        // how much the input layout exceeds chat_input_height, e.g. 840 + 180 -
                        // 150 = 870.
                        mOnKeyboardShowListener.onKeyboardShow(keyboardHeight > 0, keyboardHeight+mInputLayout.getHeight()-inputHeight);
                    }
                }
            }
        });
    }

    /**
     * The dialog is created in the constructor, so each setter changes that one instance and
     * create() returns it unchanged.
     */
    public static class Builder {
        private final ChatInputDialog mDialog;

        public Builder(Context context) {
            // Uses R.style.ChatDialog as the default theme.
            this(context, R.style.ChatDialog);
        }

        public Builder(Context context, int theme) {
            mDialog = new ChatInputDialog(context, theme);
        }


        /**
         * Sets the send listener that receives the content and the current target.
         */
        public Builder setOnSureClickListener(OnSendClickListener listener) {
            mDialog.mOnSendClickListener = listener;
            return this;
        }

        public Builder setOnPublishClickListener(OnPublishClickListener listener) {
            mDialog.mOnPublishClickListener = listener;
            return this;
        }

        public Builder setOnKeyboardShowListener(OnKeyboardShowListener listener) {
            mDialog.mOnKeyboardShowListener = listener;
            return this;
        }

        public ChatInputDialog create() {

            return mDialog;
        }
    }
}
