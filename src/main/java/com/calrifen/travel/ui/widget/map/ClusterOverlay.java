package com.calrifen.travel.ui.widget.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.LocalMedia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 地图媒体聚合图层：距离相近的媒体合成一个标记，标记显示第一张的缩略图和数量。
 * <p>
 * Items are grouped greedily in the order they arrive: an item joins the first cluster whose
 * centre (its first item's position) lies closer than clusterSize pixels at the current zoom,
 * measured in metres through the map's scale; otherwise it starts a cluster of its own. The
 * grouping is made again whenever the zoom changes. Each marker is a clusterSize square: the
 * first item's thumbnail with a white frame, a green frame when any item of the cluster is
 * checked, and the item count in a badge when there is more than one. Thumbnails are decoded on
 * a worker thread and cached; until one arrives the square is grey.
 * <p>
 * The overlay takes the map's marker-click and camera-change listeners. Everything except the
 * decoding runs on the main thread.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private AMap mAMap;
    private Context mContext;
    private List<ClusterItem> mClusterItems;
    private List<Cluster> mClusters = new ArrayList<>();
    /**
     * Marker edge and grouping distance, in pixels.
     */
    private int mClusterSize;
    /**
     * Zoom the current grouping was made for.
     */
    private float mZoom;
    private ClusterClickListener mClusterClickListener;
    private ClusterAddFinishListener mClusterAddFinishListener;
    private boolean mDestroyed;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker, which ends after a second without work, so an overlay that is never destroyed
     * leaves no thread behind.
     */
    private ExecutorService mThumbExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private LruCache<String, Bitmap> mThumbCache;
    /**
     * Paths being decoded, or that could not be decoded, so each is tried once.
     */
    private Set<String> mThumbRequested = new HashSet<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 构造函数
     *
     * @param amap         地图
     * @param clusterItems 聚合元素
     * @param clusterSize  标记边长，也是聚合距离，单位px
     * @param context      上下文
     */
    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        mAMap = amap;
        mContext = context;
        mClusterSize = clusterSize;
        mClusterItems = clusterItems != null ? new ArrayList<>(clusterItems) : new ArrayList<ClusterItem>();
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);
        mThumbCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);
        mZoom = mAMap.getCameraPosition().zoom;
        assignClusters();
    }

    /**
     * 设置聚合点的点击事件
     */
    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * 设置聚合点添加完成的事件
     */
    public void setOnClusterAddFinishListener(ClusterAddFinishListener clusterAddFinishListener) {
        mClusterAddFinishListener = clusterAddFinishListener;
    }

    /**
     * 当前所有的聚合元素（按加入顺序）
     */
    public List<ClusterItem> getClusterItems() {
        return mClusterItems;
    }

    /**
     * 添加一批聚合元素：并入已有的聚合点或新建聚合点，然后通知添加完成。
     */
    public void addClusterItemList(List<ClusterItem> items) {
        if (mDestroyed || items == null) {
            return;
        }
        for (ClusterItem item : items) {
            mClusterItems.add(item);
            Cluster cluster = assignSingleCluster(item);
            if (cluster.marker == null) {
                addMarker(cluster);
            } else {
                refreshMarker(cluster);
            }
        }
        notifyAddFinish();
    }

    /**
     * 元素的选中状态改变后，重画它所在的聚合点。
     */
    public void updateSelectCluster(ClusterItem item) {
        if (mDestroyed) {
            return;
        }
        for (Cluster cluster : mClusters) {
            if (cluster.items.contains(item)) {
                refreshMarker(cluster);
                return;
            }
        }
    }

    /**
     * 移除地图上的聚合点并停止缩略图加载；之后本图层不再响应地图事件。
     */
    public void onDestroy() {
        mDestroyed = true;
        for (Cluster cluster : mClusters) {
            if (cluster.marker != null) {
                cluster.marker.remove();
            }
        }
        mClusters.clear();
        mThumbExecutor.shutdownNow();
        mMainHandler.removeCallbacksAndMessages(null);
        mThumbCache.evictAll();
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // 缩放级别变化时聚合距离随之变化，重新聚合
        if (mDestroyed || position.zoom == mZoom) {
            return;
        }
        mZoom = position.zoom;
        assignClusters();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mDestroyed) {
            return false;
        }
        for (Cluster cluster : mClusters) {
            if (cluster.marker == marker) {
                if (mClusterClickListener != null) {
                    mClusterClickListener.onClusterClick(marker, new ArrayList<>(cluster.items));
                }
                return true;
            }
        }
        return false;
    }

    /*****************************************************聚合*******************************************************/

    /**
     * 按当前缩放级别重新聚合全部元素，并重建地图上的标记。
     */
    private void assignClusters() {
        for (Cluster cluster : mClusters) {
            if (cluster.marker != null) {
                cluster.marker.remove();
            }
        }
        mClusters.clear();
        for (ClusterItem item : mClusterItems) {
            assignSingleCluster(item);
        }
        for (Cluster cluster : mClusters) {
            addMarker(cluster);
        }
        notifyAddFinish();
    }

    /**
     * 把元素放进聚合距离内的第一个聚合点，没有则新建。
     */
    private Cluster assignSingleCluster(ClusterItem item) {
        float distance = mAMap.getScalePerPixel() * mClusterSize;
        LatLng position = item.getPosition();
        for (Cluster cluster : mClusters) {
            if (AMapUtils.calculateLineDistance(cluster.center, position) < distance) {
                cluster.items.add(item);
                return cluster;
            }
        }
        Cluster cluster = new Cluster(position);
        cluster.items.add(item);
        mClusters.add(cluster);
        return cluster;
    }

    private void notifyAddFinish() {
        if (mClusterAddFinishListener != null) {
            mClusterAddFinishListener.onAddMarkerFinish();
        }
    }

    /*****************************************************标记*******************************************************/

    private void addMarker(Cluster cluster) {
        MarkerOptions options = new MarkerOptions()
                .position(cluster.center)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(drawCluster(cluster)));
        cluster.marker = mAMap.addMarker(options);
    }

    private void refreshMarker(Cluster cluster) {
        if (cluster.marker != null) {
            cluster.marker.setIcon(BitmapDescriptorFactory.fromBitmap(drawCluster(cluster)));
        }
    }

    /**
     * 画聚合点图标：缩略图、边框（有选中时为绿色）和数量角标。
     */
    private Bitmap drawCluster(Cluster cluster) {
        int size = mClusterSize;
        float density = mContext.getResources().getDisplayMetrics().density;
        float frame = 2 * density;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        boolean checked = false;
        for (ClusterItem item : cluster.items) {
            if (item.getLocalMedia() != null && item.getLocalMedia().isChecked()) {
                checked = true;
                break;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(checked ? ContextCompat.getColor(mContext, R.color.green_normal) : Color.WHITE);
        canvas.drawRect(0, 0, size, size, mPaint);

        RectF inner = new RectF(frame, frame, size - frame, size - frame);
        Bitmap thumb = getThumb(cluster.items.get(0).getLocalMedia());
        if (thumb != null) {
            // 居中裁成正方形
            int edge = Math.min(thumb.getWidth(), thumb.getHeight());
            int left = (thumb.getWidth() - edge) / 2;
            int top = (thumb.getHeight() - edge) / 2;
            canvas.drawBitmap(thumb, new Rect(left, top, left + edge, top + edge), inner, mPaint);
        } else {
            mPaint.setColor(Color.LTGRAY);
            canvas.drawRect(inner, mPaint);
        }

        int count = cluster.items.size();
        if (count > 1) {
            String text = String.valueOf(count);
            float radius = size / 5f;
            float cx = size - frame - radius;
            float cy = frame + radius;
            mPaint.setColor(0x99000000);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
        return bitmap;
    }

    /**
     * 取缓存的缩略图；没有时在后台解码，完成后重画用到它的聚合点。
     */
    private Bitmap getThumb(LocalMedia media) {
        if (media == null || media.getPath() == null) {
            return null;
        }
        final String path = media.getPath();
        Bitmap thumb = mThumbCache.get(path);
        if (thumb != null || mThumbRequested.contains(path)) {
            return thumb;
        }
        mThumbRequested.add(path);
        final boolean video = media.getPictureType() == 2;
        final int orientation = media.getOrientation();
        final int size = mClusterSize;
        mThumbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeThumb(path, video, orientation, size);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed || bitmap == null) {
                            return;
                        }
                        mThumbCache.put(path, bitmap);
                        mThumbRequested.remove(path);
                        for (Cluster cluster : mClusters) {
                            LocalMedia first = cluster.items.get(0).getLocalMedia();
                            if (first != null && path.equals(first.getPath())) {
                                refreshMarker(cluster);
                            }
                        }
                    }
                });
            }
        });
        return null;
    }

    /**
     * 解码缩略图，短边不小于 size；图片按拍摄方向转正。解码失败返回null。
     */
    private static Bitmap decodeThumb(String path, boolean video, int orientation, int size) {
        if (video) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 一个聚合点：中心是第一个元素的位置。
     */
    private static class Cluster {
        private LatLng center;
        private List<ClusterItem> items = new ArrayList<>();
        private Marker marker;

        Cluster(LatLng center) {
            this.center = center;
        }
    }
}
