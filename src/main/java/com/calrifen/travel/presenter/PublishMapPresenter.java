/*
 * Turns the media picked for a post into map markers. A background thread converts each item's GPS
 * position, builds cluster items and a bounds box, then posts two messages to a Handler, which
 * shows the markers and moves the camera. clusterItemList is the state shared between the worker
 * and the Handler. The worker fills it before sending SHOW_MARKER, and MOVE_CAMERA is sent second,
 * so markers are placed before the camera fits them.
 */
package com.calrifen.travel.presenter;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.contract.PublishMapContract;
import com.calrifen.travel.ui.widget.map.ClusterItem;
import com.calrifen.travel.ui.widget.map.RegionItem;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GpsCorrect;

import java.util.ArrayList;
import java.util.List;

public class PublishMapPresenter extends BasePresenter<PublishMapContract.View> implements PublishMapContract.Presenter {

    private AsyncThread mThread;
    private List<ClusterItem> clusterItemList;
    private static final int SHOW_MARKER = 0;
    private static final int MOVE_CAMERA = 2;
    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates the
     * presenter. Messages are handled in the order they are sent.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_MARKER:
                    if (clusterItemList != null) {
                        if (isViewAttached())getView().showMarkers(clusterItemList);
                    }
                    break;
                case MOVE_CAMERA:
                    LatLngBounds.Builder builder = (LatLngBounds.Builder) msg.obj;
                    if (isViewAttached())getView().moveCamera(builder);
                    break;
            }
            return false;
        }
    });

    public PublishMapPresenter(PublishMapContract.View view) {
        attachView(view);
    }

    @Override
    public void getMarkers(List<LocalMedia> imageList) {
        // Only the first call starts work. mThread stays set afterwards, so later calls do
        // nothing, even when they pass a new list.
        if (mThread == null) {
            mThread = new AsyncThread(imageList);
            mThread.start();
        }
    }

    private class AsyncThread extends Thread {
        private List<LocalMedia> imageList;

        AsyncThread(List<LocalMedia> imageList) {
            this.imageList = imageList;
        }

        public void run() {
            // A fresh list is created on the worker thread. The Handler reads it only after the
            // SHOW_MARKER message sent at the end of this run.
            clusterItemList = new ArrayList<>();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (GeneralUtils.isNotNull(imageList)) {
                int index = 0;
                for (LocalMedia localMedia : imageList) {
                    // Items with a latitude or longitude of exactly 0 are skipped, as is every
                    // item once the view detaches. index counts only kept items, so positions stay
                    // consecutive: with three items where the second has no coordinates, the first
                    // and third get positions 0 and 1.
                    if (isViewAttached() && localMedia.getLatitude() != 0 && localMedia.getLongitude() != 0) {
                        localMedia.setPosition(index);
                        // Coordinates are converted from WGS to GCJ before both the bounds and the
                        // marker use them. This way the camera frames the same points the markers
                        // sit on.
                        LatLng latLng = GpsCorrect.transformFromWGSToGCJ(
                                new LatLng(
                                        localMedia.getLatitude(),
                                        localMedia.getLongitude()
                                )
                        );
                        builder.include(latLng);
                        ClusterItem clusterItem = new RegionItem(
                                latLng,
                                localMedia,
                                index
                        );
                        clusterItemList.add(clusterItem);
                        index++;
                    }
                }
                // When GeneralUtils.isNotNull rejects imageList, neither message is sent, and the
                // view gets no markers and no camera move.
                Message msg = Message.obtain();
                msg.what = SHOW_MARKER;
                mHandler.sendMessage(msg);
                Message moveMsg = Message.obtain();
                moveMsg.what = MOVE_CAMERA;
                moveMsg.obj = builder;
                mHandler.sendMessage(moveMsg);
            }
        }
    }
}
