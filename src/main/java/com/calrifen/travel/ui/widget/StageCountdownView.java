/*
 * Shows a number of seconds as an HH:MM:SS countdown spread over six single-digit text views.
 * Every constructor runs init, which inflates the digit layout, looks up the six views and adds
 * the layout as a child, so setTime can be called right after construction. setTime splits the
 * seconds into hours, minutes and seconds and writes the tens and ones digit of each.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrifen.travel.R;

public class StageCountdownView extends LinearLayout{

    /**
     * One tens view and one ones view for each of hours, minutes and seconds; all are assigned in
     * init.
     */
    private TextView mHourTenTv,mHourBitTv,mMinTenTv,mMinBitTv,mSecTenTv,mSecBitTv;

    public StageCountdownView(Context context) {
        super(context);
        init();
    }

    public StageCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StageCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        //初始化root
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_stage_time, new RelativeLayout(getContext()),false);
        mHourTenTv = view.findViewById(R.id.mHourTenTv);
        mHourBitTv = view.findViewById(R.id.mHourBitTv);
        mMinTenTv = view.findViewById(R.id.mMinTenTv);
        mMinBitTv = view.findViewById(R.id.mMinBitTv);
        mSecTenTv = view.findViewById(R.id.mSecTenTv);
        mSecBitTv = view.findViewById(R.id.mSecBitTv);
        addView(view);
    }

    public void setTime(long second){
        long hours,hours_ten,hours_bit;
        long mins,mins_ten,mins_bit;
        long sections,sections_ten,sections_bit;

        // For 3725: hours 3725 / 3600 = 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5, shown as
        // 01:02:05.
        hours = second / 60 /60;
        mins = second / 60 % 60;
        sections = second % 60;

        if(hours < 10){
            hours_ten = 0;
            hours_bit = hours;
            mHourTenTv.setText(String.valueOf(hours_ten));
            mHourBitTv.setText(String.valueOf(hours_bit));
        }else{
            // Hours of 10 or more take the first two characters of the decimal string; for 123
            // hours the views show 1 and 2.
            hours_ten = Long.valueOf(String.valueOf(hours).substring(0,1));
            hours_bit = Long.valueOf(String.valueOf(hours).substring(1,2));
            mHourTenTv.setText(String.valueOf(hours_ten));
            mHourBitTv.setText(String.valueOf(hours_bit));
        }

        // Minutes come from % 60, so they stay within 0 to 59 and two characters always cover
        // them.
        if(mins > 9){
            mins_ten = Long.valueOf(String.valueOf(mins).substring(0,1));
            mins_bit = Long.valueOf(String.valueOf(mins).substring(1,2));
            mMinTenTv.setText(String.valueOf(mins_ten));
            mMinBitTv.setText(String.valueOf(mins_bit));
        }else{
            mins_ten = 0;
            mins_bit = mins;
            mMinTenTv.setText(String.valueOf(mins_ten));
            mMinBitTv.setText(String.valueOf(mins_bit));
        }

        // Seconds are also 0 to 59 for non-negative input, so single digits get a leading 0.
        if(sections > 9){
            sections_ten = Long.valueOf(String.valueOf(sections).substring(0,1));
            sections_bit = Long.valueOf(String.valueOf(sections).substring(1,2));
            mSecTenTv.setText(String.valueOf(sections_ten));
            mSecBitTv.setText(String.valueOf(sections_bit));
        }else{
            sections_ten = 0;
            sections_bit = sections;
            mSecTenTv.setText(String.valueOf(sections_ten));
            mSecBitTv.setText(String.valueOf(sections_bit));
        }
    }

}
