/*
 * Drives a ViewPager-based publishing form. Page 0 edits a post's cover, video, title,
 * description, tags and link. Every later page edits one VR image, three photos with descriptions
 * and locations, and a voice clip. Each page is inflated fresh from the matching ProAdapterBean in
 * mList, and text watchers and tag handlers write edits straight back into those beans, so the
 * caller's list reflects the user's input. Taps that need the host (cover, video, image taps,
 * back, next) go out as numeric codes through OnChildClickListener, while deletions clear the bean
 * and call notifyDataSetChanged to rebuild the pages. Recording and playback run in RecordService,
 * started and stopped by intents, and its updates return as AudioEvent posts that reach
 * getAudioPath only between registerEventBus and unregisterEventBus.
 */
package com.calrifen.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JzvdStd;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.ProAdapterBean;
import com.calrifen.travel.bean.event.AudioEvent;
import com.calrifen.travel.service.RecordService;
import com.calrifen.travel.ui.activity.WebViewActivity;
import com.calrifen.travel.ui.widget.VoiceLineView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.GlideApp;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PermissionSetting;
import com.calrifen.travel.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself, so one onClick handles the simple taps of every page by
 * view id, reading the page index back from the R.id.tag_pro_adapter tag set on each view in
 * initView.
 */
public class PublishProAdapter extends PagerAdapter implements View.OnClickListener{

    /**
     * Log tag for the AudioEvent traces in getAudioPath.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Beans backing the pages, one per page, with index 0 as the post-level page. The adapter
     * keeps the list reference it was given and edits its beans in place.
     */
    private List<ProAdapterBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Countdown of pages still to be reported as POSITION_NONE after the last
     * notifyDataSetChanged; see getItemPosition.
     */
    private int mChildCount = 0;
    private OnChildClickListener mChildClickListener;
    /**
     * These four fields are set from page 0 each time that page is inflated and stay null until
     * then. showTagLayout, hideTagLayout and the public getters read them.
     */
    private RelativeLayout mAdapterEditTagLayout;
    private TagContainerLayout mAdapterTagLayout;//tag标签 -已选
    private LinearLayout mAdapterPublishTagLayout;//已选标签布局
    private TagContainerLayout mAdapterTagNormalLayout;//tag标签 - 普通待选
    /**
     * Confirmed link: set by the done button, cleared by cancel, shown by setLinkLayoutStatus and
     * opened by tapping mLinkLayout.
     */
    private String mLink;//跳转链接
    private RelativeLayout mAdapterEditLinkLayout;//跳转链接编辑页
    /**
     * The recording views below point at the page whose record button was pressed last, and the
     * playback views at the page whose playback started last; onAudioPause and getAudioPath update
     * these, not a specific page.
     */
    private ImageView mRadioImg;//录音控制图
    private Chronometer mRadioChronometer;//录音计时
    private VoiceLineView mVoiceLineView;//音频波形
    private TextView mRadioTv;//录音状态文字
    private ImageView mPlayAudioImg;//播放音频
    private Chronometer mChronometer;//播放计时
    /**
     * Page whose bean receives the audio path from the next path event; set each time a recording
     * starts.
     */
    private int mSelectedAudioPosition;//选中音频位置

    /**
     * One output file name per audio page, fixed at construction from the current time. Pages 1, 2
     * and 3 map to the first, second and third name, so re-recording on the same page reuses the
     * same name.
     */
    private String mAudioOneFileName = "audio_01"+System.currentTimeMillis()+".mp3";
    private String mAudioTwoFileName = "audio_02"+System.currentTimeMillis()+".mp3";
    private String mAudioThreeFileName = "audio_03"+System.currentTimeMillis()+".mp3";
    /**
     * Four-color sets passed per tag to TagContainerLayout.setTags: mColorNormal for plain tags,
     * mColorSelected for highlighted ones.
     */
    private int[] mColorNormal;
    private int[] mColorSelected;
    /**
     * Preset link; when non-empty, page 0 shows it pre-filled with editing disabled.
     */
    private String mArtLink;

    public PublishProAdapter(Context context, List<ProAdapterBean> list, String artLink){
        mList = list;
        mContext = context;
        mArtLink = artLink;
        mInflater = LayoutInflater.from(context);
        // Both sets use the same slot order; the third slot switches from black to white, and
        // every other slot from light gray to green.
        mColorNormal = new int[]{ContextCompat.getColor(context,R.color.gray_light_bg), ContextCompat.getColor(context,R.color.gray_light_bg), ContextCompat.getColor(context,R.color.black_normal), ContextCompat.getColor(context,R.color.gray_light_bg)};
        mColorSelected = new int[]{ContextCompat.getColor(context,R.color.green_normal), ContextCompat.getColor(context,R.color.green_normal), ContextCompat.getColor(context,R.color.white), ContextCompat.getColor(context,R.color.green_normal)};
    }

    /**
     * Arms the getItemPosition countdown with the current page count before the base class asks
     * the pager to refresh, so each live page is rebuilt from its bean.
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * ViewPager calls this for each live page after a data change. While the countdown is positive
     * each call decrements it and returns POSITION_NONE, making the pager destroy that page and
     * call instantiateItem again. With 3 beans, the first 3 calls return NONE and later calls fall
     * back to the base result, which is POSITION_UNCHANGED and would leave stale views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Page count equals bean count, so adding a bean adds a page once notifyDataSetChanged
        // runs.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the root view returned by instantiateItem.
        return view ==object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, final int position) {
        // A fresh view and holder are built on every call; nothing is reused between pages.
        View view = initView(container, position);
        // Index -1 appends the view, and -1 for width and height is MATCH_PARENT.
        container.addView(view, -1, -1);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The shared view fields are not cleared here, so after removal they can still refer to
        // this page's children.
        container.removeView((View)object);
    }

    /**
     * Inflates the form layout for page 0 or the media layout for any other page, binds a holder
     * to its children, fills them from the bean, then wires listeners. Filling happens before
     * addTextChange, so setText on restored values does not fire the watchers and write back into
     * the bean.
     */
    private View initView(ViewGroup viewGroup, final int position){
        ViewHolder holder = new ViewHolder();
        View view;
        if(position == 0){
            // attachToRoot is false; instantiateItem attaches the view itself.
            view = mInflater.inflate(R.layout.item_publish_pro_first,viewGroup,false);
            holder.mCoverImg = view.findViewById(R.id.mCoverImg);
            holder.mDelVideoImg = view.findViewById(R.id.mDelVideoImg);
            holder.mAddTagBgImg = view.findViewById(R.id.mAddTagBgImg);
            holder.mVideoLayout = view.findViewById(R.id.mVideoLayout);
            holder.mEditLinkLayout = view.findViewById(R.id.mEditLinkLayout);
            holder.mEditTagLayout = view.findViewById(R.id.mEditTagLayout);
            holder.mPublishTagLayout = view.findViewById(R.id.mPublishTagLayout);
            holder.mHistoryTagLayout = view.findViewById(R.id.mHistoryTagLayout);
            holder.mLinkLayout = view.findViewById(R.id.mLinkLayout);
            holder.mLinkTv = view.findViewById(R.id.mLinkTv);
            holder.mAddCoverTv = view.findViewById(R.id.mAddCoverTv);
            holder.mAddCoverEnTv = view.findViewById(R.id.mAddCoverEnTv);
            holder.mInputTagDoneTv = view.findViewById(R.id.mInputTagDoneTv);
            holder.mAddTagTv = view.findViewById(R.id.mAddTagTv);
            holder.mAddLinkTv = view.findViewById(R.id.mAddLinkTv);
            holder.mLinkCancelTv = view.findViewById(R.id.mLinkCancelTv);
            holder.mAddLinkDoneTv = view.findViewById(R.id.mAddLinkDoneTv);
            holder.mAddLinkCheckTv = view.findViewById(R.id.mAddLinkCheckTv);
            holder.mTitleEdit = view.findViewById(R.id.mTitleEdit);
            holder.mPostDescEdit = view.findViewById(R.id.mPostDescEdit);
            holder.mInputTagEdit = view.findViewById(R.id.mInputTagEdit);
            holder.mInputLinkEdit = view.findViewById(R.id.mInputLinkEdit);
            holder.mVideoPlayerStandard = view.findViewById(R.id.mVideoPlayerStandard);
            holder.mTagLayout = view.findViewById(R.id.mTagLayout);
            holder.mTagNormalLayout = view.findViewById(R.id.mTagNormalLayout);//普通标签
            holder.mTagHistoryLayout = view.findViewById(R.id.mTagHistoryLayout);//历史标签
            // Publishing page 0's tag and link views lets showTagLayout, hideTagLayout and the
            // getters reach them from outside this call.
            mAdapterEditTagLayout = holder.mEditTagLayout;
            mAdapterEditLinkLayout = holder.mEditLinkLayout;
            mAdapterTagLayout = holder.mTagLayout;
            mAdapterPublishTagLayout = holder.mPublishTagLayout;
            mAdapterTagNormalLayout = holder.mTagNormalLayout;
        }else{
            view = mInflater.inflate(R.layout.item_publish_pro,viewGroup,false);
            holder.mVRImage = view.findViewById(R.id.mVRImage);
            holder.mBackImg = view.findViewById(R.id.mBackImg);
            holder.mDelVRImg = view.findViewById(R.id.mDelVRImg);
            holder.mDelFirstImg = view.findViewById(R.id.mDelFirstImg);
            holder.mDelSecondImg = view.findViewById(R.id.mDelSecondImg);
            holder.mDelThirdImg = view.findViewById(R.id.mDelThirdImg);
            holder.mRadioImg = view.findViewById(R.id.mRadioImg);
            holder.mPlayRadioImg = view.findViewById(R.id.mPlayRadioImg);
            holder.mVRLocationTv = view.findViewById(R.id.mVRLocationTv);
            holder.mFirstLocationTv = view.findViewById(R.id.mFirstLocationTv);
            holder.mSecondLocationTv = view.findViewById(R.id.mSecondLocationTv);
            holder.mThirdLocationTv = view.findViewById(R.id.mThirdLocationTv);
            holder.mRadioTv = view.findViewById(R.id.mRadioTv);
            holder.mVRImgDescEdit = view.findViewById(R.id.mVRImgDescEdit);
            holder.mFirstImgDescEdit = view.findViewById(R.id.mFirstImgDescEdit);
            holder.mSecondImgDescEdit = view.findViewById(R.id.mSecondImgDescEdit);
            holder.mThirdImgDescEdit = view.findViewById(R.id.mThirdImgDescEdit);
            holder.mVoiceLineView = view.findViewById(R.id.mVoiceLineView);
            holder.mFirstImg = view.findViewById(R.id.mFirstImg);
            holder.mSecondImg = view.findViewById(R.id.mSecondImg);
            holder.mThirdImg = view.findViewById(R.id.mThirdImg);
            holder.mRadioChronometer = view.findViewById(R.id.mRadioChronometer);

            // The waveform stays hidden until a recording starts on this page.
            holder.mVoiceLineView.setVisibility(View.INVISIBLE);
        }
        // Both layouts contain mNextImg, so it is bound outside the branch.
        holder.mNextImg = view.findViewById(R.id.mNextImg);

        // A position past the end of the list returns the inflated view unfilled and without
        // listeners.
        if(mList != null && position < mList.size()){
            ProAdapterBean bean = mList.get(position);
            if(position == 0){
                if(GeneralUtils.isNotNull(mArtLink)){
                    // Set before the link watcher is added, so the check and done buttons keep
                    // their layout state. The cancel button is relabelled with the clear string.
                    holder.mInputLinkEdit.setText(mArtLink);
                    holder.mInputLinkEdit.setEnabled(false);
                    holder.mLinkCancelTv.setText(mContext.getResources().getString(R.string.publish_edit_input_clear));
                }

                //封面图
                if(bean.getCover() != null && GeneralUtils.isNotNull(bean.getCover().getPath())){
                    // The add-cover prompts show only while the bean has no cover path.
                    GlideApp.with(mContext).load(bean.getCover().getPath()).into(holder.mCoverImg);
                    holder.mAddCoverTv.setVisibility(View.GONE);
                    holder.mAddCoverEnTv.setVisibility(View.GONE);
                }else{
                    holder.mAddCoverTv.setVisibility(View.VISIBLE);
                    holder.mAddCoverEnTv.setVisibility(View.VISIBLE);
                }
                //视频
                if(bean.getVideo() != null && GeneralUtils.isNotNull(bean.getVideo().getPath())){
                    // The player is shown only when a video path exists; the same path is given to
                    // Glide to fill the player's thumbnail.
                    holder.mVideoPlayerStandard.setVisibility(View.VISIBLE);
                    holder.mVideoPlayerStandard.setUp(bean.getVideo().getPath(), "");

                    GlideApp.with(mContext).load(bean.getVideo().getPath()).into(holder.mVideoPlayerStandard.thumbImageView);
                }else{
                    holder.mVideoPlayerStandard.setVisibility(View.GONE);
                }
                //已选标签
                if(GeneralUtils.isNotNull(bean.getTags())){
                    // setTags replaces the container's contents with the bean's list, and the row
                    // is hidden when there are none.
                    holder.mPublishTagLayout.setVisibility(View.VISIBLE);
                    holder.mTagLayout.setTags(bean.getTags());
                }else{
                    holder.mPublishTagLayout.setVisibility(View.GONE);
                }
                //历史标签
                if(GeneralUtils.isNotNull(bean.getHistoryTags())){
                    // History tags follow the same rule in their own row.
                    holder.mHistoryTagLayout.setVisibility(View.VISIBLE);
                    holder.mTagHistoryLayout.setTags(bean.getHistoryTags());
                }else{
                    holder.mHistoryTagLayout.setVisibility(View.GONE);
                }
                //普通待选标签
                if(GeneralUtils.isNotNull(bean.getNormalTags())){
                    // Normal tags are loaded with default colors, so a highlight from before a
                    // rebuild is not restored.
                    holder.mTagNormalLayout.setTags(bean.getNormalTags());
                }

                //标题
                if(GeneralUtils.isNotNull(bean.getTitle())){
                    holder.mTitleEdit.setText(bean.getTitle());
                }
                //描述
                if(GeneralUtils.isNotNull(bean.getPostDesc())){
                    holder.mPostDescEdit.setText(bean.getPostDesc());
                }


                // Each clickable carries its page index under R.id.tag_pro_adapter, which onClick
                // reads back.
                holder.mVideoLayout.setOnClickListener(this);
                holder.mVideoLayout.setTag(R.id.tag_pro_adapter, position);
                holder.mCoverImg.setOnClickListener(this);
                holder.mCoverImg.setTag(R.id.tag_pro_adapter, position);
                holder.mDelVideoImg.setOnClickListener(this);
                holder.mDelVideoImg.setTag(R.id.tag_pro_adapter, position);

                // initTagListener, called just below, gives these two views their own listeners,
                // which replace this one, so onClick never sees taps on them.
                holder.mAddTagTv.setOnClickListener(this);
                holder.mAddTagTv.setTag(R.id.tag_pro_adapter, position);
                holder.mAddLinkTv.setOnClickListener(this);
                holder.mAddLinkTv.setTag(R.id.tag_pro_adapter, position);


                //标签编辑
                initTagListener(holder);

                addTextChange(position,holder);
            }else{
                //VR图片
                if(bean.getVRImage() != null && GeneralUtils.isNotNull(bean.getVRImage().getPath())){
                    // The VR image is center-cropped and then rounded with zero margin; the three
                    // photos below use the line size as the margin.
                    GlideApp.with(mContext).load(bean.getVRImage().getPath()).transform(new MultiTransformation(
                            new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),0))).into(holder.mVRImage);
                }
                //第一张图片
                if(bean.getFirstImg() != null && GeneralUtils.isNotNull(bean.getFirstImg().getPath())){
                    GlideApp.with(mContext).load(bean.getFirstImg().getPath()).transform(new MultiTransformation(
                            new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                            mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))).into(holder.mFirstImg);
                }
                //第二张图片
                if(bean.getSecondImg() != null && GeneralUtils.isNotNull(bean.getSecondImg().getPath())){
                    GlideApp.with(mContext).load(bean.getSecondImg().getPath()).transform(new MultiTransformation(
                            new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                            mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))).into(holder.mSecondImg);
                }
                //第三张图片
                if(bean.getThirdImg() != null && GeneralUtils.isNotNull(bean.getThirdImg().getPath())){
                    GlideApp.with(mContext).load(bean.getThirdImg().getPath()).transform(new MultiTransformation(
                            new CenterCrop(),new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.base_radius_5dp),
                            mContext.getResources().getDimensionPixelSize(R.dimen.base_line_size)))).into(holder.mThirdImg);
                }

                // Descriptions and locations are set only when present; an empty value leaves the
                // layout's default text or hint.
                if(GeneralUtils.isNotNull(bean.getVrImgDesc())){
                    holder.mVRImgDescEdit.setText(bean.getVrImgDesc());
                }
                if(GeneralUtils.isNotNull(bean.getFirstImgDesc())){
                    holder.mFirstImgDescEdit.setText(bean.getFirstImgDesc());
                }
                if(GeneralUtils.isNotNull(bean.getSecondImgDesc())){
                    holder.mSecondImgDescEdit.setText(bean.getSecondImgDesc());
                }
                if(GeneralUtils.isNotNull(bean.getThirdImgDesc())){
                    holder.mThirdImgDescEdit.setText(bean.getThirdImgDesc());
                }

                if(GeneralUtils.isNotNull(bean.getVRLocation())){
                    holder.mVRLocationTv.setText(bean.getVRLocation());
                }
                if(GeneralUtils.isNotNull(bean.getFirstLocation())){
                    holder.mFirstLocationTv.setText(bean.getFirstLocation());
                }
                if(GeneralUtils.isNotNull(bean.getSecondLocation())){
                    holder.mSecondLocationTv.setText(bean.getSecondLocation());
                }
                if(GeneralUtils.isNotNull(bean.getThirdLocation())){
                    holder.mThirdLocationTv.setText(bean.getThirdLocation());
                }

                holder.mFirstImg.setOnClickListener(this);
                holder.mFirstImg.setTag(R.id.tag_pro_adapter, position);
                holder.mSecondImg.setOnClickListener(this);
                holder.mSecondImg.setTag(R.id.tag_pro_adapter, position);
                holder.mThirdImg.setOnClickListener(this);
                holder.mThirdImg.setTag(R.id.tag_pro_adapter, position);

                holder.mVRImage.setOnClickListener(this);
                holder.mVRImage.setTag(R.id.tag_pro_adapter, position);
                holder.mBackImg.setOnClickListener(this);
                holder.mBackImg.setTag(R.id.tag_pro_adapter, position);
                holder.mDelVRImg.setOnClickListener(this);
                holder.mDelVRImg.setTag(R.id.tag_pro_adapter, position);
                holder.mDelFirstImg.setOnClickListener(this);
                holder.mDelFirstImg.setTag(R.id.tag_pro_adapter, position);
                holder.mDelSecondImg.setOnClickListener(this);
                holder.mDelSecondImg.setTag(R.id.tag_pro_adapter, position);
                holder.mDelThirdImg.setOnClickListener(this);
                holder.mDelThirdImg.setTag(R.id.tag_pro_adapter, position);

                //语音录制
                initAudio(holder, position);

                // Watchers are attached last, after the descriptions above are restored.
                addTextChange(position,holder);
            }
            // The next arrow is hidden on the last page only; with 4 beans it is invisible on page
            // 3.
            if(position == mList.size() - 1){
                holder.mNextImg.setVisibility(View.INVISIBLE);
            }else{
                holder.mNextImg.setVisibility(View.VISIBLE);
            }

            holder.mNextImg.setOnClickListener(this);
            holder.mNextImg.setTag(R.id.tag_pro_adapter, position);
        }

        return view;
    }

    //发布 - 语音
    private void initAudio(final ViewHolder holder, final int position) {
        // Each press asks for the microphone and storage groups; only a grant reaches
        // startRecording. A permanent denial opens the settings prompt, and any other denial shows
        // a toast.
        holder.mRadioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured before the permission request, so onAudioPause can reset this button
                // even when permission is refused.
                mRadioImg = holder.mRadioImg;

                AndPermission.with(mContext)
                        .permission(Permission.Group.MICROPHONE,Permission.Group.STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                startRecording(holder, position);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                    new PermissionSetting(mContext).showSetting(permissions);
                                } else {
                                    ToastUtil.makeText(mContext.getResources().getString(R.string.permission_record_tips));
                                }
                            }
                        }).start();
            }
        });

        // Nothing happens until the bean has an audio path. The button's selected state is the
        // toggle: selecting stops RecordService so any running session ends, then starts it with
        // PLAY_RECORD and the path. Deselecting just stops the service.
        holder.mPlayRadioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GeneralUtils.isNotNull(mList.get(position).getAudioPath())){
                    Intent intent = new Intent(mContext, RecordService.class);
                    holder.mPlayRadioImg.setSelected(!holder.mPlayRadioImg.isSelected());
                    if(holder.mPlayRadioImg.isSelected()){
                        mContext.stopService(intent);
                        mContext.startService(intent.putExtra("start_type", RecordService.PLAY_RECORD).putExtra("audio_path", mList.get(position).getAudioPath()));
                        // The recording timer doubles as the playback timer; these fields direct
                        // stop and progress events to this page.
                        mPlayAudioImg = holder.mPlayRadioImg;
                        mChronometer = holder.mRadioChronometer;
                    }else {
                        mContext.stopService(intent);
                    }
                }
            }
        });
    }
    //注册EventBus
    public void registerEventBus(){
        // Must be paired with unregisterEventBus; getAudioPath receives events only while
        // registered. Both skip when there is no context, so the calls stay balanced.
        if(mContext != null) {
            EventBus.getDefault().register(this);
        }
    }
    //注销EventBus
    public void unregisterEventBus(){
        if(mContext != null) {
            EventBus.getDefault().unregister(this);
        }
    }
    //开始录音
    private void startRecording(ViewHolder holder, int position) {
        // Toggles the record button: a press while idle starts a recording, a press while
        // recording stops it. Starting resets the timer base to now so it counts from zero, points
        // the shared views at this page for decibel updates, and records which bean gets the
        // resulting path.
        holder.mRadioImg.setSelected(!holder.mRadioImg.isSelected());
        if(holder.mRadioImg.isSelected()){
            holder.mRadioImg.setSelected(true);
            holder.mRadioChronometer.setBase(SystemClock.elapsedRealtime());
            holder.mRadioChronometer.start();
            holder.mVoiceLineView.setVisibility(View.VISIBLE);
            mVoiceLineView = holder.mVoiceLineView;
            mRadioChronometer = holder.mRadioChronometer;
            mRadioTv = holder.mRadioTv;
            holder.mRadioTv.setText(mContext.getResources().getText(R.string.publish_pro_radio_done));

            Intent intent = new Intent(mContext,RecordService.class);
            // Stopping first ends any recording or playback already running before the new
            // recording starts.
            mContext.stopService(intent);
            intent.putExtra("start_type", RecordService.START_RECORDING);
            mSelectedAudioPosition = position;
            // Pages 1, 2 and 3 each pick their own file name; any other page adds no file name
            // extra.
            switch (position){
                case 1:
                    intent.putExtra("audioFileName",mAudioOneFileName);
                    break;
                case 2:
                    intent.putExtra("audioFileName",mAudioTwoFileName);
                    break;
                case 3:
                    intent.putExtra("audioFileName",mAudioThreeFileName);
                    break;
            }
            // start_type is written again here with the same value.
            mContext.startService(intent.putExtra("start_type", RecordService.START_RECORDING));
        }else{
            // Stopping resets the timer text, hides the waveform, shows the record-again label and
            // stops the service.
            holder.mRadioImg.setSelected(false);
            holder.mRadioChronometer.stop();
            holder.mRadioChronometer.setText(mContext.getResources().getText(R.string.publish_edit_radio_time));
            holder.mVoiceLineView.setVisibility(View.INVISIBLE);
            holder.mRadioTv.setText(mContext.getResources().getText(R.string.publish_pro_radio_again));
            mContext.stopService(new Intent(mContext, RecordService.class));
        }
    }

    //标签布局长按监听 初始化
    private void initTagListener(final ViewHolder holder) {
        //已选标签监听
        holder.mTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            // Plain taps on selected tags do nothing; only a long press removes one.
            @Override
            public void onTagClick(int position, String text) {
            }

            //长按删除选中的item
            @Override
            public void onTagLongClick(int position, String text) {
                // After removeTag, the index now points at the tag that moved into the removed
                // slot, so the removed text is the one checked below.
                holder.mTagLayout.removeTag(position);
                // A removed normal tag loses its highlight by clearing every normal highlight;
                // setTagViewClickColor highlights only one normal tag, so no other highlight is
                // lost.
                if(holder.mTagNormalLayout.getTags().contains(text)){
                    setTagViewNormalColor(holder.mTagNormalLayout);//清除普通tag点击色 - 删除tag时
                }

                // The bean and the history highlights are synced to the remaining tags, and
                // showTagLayout hides the row once none remain.
                mList.get(0).setTags(holder.mTagLayout.getTags());
                setTagViewSelectedColor(holder.mTagLayout.getTags(),holder.mTagHistoryLayout);
                showTagLayout();//显示标签布局
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });

        //普通标签选择监听
        holder.mTagNormalLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // A normal tag acts as a single choice. Tapping one already selected removes it.
                // Otherwise it is highlighted, any other normal tag in the selection is dropped,
                // and it is appended: selected [A, N1] with normal [N1, N2], tapping N2 gives [A,
                // N2]. The limit of six is checked before the drop, so with six selected every tap
                // only shows the toast, even a removal.
                if(holder.mTagLayout.getTags().size() < 6){
                    for(int i = 0; i < holder.mTagLayout.getTags().size(); i++){
                        if(holder.mTagLayout.getTagText(i).equals(text)){
                            holder.mTagLayout.removeTag(i);//删除已选标签tag - 已选和可选标签重复时
                            mList.get(0).setTags(holder.mTagLayout.getTags());
                            setTagViewNormalColor(holder.mTagNormalLayout);//清除普通tag点击色
                            showTagLayout();//显示标签布局
                            return;
                        }
                    }
                        setTagViewClickColor(position,holder.mTagNormalLayout);//改变某个普通tag点击色
                        for(int i = 0; i < holder.mTagLayout.getTags().size(); i++){
                            String tagText = holder.mTagLayout.getTagText(i);
                            if(holder.mTagNormalLayout.getTags().contains(tagText)){//删除已选标签tag - 已选和可选标签重复时
                                holder.mTagLayout.removeTag(i);
                                // Step back so the tag that shifted into slot i is checked too.
                                i--;
                            }
                        }
                        List<String> tags = holder.mTagLayout.getTags();
                        tags.add(text);
                        // setTags applies the appended list, so the new tag is drawn last.
                        holder.mTagLayout.setTags(tags);//设置已选tag
                        mList.get(0).setTags(holder.mTagLayout.getTags());
                        showTagLayout();//显示标签布局
                        hideTagEditLayout(holder);//隐藏输入框布局
                }else{
                    ToastUtil.makeText(mContext.getString(R.string.publish_edit_tag_max_tips));
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        //历史标签选择监听
        holder.mTagHistoryLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // History tags toggle independently of each other. A tap removes the tag if
                // selected, otherwise appends it. setTagViewSelectedColor then highlights every
                // history tag found in the selection. The same six-tag limit applies.
                if(holder.mTagLayout.getTags().size() < 6){
                    for(int i = 0; i < holder.mTagLayout.getTags().size(); i++){
                        if(holder.mTagLayout.getTagText(i).equals(text)){
                            holder.mTagLayout.removeTag(i);//删除已选标签tag - 已选和可选标签重复时
                            mList.get(0).setTags(holder.mTagLayout.getTags());
                            setTagViewSelectedColor(holder.mTagLayout.getTags(),holder.mTagHistoryLayout);//清除历史tag点击色
                            showTagLayout();//显示标签布局
                            return;
                        }
                    }
                        List<String> tags = holder.mTagLayout.getTags();
                        tags.add(text);
                        holder.mTagLayout.setTags(tags);//设置已选tag
                        mList.get(0).setTags(holder.mTagLayout.getTags());

                        setTagViewSelectedColor(holder.mTagLayout.getTags(),holder.mTagHistoryLayout);//刷新历史tag为已选
                        hideTagEditLayout(holder);//隐藏输入框布局
                }else{
                    ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_tag_max_tips));
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
        //添加标签点击键盘完成
        holder.mInputTagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's done action adds the tag; returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addTag(holder);
                    return true;
                }
                return false;

            }
        });
        //完成添加标签
        holder.mInputTagDoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag(holder);
            }
        });
        //显示添加标签布局
        holder.mAddTagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the tag editor hides the selected-tag row until hideTagEditLayout brings
                // it back through showTagLayout.
                holder.mEditTagLayout.setVisibility(View.VISIBLE);
                holder.mPublishTagLayout.setVisibility(View.GONE);
                showSoftKeyboard(holder.mInputTagEdit);
            }
        });

        //显示添加链接布局
        holder.mAddLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link editor opens only when VSApplication.isVipUser() is true; otherwise a
                // fixed web page opens in WebViewActivity.
                if(VSApplication.isVipUser()){
                    holder.mEditLinkLayout.setVisibility(View.VISIBLE);
                    showSoftKeyboard(holder.mInputLinkEdit);
                }else{
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("link","http://vip.example/introduce"));
                }

            }
        });

        //取消编辑链接
        holder.mLinkCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the confirmed link and the typed text, puts the check button
                // back in place of done, and hides the link row through setLinkLayoutStatus.
                mLink = "";
                holder.mEditLinkLayout.setVisibility(View.GONE);
                holder.mAddLinkCheckTv.setVisibility(View.VISIBLE);
                holder.mAddLinkDoneTv.setVisibility(View.GONE);
                holder.mInputLinkEdit.setText("");
                hideSoftKeyboard(holder.mEditLinkLayout);
                setLinkLayoutStatus(holder);
            }
        });

        //浏览链接
        holder.mLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the confirmed link, not whatever is currently typed.
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("link",mLink));
            }
        });

        //完成添加链接
        holder.mAddLinkDoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done saves the normalized input as the confirmed link. It is visible only after
                // a successful check.
                mLink = getInputLink(holder);
                setLinkLayoutStatus(holder);
            }
        });

        //检测输入链接
        holder.mAddLinkCheckTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check opens the normalized input in WebViewActivity and then swaps itself
                // for done, so a link is viewed before it can be saved. Any later edit swaps them
                // back through the link watcher.
                if(holder.mInputLinkEdit.getText().toString().isEmpty()){
                    ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_input_link_hint));
                }else{
                    mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("link",getInputLink(holder)));
                    holder.mAddLinkCheckTv.setVisibility(View.GONE);
                    holder.mAddLinkDoneTv.setVisibility(View.VISIBLE);
                }

            }
        });


        //隐藏编辑标签布局
        holder.mAddTagBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the editor's background closes it without adding the typed tag.
                hideTagEditLayout(holder);
            }
        });

    }

    //链接首位自动加上https
    private String getInputLink(final ViewHolder holder) {
        String inputLink = holder.mInputLinkEdit.getText().toString();
        if(inputLink.startsWith("http")){
            return inputLink;
        }else{
            return "https://"+inputLink;
        }
    }

    //输入框内容监听
    private void addTextChange(final int position, final ViewHolder holder) {
        // Watchers write to the bean at the position captured when the page was built. On page 0
        // they also recolor the tag done button and reset the link buttons.
        if(position == 0){
            //标题 输入框内容发生变化时
            holder.mTitleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setTitle(s.toString());
                }
            });
            //描述 输入框内容发生变化时
            holder.mPostDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setPostDesc(s.toString());
                }
            });

            //输入框输入标签 - 内容监听
            holder.mInputTagEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s != null && GeneralUtils.isNotNull(s.toString())){
                        // Green marks a non-empty tag ready to add; black otherwise.
                        holder.mInputTagDoneTv.setTextColor(ContextCompat.getColor(mContext,R.color.green_normal));
                    }else{
                        holder.mInputTagDoneTv.setTextColor(ContextCompat.getColor(mContext,R.color.black_normal));
                    }
                }
            });
            //输入框输入链接
            holder.mInputLinkEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Any edit invalidates an earlier check, so done stays hidden until the link
                    // is checked again.
                    holder.mAddLinkCheckTv.setVisibility(View.VISIBLE);
                    holder.mAddLinkDoneTv.setVisibility(View.GONE);
                }
            });
        }else{
            //VR视图描述 输入框内容发生变化时
            holder.mVRImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each photo description is mirrored into the page's bean on every change.
                    mList.get(position).setVrImgDesc(s.toString());
                }
            });
            //第一张图描述 输入框内容发生变化时
            holder.mFirstImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setFirstImgDesc(s.toString());
                }
            });
            //第二张图描述 输入框内容发生变化时
            holder.mSecondImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setSecondImgDesc(s.toString());
                }
            });
            //第三张图描述 输入框内容发生变化时
            holder.mThirdImgDescEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setThirdImgDesc(s.toString());
                }
            });
        }


    }

    /**
     * 添加一个用户标签到 已选标签布局
     */
    private void addTag(final ViewHolder holder) {
        // Adds the typed tag while fewer than six are selected. Empty input, and input whose
        // GeneralUtils.length exceeds 12, are refused with a toast. At six tags the typed text
        // stays in the box.
        if(holder.mTagLayout.getTags().size() < 6){
            String tag = holder.mInputTagEdit.getText().toString();
            if(GeneralUtils.isNull(tag)){
                ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_input_tag_please));
                return;
            }else if(GeneralUtils.length(tag) > 12){
                ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_tag_too_long));
                return;
            }
            holder.mTagLayout.addTag(tag);
            // Clearing the box also turns the done button back to black through its watcher.
            holder.mInputTagEdit.setText("");
            // Tags always belong to bean 0, the post page.
            mList.get(0).setTags(holder.mTagLayout.getTags());
            hideTagEditLayout(holder);//隐藏添加标签布局 收起键盘
        }else{
            ToastUtil.makeText(mContext.getResources().getString(R.string.publish_edit_tag_max_tips));
        }
    }
    /**
     * 隐藏标签编辑布局
     */
    private void hideTagEditLayout(final ViewHolder holder) {
        // Closes the editor, reapplies the selected-row visibility and hides the keyboard by way
        // of the editor's window.
        holder.mEditTagLayout.setVisibility(View.GONE);
        showTagLayout();//显示标签布局
        hideSoftKeyboard(holder.mEditTagLayout);//隐藏键盘
    }

    private void showTagLayout() {
        // Shows the selected-tag row only when page 0's container has tags. When empty it also
        // clears normal highlights so no stale choice stays lit. Reads the shared fields, so page
        // 0 must have been built.
        if(mAdapterTagLayout != null && GeneralUtils.isNotNull(mAdapterTagLayout.getTags())){
            mAdapterPublishTagLayout.setVisibility(View.VISIBLE);
        }else{
            mAdapterPublishTagLayout.setVisibility(View.GONE);
            setTagViewNormalColor(mAdapterTagNormalLayout);//清除普通tag点击色 - 删除所有标签时
        }
    }
    //修改某个普通tag点击色
    private void setTagViewClickColor(int position,final TagContainerLayout tagLayout){

        // One color set per tag, selected at position and normal elsewhere, then the same texts
        // are reapplied with them. 3 tags and position 1 give normal, selected, normal.
        List<int[]> subList = new ArrayList<>();
        for(int i = 0; i < tagLayout.getTags().size(); i++){
            if(i != position){
                subList.add(mColorNormal);
            }else{
                subList.add(mColorSelected);
            }
        }
        tagLayout.setTags(tagLayout.getTags(), subList);
    }
    //修改已选历史tag点击色
    private void setTagViewSelectedColor(final List<String> list,final TagContainerLayout tagLayout){

        // Highlights each tag whose text appears in list, matched as exact strings.
        List<int[]> subList = new ArrayList<>();
        for(int i = 0; i < tagLayout.getTags().size(); i++){
            if(list.contains(tagLayout.getTagText(i))){//已选的历史tag设为点击色
                subList.add(mColorSelected);
            }else{
                subList.add(mColorNormal);
            }
        }
        tagLayout.setTags(tagLayout.getTags(), subList);
    }
    //清除普通tag点击色
    private void setTagViewNormalColor(final TagContainerLayout tagLayout){
        // tagLayout is null when this runs before page 0 has been built.
        if(tagLayout != null){
            List<int[]> subList = new ArrayList<>();
            for(int i = 0; i < tagLayout.getTags().size(); i++){
                subList.add(mColorNormal);
            }
            tagLayout.setTags(tagLayout.getTags(), subList);
        }
    }

    //获取焦点
    private void showSoftKeyboard(EditText pressNameEdit) {
        // Focus is enabled and requested first because showSoftInput acts on the focused view.
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        pressNameEdit.setFocusable(true);
        pressNameEdit.setFocusableInTouchMode(true);
        pressNameEdit.requestFocus();
        pressNameEdit.findFocus();
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(null != imm){
            imm.showSoftInput(pressNameEdit, InputMethodManager.SHOW_FORCED);
        }
    }
    //隐藏虚拟键盘
    private void hideSoftKeyboard(View view) {
        // Only the view's window token is used, so any view attached to the window works; flag 0
        // requests no special hide behavior.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void setLinkLayoutStatus(ViewHolder holder) {
        // Shows the confirmed link as text when it is set, and in both cases closes the link
        // editor and the keyboard.
        if(GeneralUtils.isNotNull(mLink)){
            holder.mLinkLayout.setVisibility(View.VISIBLE);
            holder.mLinkTv.setText(mLink);
        }else{
            holder.mLinkLayout.setVisibility(View.GONE);
        }
        holder.mEditLinkLayout.setVisibility(View.GONE);
        hideSoftKeyboard(holder.mEditLinkLayout);//隐藏键盘
    }

    /**
     * Child views of one page. Only the fields for that page's layout are bound: page-0 fields
     * stay null on media pages and the reverse, with mNextImg bound on both.
     */
    private class ViewHolder{

        private JzvdStd mVideoPlayerStandard;
        private RelativeLayout mVideoLayout;
        private ImageView mCoverImg;
        private ImageView mDelVideoImg;
        private TextView mAddCoverTv;
        private TextView mAddCoverEnTv;
        private EditText mTitleEdit;
        private EditText mPostDescEdit;
        private Chronometer mRadioChronometer;
        private ImageView mRadioImg;

        private TagContainerLayout mTagLayout;
        private TagContainerLayout mTagNormalLayout;
        private TagContainerLayout mTagHistoryLayout;
        private EditText mInputTagEdit;
        private TextView mAddTagTv;
        private TextView mInputTagDoneTv;
        private LinearLayout mPublishTagLayout;
        private LinearLayout mHistoryTagLayout;
        private RelativeLayout mEditTagLayout;
        private ImageView mAddTagBgImg;

        private LinearLayout mLinkLayout;
        private RelativeLayout mEditLinkLayout;
        private TextView mAddLinkTv;
        private TextView mLinkCancelTv;
        private TextView mAddLinkDoneTv;
        private TextView mAddLinkCheckTv;
        private EditText mInputLinkEdit;
        private TextView mLinkTv;

        private TextView mVRLocationTv;
        private TextView mFirstLocationTv;
        private TextView mSecondLocationTv;
        private TextView mThirdLocationTv;
        private EditText mVRImgDescEdit;
        private EditText mFirstImgDescEdit;
        private EditText mSecondImgDescEdit;
        private EditText mThirdImgDescEdit;

        private ImageView mVRImage;
        private VoiceLineView mVoiceLineView;
        private ImageView mBackImg;
        private TextView mRadioTv;//录音状态文字
        private ImageView mPlayRadioImg;// 音频播放按钮
        private ImageView mFirstImg;
        private ImageView mSecondImg;
        private ImageView mThirdImg;
        private ImageView mDelVRImg;
        private ImageView mDelFirstImg;
        private ImageView mDelSecondImg;
        private ImageView mDelThirdImg;
        private ImageView mNextImg;
    }

    /**
     * Page 0's tag editor, or null before page 0 has been built.
     */
    public View getAddTagLayout(){
        return mAdapterEditTagLayout;
    }

    /**
     * Page 0's link editor, or null before page 0 has been built.
     */
    public View getAddLinkLayout(){
        return mAdapterEditLinkLayout;
    }
    //隐藏添加标签layout
    public void hideTagLayout(){
        // Uses the shared editor field directly, so page 0 must exist before this is called.
        mAdapterEditTagLayout.setVisibility(View.GONE);
        showTagLayout();//显示标签布局
    }
    //Audio播放暂停
    public void onAudioPause(){
        // Resets whichever recording and playback views were used last. It does not stop
        // RecordService; callers stop it separately.
        if(mChronometer != null){
            mChronometer.stop();
        }
        if(mPlayAudioImg != null){
            mPlayAudioImg.setSelected(false);
        }
        if(mRadioImg != null){
            mRadioImg.setSelected(false);
        }
        if(mRadioChronometer != null){
            mRadioChronometer.stop();
        }
        if(mVoiceLineView != null){
            mVoiceLineView.setVisibility(View.INVISIBLE);
        }
        if(mRadioTv != null){
            mRadioTv.setText(mContext.getResources().getText(R.string.publish_pro_radio_again));
        }
    }

    @Override
    public void onClick(View view) {
        int position;
        // Taps that need the host send onChildClick(position, code): 98 next, 99 back, 100 cover,
        // 101 VR image, 102 video, 103 to 105 the three photos. Back and next also stop
        // RecordService and reset the audio views, but only when a listener is set.
        switch (view.getId()){
            case R.id.mBackImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 99);
                    mContext.stopService(new Intent(mContext, RecordService.class));
                    onAudioPause();
                }
                break;
            case R.id.mNextImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 98);
                    mContext.stopService(new Intent(mContext, RecordService.class));
                    onAudioPause();
                }
                break;
            case R.id.mVRImage:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 101);
                }
                break;
            case R.id.mFirstImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 103);
                }
                break;
            case R.id.mSecondImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 104);
                }
                break;
            case R.id.mThirdImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 105);
                }
                break;
            case R.id.mVideoLayout:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 102);
                }
                break;
            case R.id.mCoverImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                if(mChildClickListener != null){
                    mChildClickListener.onChildClick(position, 100);
                }
                break;
            case R.id.mDelVideoImg:
                // The video belongs to bean 0 whatever page was tapped. Each delete clears the
                // bean and then rebuilds every page through notifyDataSetChanged.
                mList.get(0).setVideo(null);
                notifyDataSetChanged();
                break;
            case R.id.mDelVRImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                // Removing an image also blanks its location text.
                mList.get(position).setVRImage(null);
                mList.get(position).setVRLocation("");
                notifyDataSetChanged();
                break;
            case R.id.mDelFirstImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                mList.get(position).setFirstImg(null);
                mList.get(position).setFirstLocation("");
                notifyDataSetChanged();
                break;
            case R.id.mDelSecondImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                mList.get(position).setSecondImg(null);
                mList.get(position).setSecondLocation("");
                notifyDataSetChanged();
                break;
            case R.id.mDelThirdImg:
                position = (int) view.getTag(R.id.tag_pro_adapter);
                mList.get(position).setThirdImg(null);
                mList.get(position).setThirdLocation("");
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Delivered on the main thread, so views can be changed directly. Each branch compares the
     * event type with the matching getter on the event itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent audioEvent){
        //服务传来音频路径
        if(audioEvent.getEventType() == audioEvent.getTypePath()){
            LogUtils.show(TAG,"getPath : "+audioEvent.getAudioPath());
            // Stored in the bean of the page that last started recording.
            mList.get(mSelectedAudioPosition).setAudioPath(audioEvent.getAudioPath());
        }else if(audioEvent.getEventType() == audioEvent.getTypeStop()){
            //播放结束
            LogUtils.show(TAG,"stop play audio");
            if(mPlayAudioImg != null){
                // Playback has ended, so the play button returns to its unselected state.
                mPlayAudioImg.setSelected(false);
            }
        }else if(audioEvent.getEventType() == audioEvent.getTypeProgress()){
            //播放进度更新
            LogUtils.show(TAG,"set progress : "+audioEvent.getProgress() + " " + audioEvent.getProgressTime());

            if(mChronometer != null){
                // Progress text goes to the timer of the page that last started playback.
                mChronometer.setText(audioEvent.getProgressTime());
            }

        }else if(audioEvent.getEventType() == audioEvent.getTypeDecibelProgress()){
            //录制分贝大小
            LogUtils.show(TAG,"set Decibel : "+audioEvent.getDecibel());
            if(mVoiceLineView != null){
                // Decibel updates drive the waveform of the page that last started recording.
                mVoiceLineView.setVolume(audioEvent.getDecibel());
            }
        }
    }


    //回调监听
    public interface OnChildClickListener{
        /**
         * type is one of the codes listed in onClick; position is the page index the tapped view
         * was built for.
         */
        void onChildClick(int position, int type);
    }
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        // Only one listener is kept: a new call replaces the old one, and null stops forwarding.
        mChildClickListener = onChildClickListener;
    }

}
