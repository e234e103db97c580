/*
 * Turns raw touch events into app actions. A two-finger pinch changes the number of rows in the
 * reel, which ranges from 3 to 5 and defaults to 4; the choice is saved in shared preferences and
 * broadcast as a ReelRowChangeEvent. A single-finger swipe longer than 150 pixels up or down is
 * posted as a TouchActionEvent with the caller's tag. Both methods have the caller keep the
 * starting value and pass it back on each event.
 */
package com.calrifen.travel.model.common;

import android.view.MotionEvent;

import com.calrifen.travel.bean.event.ReelRowChangeEvent;
import com.calrifen.travel.bean.event.TouchActionEvent;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.model.source.TouchEventDataSource;
import com.calrifen.travel.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   :    触摸事件的相关处理
 * </pre>
 */
public class TouchEventModel implements TouchEventDataSource {
    @Override
    public double changeReelRow(MotionEvent event, double lengthStart) {
        int PointCount = event.getPointerCount();

        double lengthEnd;

        // Masking the action drops the pointer index bits, so the check holds whichever finger
        // went down or up second.
        if( (MotionEvent.ACTION_POINTER_DOWN == ( event.getAction() & MotionEvent.ACTION_MASK )) && (2 == PointCount) ){

            // Coordinates are cut to whole pixels before measuring. Fingers at (100,100) and
            // (400,500) give dx 300 and dy 400, so the distance is 500.
            lengthStart = Math.abs( (int)event.getX(0) - (int)event.getX(1) );
            double nPointsY = Math.abs( (int)event.getY(0) - (int)event.getY(1) );
            lengthStart = Math.sqrt( lengthStart*lengthStart + nPointsY*nPointsY );

        }else if( (MotionEvent.ACTION_POINTER_UP == ( event.getAction() & MotionEvent.ACTION_MASK )) && (2 == PointCount) ){

            lengthEnd = Math.abs( (int)event.getX(0) - (int)event.getX(1) );
            double nPointsY = Math.abs( (int)event.getY(0) - (int)event.getY(1) );
            lengthEnd = Math.sqrt( lengthEnd*lengthEnd + nPointsY*nPointsY );

            LogUtils.show(getClass().getSimpleName(), "nLenEnd: " + lengthEnd);
            LogUtils.show(getClass().getSimpleName(), "nLenStart: " + lengthStart);

            // 改变行数
            int mRows = getRow();
            LogUtils.show(getClass().getSimpleName(), "mRows: " + mRows);
            // Spreading the fingers (end distance larger) shows fewer, larger rows, down to 3.
            // Pinching in, or an equal distance, shows more rows, up to 5.
            if (lengthEnd > lengthStart){
                if (mRows > 3){
                    --mRows;
                    LogUtils.show(getClass().getSimpleName(), "change mRows: " + mRows);
                    ((SharedPrefManager)BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit().saveInt("reel_row", mRows);
                    ReelRowChangeEvent mRRCEvent = new ReelRowChangeEvent();
                    mRRCEvent.setRow(mRows);
                    EventBus.getDefault().post(mRRCEvent);
                }
            }else{
                if (mRows < 5){
                    ++mRows;
                    LogUtils.show(getClass().getSimpleName(), "change mRows: " + mRows);
                    ((SharedPrefManager)BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit().saveInt("reel_row", mRows);
                    ReelRowChangeEvent mRRCEvent = new ReelRowChangeEvent();
                    mRRCEvent.setRow(mRows);
                    EventBus.getDefault().post(mRRCEvent);
                }
            }
        }

        return lengthStart;
    }

    /**
     * 上下滑动
     * @param event
     * @param downY
     * @param tag
     */
    @Override
    public float slideUpAndDown(MotionEvent event, float downY, String tag){
        // Returns the press position so the caller can keep it until the finger lifts;
        // single-finger events only.
        int pointerCount = event.getPointerCount();
        float upY ;
        if (1 == pointerCount && event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }

        if (1 == pointerCount && event.getAction() == MotionEvent.ACTION_UP) {
            upY = event.getY();
            // Screen Y grows downward, so pressing at 800 and lifting at 600 gives 200 > 150 and
            // counts as an upward swipe; a move of exactly 150 posts nothing.
            if ( (downY - upY) > 150) {//上滑
                EventBus.getDefault().post(new TouchActionEvent(true, tag));
            }else if ((upY - downY) > 150 ) {//下滑
                EventBus.getDefault().post(new TouchActionEvent(false, tag));
            }
        }
        return downY;
    }

    /**
     * Reads the saved row count, using 4 when none is stored.
     */
    private int getRow(){
        return ((SharedPrefManager)BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit().getInt("reel_row", 4);
    }
}
