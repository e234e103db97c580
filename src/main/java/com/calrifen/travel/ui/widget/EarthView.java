/*
 * Stacks full-size area images over a base image from the layout_earth layout, loading each from
 * the app assets as the area name plus ".png" with Glide. addArea adds every listed area at once,
 * while addAreaAnim hands the list to a Handler that adds one image per message, 300 ms apart,
 * carrying the next index in arg1. Queued messages are removed when the view leaves the window.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrifen.travel.R;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;

import java.util.List;

public class EarthView extends RelativeLayout{

    private Context mContext;
    private RelativeLayout mMainLayout;
    private ImageView mBaseImg;

    public EarthView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EarthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EarthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflated without a parent and then added, so the inflated RelativeLayout is the only view
     * added to this one and every area image goes into it, drawn above the earlier ones.
     */
    void initView()
    {
        mMainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_earth, null, false);
        mBaseImg = mMainLayout.findViewById(R.id.mBaseImg);
        addView(mMainLayout);
    }

    /**
     * Read by the handler at each step, so addAreaAnim sets it before sending the first message.
     */
    private List<String> mList;
    /**
     * Starts the chain at index 0; with three names the images appear at about 0, 300 and 600 ms,
     * and the message carrying index 3, sent for 900 ms, ends the chain.
     */
    public void addAreaAnim(List<String> strList)
    {
        this.mList = strList;
        Message message = Message.obtain();
        message.what = 0;
        message.arg1 = 0;
        mHandler.sendMessage(message);
    }

    // Adds the area at index arg1, then schedules the next one after a short delay
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message whose index has reached the list size is ignored, which ends the chain; an
            // empty list adds nothing.
            if (msg.what == 0 && msg.arg1 < mList.size())
            {
                String area = mList.get(msg.arg1);
                LogUtils.show("Earth", "addArea : " + area + " " + msg.arg1);
                ImageView areaImg = new ImageView(mContext);
                areaImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                areaImg.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideApp.with(mContext).load("file:///android_asset/" + area + ".png").into(areaImg);
                mMainLayout.addView(areaImg);

                Message message = Message.obtain();
                message.what = 0;
                // Increments the received index and carries it in a fresh message, since Looper
                // recycles the handled message after dispatch.
                message.arg1 = ++msg.arg1;
                mHandler.sendMessageDelayed(message, 300);
            }
            // Returning false lets the Handler's own handleMessage run as well, which this Handler
            // does not override.
            return false;
        }
    });

    /**
     * Adds every image immediately and in list order, with no delay between them.
     */
    public void addArea(List<String> strList)
    {
        for (String area:strList){
            LogUtils.show("Earth", "addArea : " + area);
            ImageView areaImg = new ImageView(mContext);
            areaImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            areaImg.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideApp.with(mContext).load("file:///android_asset/" + area + ".png").into(areaImg);
            mMainLayout.addView(areaImg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every queued step so no images are added after detach; only another addAreaAnim
        // call starts a new chain.
        if (null != mHandler)
            mHandler.removeCallbacksAndMessages(null);
    }
}
