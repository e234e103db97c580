/*
 * Finds the activity's views by id, starting from the given root view, and stores them in the
 * activity's fields. It also routes taps on six of those views to the activity's single
 * onViewClicked handler, which tells them apart by id. The constructor must run after the
 * activity's content view is set, because each required lookup throws if the id is missing or the
 * view has the wrong type. unbind reverses everything and may be called only once.
 */
package com.calrifen.travel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class PersonalMsgActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, so a second unbind call can detect that the bindings are already
	 * cleared.
	 */
	private PersonalMsgActivity target;

	/**
	 * One field per view that received a click listener, kept only so unbind can detach the
	 * listener again.
	 */
	private View view7f0902b5;
	private View view7f0900ed;
	private View view7f09037e;
	private View view7f0901dc;
	private View view7f090574;
	private View view7f0901f3;

	@UiThread
	public PersonalMsgActivity_ViewBinding(PersonalMsgActivity target) {
		// With no root given, the search covers the whole window through its decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonalMsgActivity_ViewBinding(final PersonalMsgActivity target, View source) {
		this.target = target;

		View view;
		target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
		// The view is fetched once and used twice: cast into the field and given a click listener.
		// The description string only appears in the exception text when the view is missing.
		view = Utils.findRequiredView(source, R.id.mHeadImg, "field 'mHeadImg' and method 'onViewClicked'");
		target.mHeadImg = Utils.castView(view, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
		view7f0902b5 = view;
		// The debouncing listener ignores taps that follow too closely on an earlier one, so a
		// quick double tap reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.mAccountShowTv, "field 'mAccountShowTv' and method 'onViewClicked'");
		target.mAccountShowTv = Utils.castView(view, R.id.mAccountShowTv, "field 'mAccountShowTv'", TextView.class);
		view7f0900ed = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mNickNameEdit = Utils.findRequiredViewAsType(source, R.id.mNickNameEdit, "field 'mNickNameEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.mMobileTv, "field 'mMobileTv' and method 'onViewClicked'");
		target.mMobileTv = Utils.castView(view, R.id.mMobileTv, "field 'mMobileTv'", TextView.class);
		view7f09037e = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mSignEdit = Utils.findRequiredViewAsType(source, R.id.mSignEdit, "field 'mSignEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.mCodeTv, "field 'mCodeTv' and method 'onViewClicked'");
		target.mCodeTv = Utils.castView(view, R.id.mCodeTv, "field 'mCodeTv'", TextView.class);
		view7f0901dc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mNewImg = Utils.findRequiredViewAsType(source, R.id.mNewImg, "field 'mNewImg'", ImageView.class);
		target.mCompanyInfoLayout = Utils.findRequiredViewAsType(source, R.id.mCompanyInfoLayout, "field 'mCompanyInfoLayout'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.mVipTv, "field 'mVipTv' and method 'onViewClicked'");
		target.mVipTv = Utils.castView(view, R.id.mVipTv, "field 'mVipTv'", TextView.class);
		view7f090574 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mCompanyNewImg = Utils.findRequiredViewAsType(source, R.id.mCompanyNewImg, "field 'mCompanyNewImg'", ImageView.class);
		target.mVipNewImg = Utils.findRequiredViewAsType(source, R.id.mVipNewImg, "field 'mVipNewImg'", ImageView.class);
		// mCompanyMsgTv gets a click listener but no field, which is why unbind clears its
		// listener but has no field to null.
		view = Utils.findRequiredView(source, R.id.mCompanyMsgTv, "method 'onViewClicked'");
		view7f0901f3 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonalMsgActivity target = this.target;
		// Reading target into a local before nulling it lets the rest of the method clear the
		// fields, while a repeated call fails at this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHeadTitleView = null;
		target.mHeadImg = null;
		target.mAccountShowTv = null;
		target.mNickNameEdit = null;
		target.mMobileTv = null;
		target.mSignEdit = null;
		target.mCodeTv = null;
		target.mNewImg = null;
		target.mCompanyInfoLayout = null;
		target.mVipTv = null;
		target.mCompanyNewImg = null;
		target.mVipNewImg = null;

		// Detaching each listener drops the anonymous classes that hold the activity, so the views
		// stop referencing it.
		view7f0902b5.setOnClickListener(null);
		view7f0902b5 = null;
		view7f0900ed.setOnClickListener(null);
		view7f0900ed = null;
		view7f09037e.setOnClickListener(null);
		view7f09037e = null;
		view7f0901dc.setOnClickListener(null);
		view7f0901dc = null;
		view7f090574.setOnClickListener(null);
		view7f090574 = null;
		view7f0901f3.setOnClickListener(null);
		view7f0901f3 = null;
	}
}
