/*
 * Turns single-finger vertical swipes into events on the default EventBus and reads the stored
 * reel row count. The swipe check keeps no state: the caller holds downY and passes back what each
 * call returns.
 */
package com.calrifen.travel.model;

import android.view.MotionEvent;

import com.calrifen.travel.bean.event.TouchActionEvent;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.Constants;
import com.calrifen.travel.model.source.TouchEventDataSource;

import org.greenrobot.eventbus.EventBus;

public class TouchEventModel implements TouchEventDataSource {
    @Override
    public float slideUpAndDown(MotionEvent event, float downY, String where) {
        int pointerCount = event.getPointerCount(); //标记手指个数
        if(1 == pointerCount) {   //只处理单手势操作
            if(event.getAction() == MotionEvent.ACTION_DOWN){   //按下
                downY = event.getY();
            }
            if(1 == pointerCount && event.getAction() == MotionEvent.ACTION_UP){   //抬起
                float y = event.getY();
                float endY = downY - y;  //以按下点减去离开点，得到上划距离，下划的话距离是负数

                // Travel of more than 150 either way posts an event. For example, down at 800 and
                // up at 600 gives 200, an upward swipe (true), while exactly 150 posts nothing.
                if(endY > 150){
                    EventBus.getDefault().post(new TouchActionEvent(true, where));
                }else if(y - downY > 150){
                    EventBus.getDefault().post(new TouchActionEvent(false, where));
                }
            }
        }
        return downY;
    }

    @Override
    public int getRow() {
        // A missing value defaults to Constants.ROW_SMALL and a smaller one is raised to it, so
        // the result is never below ROW_SMALL.
        int row = SharedPrefManager.getInstance().getSharedPrefInit().getInt("reel_row", Constants.ROW_SMALL);
        if(row < Constants.ROW_SMALL){
            row = Constants.ROW_SMALL;
        }
        return row;
    }
}
