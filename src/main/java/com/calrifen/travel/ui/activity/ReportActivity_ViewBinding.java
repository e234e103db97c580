/*
 * Finds the report EditText and the HeadTitleView in ReportActivity's view tree and stores them in
 * its fields. unbind() clears both fields and throws if it is called again.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong class, so the activity never receives a null
    // field here.
    target.mReportEdit = Utils.findRequiredViewAsType(source, R.id.mReportEdit, "field 'mReportEdit'", EditText.class);
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a second unbind() fails at the check above.
    this.target = null;

    target.mReportEdit = null;
    target.mHeadTitleView = null;
  }
}
