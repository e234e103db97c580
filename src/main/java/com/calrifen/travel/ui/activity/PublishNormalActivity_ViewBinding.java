/*
 * Binds a publish screen's views to the fields of a PublishNormalActivity. The constructor looks
 * up each view by id under one root view, stores it in the activity's field, and gives 21 of them
 * a debounced click listener that always calls the activity's onViewClicked. Each clickable view
 * is also kept in a private field of this object, because 9 of them have no field on the activity
 * and unbind still has to reach them. unbind must run after the constructor and only once: it
 * clears the activity's fields and detaches every listener, so clicks stop reaching onViewClicked.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.SwitchButton;
import com.calrifen.travel.ui.widget.VoiceLineView;

/**
 * Holds the activity being bound plus one reference per clickable view; it is the handle the
 * caller keeps so it can later call unbind.
 */
public class PublishNormalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; unbind checks it for null to refuse a second
   * call.
   */
  private PublishNormalActivity target;

  /**
   * Each view field below holds a clickable view only so unbind can remove its listener; none of
   * them is read anywhere else.
   */
  private View view7f0902ff;

  private View view7f0900ff;

  private View view7f09032d;

  private View view7f090423;

  private View view7f090428;

  private View view7f0903e2;

  private View view7f090225;

  private View view7f090429;

  private View view7f090368;

  private View view7f0904aa;

  private View view7f0900fa;

  private View view7f0900fb;

  private View view7f090104;

  private View view7f090102;

  private View view7f090103;

  private View view7f0900fe;

  private View view7f090383;

  private View view7f0900fd;

  private View view7f0900f8;

  private View view7f0904a9;

  private View view7f0904b0;

  /**
   * Uses the window's decor view as the search root, so every bound id must already be in the
   * activity's view tree, which means the content view has to be set before this runs.
   */
  @UiThread
  public PublishNormalActivity_ViewBinding(PublishNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields and attaches listeners in one pass; a missing id or a wrong view
   * type throws partway through, leaving the earlier fields set and no listener removed.
   */
  @UiThread
  public PublishNormalActivity_ViewBinding(final PublishNormalActivity target, View source) {
    this.target = target;

    // Reused for every clickable view, so each listener block must take its view from this
    // variable before the next lookup overwrites it.
    View view;
    // Finds the view under source and casts it to the given class; the quoted text names the field
    // in the exception thrown when the id is absent or the view has another type.
    target.mPostBgImg = Utils.findRequiredViewAsType(source, R.id.mPostBgImg, "field 'mPostBgImg'", ImageView.class);
    target.mEditTagLayout = Utils.findRequiredViewAsType(source, R.id.mEditTagLayout, "field 'mEditTagLayout'", RelativeLayout.class);
    target.mEditLinkLayout = Utils.findRequiredViewAsType(source, R.id.mEditLinkLayout, "field 'mEditLinkLayout'", RelativeLayout.class);
    target.mEditMoreLayout = Utils.findRequiredViewAsType(source, R.id.mEditMoreLayout, "field 'mEditMoreLayout'", RelativeLayout.class);
    target.mHistoryTagLayout = Utils.findRequiredViewAsType(source, R.id.mHistoryTagLayout, "field 'mHistoryTagLayout'", LinearLayout.class);
    // Clickable views use a separate find and cast, not findRequiredViewAsType, because the uncast
    // View is also needed for the private field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.mInputTagDoneTv, "field 'mInputTagDoneTv' and method 'onViewClicked'");
    // The field is assigned before the listener is attached, so by the time onViewClicked can run,
    // the target's field is already set.
    target.mInputTagDoneTv = Utils.castView(view, R.id.mInputTagDoneTv, "field 'mInputTagDoneTv'", TextView.class);
    // Keeping the view here is what lets unbind detach the listener after the target's field has
    // been set to null.
    view7f0902ff = view;
    // A DebouncingOnClickListener ignores clicks while another debounced click is being handled,
    // until it re-enables itself on a later pass of the main thread, so quick double taps, or taps
    // on two of these views, do not both reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the 21 listeners makes this same call, so onViewClicked has to tell the
        // views apart by the View it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Plain views such as these edit fields get no listener; their text is read later through the
    // target's fields.
    target.mInputTagEdit = Utils.findRequiredViewAsType(source, R.id.mInputTagEdit, "field 'mInputTagEdit'", EditText.class);
    target.mInputLinkEdit = Utils.findRequiredViewAsType(source, R.id.mInputLinkEdit, "field 'mInputLinkEdit'", EditText.class);
    target.mMoreTriangleImg = Utils.findRequiredViewAsType(source, R.id.mMoreTriangleImg, "field 'mMoreTriangleImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mAddMoreTv, "field 'mAddMoreTv' and method 'onViewClicked'");
    target.mAddMoreTv = Utils.castView(view, R.id.mAddMoreTv, "field 'mAddMoreTv'", TextView.class);
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RecyclerView and TagContainerLayout fields are only looked up here; adapters and tag
    // contents are set by the activity itself.
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.mImageRv, "field 'mImageRv'", RecyclerView.class);
    target.mTagNormalLayout = Utils.findRequiredViewAsType(source, R.id.mTagNormalLayout, "field 'mTagNormalLayout'", TagContainerLayout.class);
    target.mTagHistoryLayout = Utils.findRequiredViewAsType(source, R.id.mTagHistoryLayout, "field 'mTagHistoryLayout'", TagContainerLayout.class);
    target.mTagSelectedLayout = Utils.findRequiredViewAsType(source, R.id.mTagSelectedLayout, "field 'mTagSelectedLayout'", TagContainerLayout.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.mSelectedLayout, "field 'mSelectedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLinkCancelTv, "field 'mLinkCancelTv' and method 'onViewClicked'");
    target.mLinkCancelTv = Utils.castView(view, R.id.mLinkCancelTv, "field 'mLinkCancelTv'", TextView.class);
    view7f09032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // SwitchButton and VoiceLineView come from the app's own widget package; the binding only
    // checks their type and stores them.
    target.mFriendSwitch = Utils.findRequiredViewAsType(source, R.id.mFriendSwitch, "field 'mFriendSwitch'", SwitchButton.class);
    target.mMapSwitch = Utils.findRequiredViewAsType(source, R.id.mMapSwitch, "field 'mMapSwitch'", SwitchButton.class);
    // Clicks on this view go through the same onViewClicked dispatch as the others; nothing here
    // tells the views apart.
    view = Utils.findRequiredView(source, R.id.mPublishTv, "field 'mPublishTv' and method 'onViewClicked'");
    target.mPublishTv = Utils.castView(view, R.id.mPublishTv, "field 'mPublishTv'", TextView.class);
    view7f090423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRadioImg, "field 'mRadioImg' and method 'onViewClicked'");
    target.mRadioImg = Utils.castView(view, R.id.mRadioImg, "field 'mRadioImg'", ImageView.class);
    view7f090428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPlayRadioTv, "field 'mPlayRadioTv' and method 'onViewClicked'");
    target.mPlayRadioTv = Utils.castView(view, R.id.mPlayRadioTv, "field 'mPlayRadioTv'", TextView.class);
    view7f0903e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelRadioTv, "field 'mDelRadioTv' and method 'onViewClicked'");
    target.mDelRadioTv = Utils.castView(view, R.id.mDelRadioTv, "field 'mDelRadioTv'", TextView.class);
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two Chronometer fields and the ProgressBar are bound without listeners, so any start,
    // stop or progress update happens in the activity.
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.mChronometer, "field 'mChronometer'", Chronometer.class);
    target.mAllChronometer = Utils.findRequiredViewAsType(source, R.id.mAllChronometer, "field 'mAllChronometer'", Chronometer.class);
    target.mRadioBar = Utils.findRequiredViewAsType(source, R.id.mRadioBar, "field 'mRadioBar'", ProgressBar.class);
    // A container layout is itself clickable here, so taps on its children that do not consume the
    // event also reach onViewClicked with this layout as the view.
    view = Utils.findRequiredView(source, R.id.mRadioLayout, "field 'mRadioLayout' and method 'onViewClicked'");
    target.mRadioLayout = Utils.castView(view, R.id.mRadioLayout, "field 'mRadioLayout'", RelativeLayout.class);
    view7f090429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three business views are looked up unconditionally, so the layout must contain them
    // even when they are hidden.
    target.mBusinessCountLayout = Utils.findRequiredViewAsType(source, R.id.mBusinessCountLayout, "field 'mBusinessCountLayout'", RelativeLayout.class);
    target.mBusinessCountTv = Utils.findRequiredViewAsType(source, R.id.mBusinessCountTv, "field 'mBusinessCountTv'", TextView.class);
    target.mBusinessSwitch = Utils.findRequiredViewAsType(source, R.id.mBusinessSwitch, "field 'mBusinessSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.mMapTypeTv, "field 'mMapTypeTv' and method 'onViewClicked'");
    target.mMapTypeTv = Utils.castView(view, R.id.mMapTypeTv, "field 'mMapTypeTv'", TextView.class);
    view7f090368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddBtnLayout = Utils.findRequiredViewAsType(source, R.id.mAddBtnLayout, "field 'mAddBtnLayout'", LinearLayout.class);
    target.mMapTypeLayout = Utils.findRequiredViewAsType(source, R.id.mMapTypeLayout, "field 'mMapTypeLayout'", RelativeLayout.class);
    target.mMapTypeRv = Utils.findRequiredViewAsType(source, R.id.mMapTypeRv, "field 'mMapTypeRv'", RecyclerView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mVoiceLineView = Utils.findRequiredViewAsType(source, R.id.mVoiceLineView, "field 'mVoiceLineView'", VoiceLineView.class);
    // TwoLevelHeader and SmartRefreshLayout are bound like plain views; the type check in
    // findRequiredViewAsType fails if the layout uses a different class for either id.
    target.mTwoLevelHeader = Utils.findRequiredViewAsType(source, R.id.mTwoLevelHeader, "field 'mTwoLevelHeader'", TwoLevelHeader.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mPostPublishBaseLayout = Utils.findRequiredViewAsType(source, R.id.mPostPublishBaseLayout, "field 'mPostPublishBaseLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mSortImg, "field 'mSortImg' and method 'onViewClicked'");
    target.mSortImg = Utils.castView(view, R.id.mSortImg, "field 'mSortImg'", ImageView.class);
    view7f0904aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSortLayout = Utils.findRequiredViewAsType(source, R.id.mSortLayout, "field 'mSortLayout'", RelativeLayout.class);
    target.mSortRv = Utils.findRequiredViewAsType(source, R.id.mSortRv, "field 'mSortRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mAddLinkCheckTv, "field 'mAddLinkCheckTv' and method 'onViewClicked'");
    target.mAddLinkCheckTv = Utils.castView(view, R.id.mAddLinkCheckTv, "field 'mAddLinkCheckTv'", TextView.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddLinkDoneTv, "field 'mAddLinkDoneTv' and method 'onViewClicked'");
    target.mAddLinkDoneTv = Utils.castView(view, R.id.mAddLinkDoneTv, "field 'mAddLinkDoneTv'", TextView.class);
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views get a listener but no target field; the quoted text mentions only the
    // method, so the error names just onViewClicked when the id is missing.
    view = Utils.findRequiredView(source, R.id.mAddTagTv, "method 'onViewClicked'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddTagBgImg, "method 'onViewClicked'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddTagCancelTv, "method 'onViewClicked'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddMoreBgImg, "method 'onViewClicked'");
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMoreCancelTv, "method 'onViewClicked'");
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the other listener-only views, the activity cannot reach this view through a field,
    // so its only link to it is the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.mAddMapBgImg, "method 'onViewClicked'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddImg, "method 'onViewClicked'");
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSortCancelTv, "method 'onViewClicked'");
    view7f0904a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup; if it throws, all 20 earlier listeners stay attached and nothing
    // detaches them, because the caller never receives this object.
    view = Utils.findRequiredView(source, R.id.mSortSureTv, "method 'onViewClicked'");
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overrides must call this method; it releases every view reference the constructor stored, in
   * the target and in this object.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared before the target's fields are set to null.
    PublishNormalActivity target = this.target;
    // A second unbind, or an unbind after a failed one, throws IllegalStateException instead of
    // failing later on the listener fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    // Sets all 43 bound fields to null, which covers the 12 clickable views that have fields but
    // not the 9 listener-only views, since the target never held those.
    target.mPostBgImg = null;
    target.mEditTagLayout = null;
    target.mEditLinkLayout = null;
    target.mEditMoreLayout = null;
    target.mHistoryTagLayout = null;
    target.mInputTagDoneTv = null;
    target.mInputTagEdit = null;
    target.mInputLinkEdit = null;
    target.mMoreTriangleImg = null;
    target.mAddMoreTv = null;
    target.mImageRv = null;
    target.mTagNormalLayout = null;
    target.mTagHistoryLayout = null;
    target.mTagSelectedLayout = null;
    target.mSelectedLayout = null;
    target.mLinkCancelTv = null;
    target.mFriendSwitch = null;
    target.mMapSwitch = null;
    target.mPublishTv = null;
    target.mRadioImg = null;
    target.mPlayRadioTv = null;
    target.mDelRadioTv = null;
    target.mChronometer = null;
    target.mAllChronometer = null;
    target.mRadioBar = null;
    target.mRadioLayout = null;
    target.mBusinessCountLayout = null;
    target.mBusinessCountTv = null;
    target.mBusinessSwitch = null;
    target.mMapTypeTv = null;
    target.mAddBtnLayout = null;
    target.mMapTypeLayout = null;
    target.mMapTypeRv = null;
    target.mBottomLayout = null;
    target.mVoiceLineView = null;
    target.mTwoLevelHeader = null;
    target.mSmartRefreshLayout = null;
    target.mPostPublishBaseLayout = null;
    target.mSortImg = null;
    target.mSortLayout = null;
    target.mSortRv = null;
    target.mAddLinkCheckTv = null;
    target.mAddLinkDoneTv = null;

    // Listeners are removed after the fields are set to null, using this object's own references;
    // once a listener is removed, no later click can call onViewClicked on a target whose fields
    // are now null.
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
    view7f090423.setOnClickListener(null);
    view7f090423 = null;
    view7f090428.setOnClickListener(null);
    view7f090428 = null;
    view7f0903e2.setOnClickListener(null);
    view7f0903e2 = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f090429.setOnClickListener(null);
    view7f090429 = null;
    view7f090368.setOnClickListener(null);
    view7f090368 = null;
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    // The 9 listener-only views are detached here; this is the only place their listeners are
    // removed, so keeping these fields is required.
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f0904a9.setOnClickListener(null);
    view7f0904a9 = null;
    // After this last pair, the binding holds no view and no target, and any further unbind call
    // throws at the null check.
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
  }
}
