/*
 * Butter Knife binding for the personal search screen. The constructor finds the eight required
 * views in the given root, assigns them to the activity's fields, and wires the "more" view's
 * clicks to onViewClicked. unbind clears the fields and the click listener, and may run only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;

public class SearchPersonalActivity_ViewBinding implements Unbinder {
  private SearchPersonalActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View postMoreTvView;

  @UiThread
  public SearchPersonalActivity_ViewBinding(SearchPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPersonalActivity_ViewBinding(final SearchPersonalActivity target, View source) {
    this.target = target;

    View view;
    target.mHistoryTv = Utils.findRequiredViewAsType(source, R.id.mHistoryTv, "field 'mHistoryTv'", TextView.class);
    target.mPostNameTv = Utils.findRequiredViewAsType(source, R.id.mPostNameTv, "field 'mPostNameTv'", TextView.class);
    target.mKeyEditText = Utils.findRequiredViewAsType(source, R.id.mKeyEditText, "field 'mKeyEditText'", EditText.class);
    target.mVoiceImg = Utils.findRequiredViewAsType(source, R.id.mVoiceImg, "field 'mVoiceImg'", ImageView.class);
    target.mPostRv = Utils.findRequiredViewAsType(source, R.id.mPostRv, "field 'mPostRv'", RecyclerView.class);
    target.mPostLayout = Utils.findRequiredViewAsType(source, R.id.mPostLayout, "field 'mPostLayout'", RelativeLayout.class);
    target.mUserTagsContainer = Utils.findRequiredViewAsType(source, R.id.mUserTagsContainer, "field 'mUserTagsContainer'", RelativeLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.mErrorLayout, "field 'mErrorLayout'", LinearLayout.class);
    // The "more" view has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.mPostMoreTv, "method 'onViewClicked'");
    postMoreTvView = view;
    // The debouncing listener lets only one click through at a time, so a quick double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPersonalActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTv = null;
    target.mPostNameTv = null;
    target.mKeyEditText = null;
    target.mVoiceImg = null;
    target.mPostRv = null;
    target.mPostLayout = null;
    target.mUserTagsContainer = null;
    target.mErrorLayout = null;

    // The listener is removed so the view no longer refers to the activity once the binding is
    // cleared.
    postMoreTvView.setOnClickListener(null);
    postMoreTvView = null;
  }
}
