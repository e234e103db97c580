/*
 * Feeds a fixed two-entry list of camera modes, photo and video, to an AutoLocateHorizontalView.
 * Labels come from nameRes by position, and taps pass that position to an optional
 * OnItemClickListener. onViewSelected colors a label white when selected and gray otherwise.
 * getItemView returns the most recently inflated item view, as the IAutoLocateHorizontalView
 * interface requires.
 */
package com.calrifen.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.AutoLocateHorizontalView;

public class SwitchCameraAdapter extends RecyclerView.Adapter<SwitchCameraAdapter.SwitchViewHolder> implements AutoLocateHorizontalView.IAutoLocateHorizontalView {
    /**
     * Array order sets positions, 0 for photo and 1 for video, and its length is the item count.
     */
    private int[] nameRes = new int[]{R.string.travels_camera_photo, R.string.travels_camera_video};
    private Context mContext;
    /**
     * Overwritten by each onCreateViewHolder, so it holds the last inflated item view.
     */
    private View view;
    private OnItemClickListener mOnItemClickListener;

    public SwitchCameraAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public SwitchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_switch_camera, parent, false);
        return new SwitchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.mTextView.setText(mContext.getResources().getString(nameRes[position]));
        // A new listener is attached on every bind and reports the position captured at bind time,
        // hence the suppressed lint warning.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nameRes.length;
    }

    @Override
    public View getItemView() {
        return view;
    }

    @Override
    public void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int state) {
        // Selection state comes from the horizontal view; both branches set a color so recycled
        // holders don't keep a stale one.
        if (isSelected) {
            ((SwitchViewHolder)holder).mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            ((SwitchViewHolder)holder).mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_home_page_search));
        }
    }

    static class SwitchViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        SwitchViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.mTextView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Can be replaced at any time; taps read the field when they happen, and null makes them do
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
