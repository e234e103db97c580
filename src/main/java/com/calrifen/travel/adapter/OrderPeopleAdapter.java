/*
 * Lists one guest per room with two layouts: type 1 has a single full-name field, and type 0 has
 * separate surname and given-name fields. The edit flag from the constructor decides for every row
 * whether the picker icon shows, whether fields accept input and whether they draw fake bold.
 * Typed text is written straight back into the bound NameBean by watchers. Each bind clears old
 * watchers before setting text and adds new ones after, so the bean's own value is not echoed into
 * another item.
 */
package com.calrifen.travel.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrifen.travel.R;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.bean.bean.NameBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderPeopleAdapter extends BaseMultiItemQuickAdapter<NameBean, BaseViewHolder> {
    /**
     * Fixed at construction; there is no setter, so switching mode needs a new adapter.
     */
    private boolean mEdit;

    public OrderPeopleAdapter(List<NameBean> data, boolean edit) {
        super(data);
        mEdit = edit;
        // NameBean.getItemType picks the layout: 1 uses the single-name layout, 0 the surname and
        // given-name layout.
        addItemType(1, R.layout.item_order_people);
        addItemType(0, R.layout.item_order_people_abroad);
    }

    @Override
    protected void convert(BaseViewHolder helper, NameBean item) {
        // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift between
        // modes.
        helper.getView(R.id.mPeopleImg).setVisibility(mEdit ? View.VISIBLE : View.INVISIBLE);
        switch (item.getItemType()) {
            case 1: // 国内
                helper.addOnClickListener(R.id.mPeopleImg);
                // The label number is the adapter position plus one, so the first row reads 房间1.
                helper.setText(R.id.mRoomNameTv, "房间" + (helper.getAdapterPosition() + 1));
                // Clearing runs before setText so the text written here is not delivered to a
                // watcher left by an earlier bind of this recycled view.
                GeneralUtils.clearWatcher(helper.getView(R.id.mNameEdit));
                helper.setText(R.id.mNameEdit, item.getFullname());

                EditText mNameEdit = helper.getView(R.id.mNameEdit);
                mNameEdit.setEnabled(mEdit);

                // Read-only fields are drawn in fake bold; postInvalidate schedules the redraw so
                // the paint change appears.
                mNameEdit.getPaint().setFakeBoldText(!mEdit);
                mNameEdit.postInvalidate();

                // setFilters replaces the field's whole filter array with typeFilter alone.
                mNameEdit.setFilters(new InputFilter[]{typeFilter});
                // The watcher from an earlier bind is replaced, so recycled views write only into
                // the current item.
                GeneralUtils.setWatcher(mNameEdit, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit overwrites fullname, so the list already holds what was typed
                        // when it is read later.
                        item.setFullname(editable.toString());
                    }
                });
                break;
            case 0: // 国际
                helper.addOnClickListener(R.id.mPeopleImg);
                helper.setText(R.id.mRoomNameTv, "房间" + (helper.getAdapterPosition() + 1));
                GeneralUtils.clearWatcher(helper.getView(R.id.mSurnameEdit));
                GeneralUtils.clearWatcher(helper.getView(R.id.mGivenNameEdit));
                helper.setText(R.id.mSurnameEdit, item.getFristname());
                helper.setText(R.id.mGivenNameEdit, item.getSecname());
                // Field labels are removed entirely in read-only mode.
                helper.getView(R.id.mSurnameTv).setVisibility(mEdit ? View.VISIBLE : View.GONE);
                helper.getView(R.id.mGivenNameTv).setVisibility(mEdit ? View.VISIBLE : View.GONE);

                EditText mSurnameEdit = helper.getView(R.id.mSurnameEdit);
                EditText mGivenNameEdit = helper.getView(R.id.mGivenNameEdit);

                mSurnameEdit.setEnabled(mEdit);
                mGivenNameEdit.setEnabled(mEdit);

                mSurnameEdit.getPaint().setFakeBoldText(!mEdit);
                mSurnameEdit.postInvalidate();
                mGivenNameEdit.getPaint().setFakeBoldText(!mEdit);
                mGivenNameEdit.postInvalidate();

                // The surname field writes into fristname and the given-name field into secname.
                GeneralUtils.setWatcher(mSurnameEdit, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setFristname(editable.toString());
                    }
                });

                GeneralUtils.setWatcher(mGivenNameEdit, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        item.setSecname(editable.toString());
                    }
                });
                break;
            default:
                break;
        }
    }

    private InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(source.toString());

            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    };
}
