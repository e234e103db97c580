/*
 * Butter Knife binding for CommentInputActivity: it finds six views by id and assigns them to the
 * activity's fields, with no click listeners. unbind clears those fields and refuses to run twice.
 */
package com.calrifen.travel.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.travel.R;
import com.calrifen.travel.ui.widget.CommentRatingBar;
import com.calrifen.travel.ui.widget.HeadTitleView;

public class CommentInputActivity_ViewBinding implements Unbinder {
    private CommentInputActivity target;

    @UiThread
    public CommentInputActivity_ViewBinding(CommentInputActivity target) {
        // Looks the views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentInputActivity_ViewBinding(CommentInputActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing one of these ids fails at binding time
        // instead of leaving a null field.
        target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
        target.mCommentRatingBar = Utils.findRequiredViewAsType(source, R.id.mCommentRatingBar, "field 'mCommentRatingBar'", CommentRatingBar.class);
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.mScoreTv, "field 'mScoreTv'", TextView.class);
        target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.mScoreLayout, "field 'mScoreLayout'", LinearLayout.class);
        target.mCommentEditText = Utils.findRequiredViewAsType(source, R.id.mCommentEditText, "field 'mCommentEditText'", EditText.class);
        target.mInputHintTv = Utils.findRequiredViewAsType(source, R.id.mInputHintTv, "field 'mInputHintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentInputActivity target = this.target;
        // Throws on a second call, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mHeadTitleView = null;
        target.mCommentRatingBar = null;
        target.mScoreTv = null;
        target.mScoreLayout = null;
        target.mCommentEditText = null;
        target.mInputHintTv = null;
    }
}
