/*
 * A camera watermark overlay that inflates its child views into itself and fills them from weather
 * and location data. Callers size it with setLayoutSize, which onMeasure then enforces, and push
 * data in through setWeather and setLocation. Each setter shows the views it has data for and
 * hides the ones it lacks. The views start out hidden, so anything neither setter fills in stays
 * off the overlay.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.github.florent37.camerafragment.internal.utils.Size;
import com.calrifen.travel.R;
import com.calrifen.travel.bean.bean.WeatherBean;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;

/**
 * A RelativeLayout whose children come from an inflated layout rather than from its own drawing.
 */
public class WaterMaskView extends RelativeLayout {
    private ImageView mAirTempImg;
    private TextView mAirTempTv;
    //地址
    private TextView mTravelCityTv;
    //海拔
    private TextView mAltitudeTv;
    //经度
    private TextView mLngTv;
    //纬度
    private TextView mLatTv;
    //年月日
    private TextView mDateTv;

    //布局的宽高
    private int layoutHeight = 0;
    private int layoutWidth = 0;

    public WaterMaskView(Context context) {
        // Passes a null AttributeSet so both constructors share the same init path.
        this(context, null);
    }

    public WaterMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this means the inflated views become direct children, so the lookups below
        // search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_travel_waiter_view, this, true);
        mAirTempImg = view.findViewById(R.id.mAirTempImg);
        mAirTempTv = view.findViewById(R.id.mAirTempTv);
        mTravelCityTv = view.findViewById(R.id.mTravelCityTv);
        mAltitudeTv = view.findViewById(R.id.mAltitudeTv);
        mLngTv = view.findViewById(R.id.mLngTv);
        mDateTv = view.findViewById(R.id.mDateTv);
        mLatTv = view.findViewById(R.id.mLatTv);

        // Text rows start hidden until data arrives. Altitude is INVISIBLE rather than GONE, so it
        // keeps its slot in the RelativeLayout and views placed relative to it do not shift. The
        // date and weather image keep the visibility set in the layout.
        mAirTempTv.setVisibility(GONE);
        mTravelCityTv.setVisibility(GONE);
        mAltitudeTv.setVisibility(INVISIBLE);
        mLngTv.setVisibility(GONE);
        mLatTv.setVisibility(GONE);
    }

    /**
     * Stores a forced size and asks for a new layout pass; a null Size changes nothing.
     */
    public void setLayoutSize(Size size) {
        if (size != null) {
            layoutHeight = size.getHeight();
            layoutWidth = size.getWidth();
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The override applies only when both sides are positive. For a Size of 720x1280, both
        // specs become EXACTLY 720 and 1280, whatever the parent offered. Otherwise the parent's
        // specs pass through unchanged.
        if (layoutHeight > 0 && layoutWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setWeather(WeatherBean weatherBean) {
        // The image is shown only when a weather string is present, otherwise it is set to GONE.
        if (GeneralUtils.isNotNull(weatherBean.getWeather())) {
            mAirTempImg.setVisibility(View.VISIBLE);
            // Matching uses exact string equality, so spacing or wording that differs from a case
            // label falls to the default icon. Grouped labels, such as a range and its upper
            // grade, share one drawable.
            switch (weatherBean.getWeather()) {
                case "晴":
                    GlideApp.with(this).load(R.drawable.weather_100).into(mAirTempImg);
                    break;
                case "多云":
                    GlideApp.with(this).load(R.drawable.weather_101).into(mAirTempImg);
                    break;
                case "飑":
                    GlideApp.with(this).load(R.drawable.weather_211).into(mAirTempImg);
                    break;
                case "龙卷风":
                    GlideApp.with(this).load(R.drawable.weather_212).into(mAirTempImg);
                    break;
                case "阵雨":
                    GlideApp.with(this).load(R.drawable.weather_300).into(mAirTempImg);
                    break;
                case "雷阵雨":
                    GlideApp.with(this).load(R.drawable.weather_302).into(mAirTempImg);
                    break;
                case "雷阵雨并伴有冰雹":
                    GlideApp.with(this).load(R.drawable.weather_304).into(mAirTempImg);
                    break;
                case "中雨":
                case "小雨-中雨":
                    GlideApp.with(this).load(R.drawable.weather_306).into(mAirTempImg);
                    break;
                case "大雨":
                case "中雨-大雨":
                    GlideApp.with(this).load(R.drawable.weather_307).into(mAirTempImg);
                    break;
                case "小雨":
                    GlideApp.with(this).load(R.drawable.weather_309).into(mAirTempImg);
                    break;
                case "暴雨":
                case "大雨-暴雨":
                    GlideApp.with(this).load(R.drawable.weather_310).into(mAirTempImg);
                    break;
                case "大暴雨":
                case "暴雨-大暴雨":
                    GlideApp.with(this).load(R.drawable.weather_311).into(mAirTempImg);
                    break;
                case "特大暴雨":
                case "大暴雨-特大暴雨":
                    GlideApp.with(this).load(R.drawable.weather_312).into(mAirTempImg);
                    break;
                case "冻雨":
                    GlideApp.with(this).load(R.drawable.weather_313).into(mAirTempImg);
                    break;
                case "弱高吹雪":
                case "小雪":
                    GlideApp.with(this).load(R.drawable.weather_400).into(mAirTempImg);
                    break;
                case "中雪":
                case "小雪-中雪":
                    GlideApp.with(this).load(R.drawable.weather_401).into(mAirTempImg);
                    break;
                case "大雪":
                case "中雪-大雪":
                    GlideApp.with(this).load(R.drawable.weather_402).into(mAirTempImg);
                    break;
                case "暴雪":
                case "大雪-暴雪":
                    GlideApp.with(this).load(R.drawable.weather_403).into(mAirTempImg);
                    break;
                case "雨夹雪":
                    GlideApp.with(this).load(R.drawable.weather_404).into(mAirTempImg);
                    break;
                case "阵雪":
                    GlideApp.with(this).load(R.drawable.weather_407).into(mAirTempImg);
                    break;
                case "轻雾":
                    GlideApp.with(this).load(R.drawable.weather_500).into(mAirTempImg);
                    break;
                case "雾":
                case "霾":
                    GlideApp.with(this).load(R.drawable.weather_501).into(mAirTempImg);
                    break;
                case "扬沙":
                    GlideApp.with(this).load(R.drawable.weather_503).into(mAirTempImg);
                    break;
                case "浮尘":
                    GlideApp.with(this).load(R.drawable.weather_504).into(mAirTempImg);
                    break;
                case "沙尘暴":
                    GlideApp.with(this).load(R.drawable.weather_507).into(mAirTempImg);
                    break;
                case "强沙尘暴":
                    GlideApp.with(this).load(R.drawable.weather_508).into(mAirTempImg);
                    break;
                // Any present weather string without a matching label still shows an icon, the
                // weather_999 drawable, instead of leaving the image empty.
                default:
                    GlideApp.with(this).load(R.drawable.weather_999).into(mAirTempImg);
                    break;
            }
        } else mAirTempImg.setVisibility(View.GONE);


        if (GeneralUtils.isNotNull(weatherBean.getTemperature())) {
            // Appends the degree sign to the raw value, so a temperature of "25" shows as "25℃".
            mAirTempTv.setText(String.format("%s℃", weatherBean.getTemperature()));
            mAirTempTv.setVisibility(VISIBLE);
        } else mAirTempTv.setVisibility(GONE);

        // The city row is shown or hidden each time, so a bean without a city clears a city shown
        // by an earlier call.
        if (GeneralUtils.isNotNull(weatherBean.getCity())) {
            mTravelCityTv.setText(weatherBean.getCity());
            mTravelCityTv.setVisibility(VISIBLE);
        } else mTravelCityTv.setVisibility(GONE);
    }

    public void setLocation(AMapLocation location) {
        if (GeneralUtils.isNotNull(location.getLatitude()) && GeneralUtils.isNotNull(location.getLongitude())) {
            String lng = "";
            String lat = "";
            // Exactly 0 is not greater than 0, so it gets the "W" prefix, and an equator latitude
            // gets "S". The signed value is passed on to dblToLocation as is.
            if (location.getLongitude() > 0) {
                lng = "E " + GeneralUtils.dblToLocation(location.getLongitude());
            } else {
                lng = "W " + GeneralUtils.dblToLocation(location.getLongitude());
            }

            if (location.getLatitude() > 0) {
                lat = "N " + GeneralUtils.dblToLocation(location.getLatitude());
            } else {
                lat = "S " + GeneralUtils.dblToLocation(location.getLatitude());
            }

            mLngTv.setText(lng);
            mLatTv.setText(lat);
            mLngTv.setVisibility(VISIBLE);
            mLatTv.setVisibility(VISIBLE);
            // The date is taken from the device clock when the location arrives, not from the fix.
            // It is set only in this branch, so a location without coordinates leaves the previous
            // date in place.
            mDateTv.setText(GeneralUtils.formatTime(System.currentTimeMillis(), "dd-MM-yyyy"));
            if (GeneralUtils.isNotNull(location.getAltitude())) {
                // Formats the altitude with %s, so a double of 35.0 shows as "35.0m".
                mAltitudeTv.setText(String.format("%sm", location.getAltitude()));
                mAltitudeTv.setVisibility(VISIBLE);
            } else mAltitudeTv.setVisibility(INVISIBLE);
        } else {
            // Only the coordinate rows are hidden here. Altitude and date keep whatever an earlier
            // call set.
            mLngTv.setVisibility(GONE);
            mLatTv.setVisibility(GONE);
        }
    }

    public String getCity() {
        // Returns the city text even while the row is GONE, so it can hold a value from an earlier
        // call or from setCity.
        return mTravelCityTv.getText().toString();
    }

    public void setCity(String city) {
        // Changes only the text, not the visibility, so the city appears only if setWeather has
        // already made the row visible.
        mTravelCityTv.setText(city);
    }
}
