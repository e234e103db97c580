/*
 * Builds a title bar by inflating one layout, styling it once from XML attributes, and then
 * letting callers change it through setters. init reads the attributes into fields, applies
 * colors, visibility, texts and images to the inflated children, wires the two right-side click
 * handlers and adds the layout as the only child. The right side holds a text and an image that
 * mostly exclude each other: showing one through an attribute or setter hides the other. The
 * setters work on the child views found in init, so they take effect any time after construction.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calrifen.travel.R;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

/**
 * 自定义标题栏
 */
public class HeadTitleView extends RelativeLayout {

    //标题文字
    private String mTitleText, mRightText;
    //控制左侧返回键是否显示
    private int mShowBack, mShowLine;
    //背景颜色
    private int mBackgroundColor;
    //标题文字颜色
    private int mTitleColor;
    //右侧文字颜色
    private int mRightColor;
    //右侧图片
    private int mRightImage;
    //左侧图片
    private int mLeftImage;
    //标题图片
    private int mTitleImage;
    /**
     * When true and a right image is set, init starts that image as a frame animation, so the
     * drawable must then be an AnimationDrawable.
     */
    private boolean mPublish;
    private TextView mHeadTitleTv, mHeadTitleRightTv;
    private ImageView mHeadTitleImg,mHeadIconImg, mHeadTitleRightImg;
    /**
     * Both listeners are read at click time, so they can be set or replaced after init has wired
     * the handlers; while one is null its clicks do nothing.
     */
    private OnRightTextClickListener mRightTextListener;
    private onRightImageClickListener mRightImageListener;

    /**
     * With no attributes nothing is read, so setBackgroundColor and both setTextColor calls
     * receive 0, and both visibility fields stay 0, which shows the back image and the line.
     */
    public HeadTitleView(Context context) {
        super(context);
        init(null);
    }

    public HeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HeadTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            // Attributes are read by raw index into the styleable array, so each number must match
            // that attribute's position in R.styleable.HeadTitleView; colors fall back to white
            // and black_normal, resource ids to 0.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeadTitleView);
            mTitleText = a.getString(8);
            mRightText = a.getString(5);
            mShowBack = a.getInt(9,0);
            mShowLine = a.getInt(10,0);
            mBackgroundColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.white));
            mTitleColor = a.getColor(6, ContextCompat.getColor(getContext(), R.color.black_normal));
            mRightColor = a.getColor(2, ContextCompat.getColor(getContext(), R.color.black_normal));
            mRightImage = a.getResourceId(3, 0);
            mLeftImage = a.getResourceId(1, 0);
            mTitleImage = a.getResourceId(7, 0);
            mPublish = a.getBoolean(4, false);
            // recycle hands the array back to the framework, so it must come after the last read.
            a.recycle();
        }
        // Inflating against a throwaway RelativeLayout without attaching gives the root
        // RelativeLayout layout params; addView at the end of init then attaches it here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_title, new RelativeLayout(getContext()), false);
        view.setBackgroundColor(mBackgroundColor);
        mHeadTitleTv = view.findViewById(R.id.mHeadTitleTv);
        mHeadTitleRightTv = view.findViewById(R.id.mHeadTitleRightTv);
        ImageView backImg = view.findViewById(R.id.mHeadTitleBackImg);
        ImageView lineImg = view.findViewById(R.id.mHeadTitleLineImg);
        mHeadTitleRightImg = view.findViewById(R.id.mHeadTitleRightImg);
        mHeadTitleImg = view.findViewById(R.id.mHeadTitleImg);
        mHeadIconImg = view.findViewById(R.id.mHeadIconImg);

        mHeadTitleTv.setTextColor(mTitleColor);
        mHeadTitleRightTv.setTextColor(mRightColor);
        // Both switches use the values of VISIBLE (0), INVISIBLE (4) and GONE (8); any other
        // number leaves the visibility set in the layout.
        switch (mShowBack) {
            case 0:
                backImg.setVisibility(VISIBLE);
                break;
            case 4:
                backImg.setVisibility(INVISIBLE);
                break;
            case 8:
                backImg.setVisibility(GONE);
                break;
        }
        switch (mShowLine) {
            case 0:
                lineImg.setVisibility(VISIBLE);
                break;
            case 4:
                lineImg.setVisibility(INVISIBLE);
                break;
            case 8:
                lineImg.setVisibility(GONE);
                break;
        }
        if (GeneralUtils.isNotNull(mTitleText)) {
            mHeadTitleTv.setText(mTitleText);
        }
        if (GeneralUtils.isNotNull(mRightText)) {
            mHeadTitleRightTv.setText(mRightText);
        }
        // An unset id is 0, which isNotNull(double) counts as unset, so the layout's images stay.
        if (GeneralUtils.isNotNull(mLeftImage)) {
            backImg.setImageResource(mLeftImage);
        }
        // The title image is made visible only when an id was given; otherwise it keeps the
        // layout's visibility.
        if (GeneralUtils.isNotNull(mTitleImage)) {
            mHeadTitleImg.setVisibility(VISIBLE);
            mHeadTitleImg.setImageResource(mTitleImage);
        }
        // A right image replaces the right text: the image is shown and the text removed from
        // layout.
        if (GeneralUtils.isNotNull(mRightImage)) {
            mHeadTitleRightImg.setVisibility(VISIBLE);
            mHeadTitleRightTv.setVisibility(GONE);
            mHeadTitleRightImg.setImageResource(mRightImage);
        }
        // Publish mode restarts the frame animation from its first frame; getDrawable is cast
        // without a check, so this needs an AnimationDrawable.
        if (mPublish&&GeneralUtils.isNotNull(mRightImage)) {
            AnimationDrawable animationDrawable = (AnimationDrawable)mHeadTitleRightImg.getDrawable();
            animationDrawable.selectDrawable(0);
            animationDrawable.start();
        }
        // Each handler forwards to the listener stored at click time, so changing listeners later
        // needs no rewiring.
        mHeadTitleRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightTextListener != null) {
                    mRightTextListener.onTitleRightTextClick();
                }
            }
        });
        mHeadTitleRightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightImageListener != null) {
                    mRightImageListener.onTitleRightImageClick();
                }
            }
        });
        addView(view);
    }

    /**
     * 修改标题栏title文字
     */
    public void setTitle(@NonNull String text) {
        if (mHeadTitleTv != null) {
            mHeadTitleTv.setText(text);
        }
    }

    /**
     * 获取标题栏title文字
     */
    public String getTitle() {
        // Returns an empty string rather than null when the title view is missing.
        if (mHeadTitleTv != null) {
            return mHeadTitleTv.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 设置标题栏右侧文字监听
     */
    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
        // Hides the right image but does not make the text visible; whichever of the two listener
        // setters runs last decides which side is hidden.
        mRightTextListener = listener;
        mHeadTitleRightImg.setVisibility(GONE);
    }

    /**
     * 设置标题栏右侧图片监听
     */
    public void setOnRightImageClickListener(onRightImageClickListener listener) {
        mRightImageListener = listener;
        // Mirrors the text listener setter: the right text is hidden, and the image keeps its
        // current visibility.
        mHeadTitleRightTv.setVisibility(GONE);
    }

    /**
     * 启用右侧文字键
     */
    public void setRightEnabled(boolean enabled) {
        // Only the right text is enabled or disabled; a disabled view takes no clicks, so the text
        // listener is not called.
        if (mHeadTitleRightTv != null) {
            mHeadTitleRightTv.setEnabled(enabled);
        }
    }

    /**
     * 标题栏右侧文字点击监听
     */
    public interface OnRightTextClickListener {
        void onTitleRightTextClick();
    }

    /**
     * 标题栏右侧图片点击监听
     */
    public interface onRightImageClickListener{
        void onTitleRightImageClick();
    }

    /**
     * 设置标题图片并显示
     */
    public void setTitleImage(@DrawableRes int titleImage) {
        // Unlike init, which shows the title image only for a nonzero id, this shows the view for
        // any id passed.
        if (mHeadTitleImg != null) {
            mHeadTitleImg.setVisibility(VISIBLE);
            mHeadTitleImg.setImageResource(titleImage);
        }
    }

    public ImageView getHeadIconView() {
        // The icon image is never filled by this class; callers load into the returned view.
        return mHeadIconImg;
    }
    /**
     * 隐藏标题右侧内容
     */
    public void hideRight(boolean isText, boolean isImage) {
        // Each flag both hides and shows: true sets GONE, false sets VISIBLE, so hideRight(false,
        // false) shows text and image together and hideRight(true, false) shows only the image.
        if (isText) {
            if (mHeadTitleRightTv != null) {
                mHeadTitleRightTv.setVisibility(GONE);
            }
        } else {
            if (mHeadTitleRightTv != null) {
                mHeadTitleRightTv.setVisibility(VISIBLE);
            }
        }
        if (isImage) {
            if (mHeadTitleRightImg != null) {
                mHeadTitleRightImg.setVisibility(GONE);
            }
        } else {
            if (mHeadTitleRightImg != null) {
                mHeadTitleRightImg.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置右侧文字
     */
    public void setRightText(String text) {
        // Text that isNotNull rejects hides the right text, so setRightText(null) removes it from
        // layout; accepted text is shown and the image hidden.
        if (mHeadTitleRightTv != null&&GeneralUtils.isNotNull(text)) {
            mHeadTitleRightTv.setText(text);
            mHeadTitleRightTv.setVisibility(VISIBLE);
            if (mHeadTitleRightImg != null) {
                mHeadTitleRightImg.setVisibility(GONE);
            }
        } else {
            if (mHeadTitleRightTv != null) {
                mHeadTitleRightTv.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置右侧gif图片
     */
    public void setRightGif(@DrawableRes int rightImage) {
        // Glide loads the resource id, which lets animated GIFs play; an id of 0 is ignored. The
        // load finishes later, so the view is visible before the new image arrives.
        if (mHeadTitleRightImg != null&&rightImage != 0) {
            GlideApp.with(this)
                    .load(Integer.valueOf(rightImage))
                    .into(mHeadTitleRightImg);
            mHeadTitleRightImg.setVisibility(VISIBLE);
            if (mHeadTitleRightTv != null) {
                mHeadTitleRightTv.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置右侧图片
     */
    public void setRightImage(@DrawableRes int rightImage) {
        // Unlike setRightGif, this sets the resource straight away through setImageResource; 0 is
        // ignored and the current image stays.
        if (mHeadTitleRightImg != null&&rightImage != 0) {
            mHeadTitleRightImg.setImageResource(rightImage);
            mHeadTitleRightImg.setVisibility(VISIBLE);
            if (mHeadTitleRightTv != null) {
                mHeadTitleRightTv.setVisibility(GONE);
            }
        }
    }

}
