/*
 * Presenter for the draft list screen. It asks DraftModel for saved DraftRo drafts and for
 * deletions, and passes the results to the DraftContract.View attached in the constructor,
 * collecting each request's Disposable in mCompositeDisposable.
 */
package com.calrifen.travel.presenter;

import com.calrifen.travel.R;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.DraftRo;
import com.calrifen.travel.contract.DraftContract;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DraftPresenter extends BasePresenter<DraftContract.View> implements DraftContract.Presenter{
    private DraftModel mDraftModel;

    public DraftPresenter(DraftContract.View view) {
        attachView(view);
        mDraftModel = new DraftModel();
    }

    @Override
    public void getDraft() {
        Disposable disposable = mDraftModel.getDraft(new CallBack<List<DraftRo>>() {
            @Override
            public void onSuccess(List<DraftRo> list) {
                // The list reaches the view only if GeneralUtils.isNotNull accepts it and the view
                // is still attached, because the callback arrives after the request finishes; a
                // failure or a rejected list leaves the screen unchanged.
                if (GeneralUtils.isNotNull(list) && isViewAttached()){
                    getView().showDraft(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void delDraft(long draftId, final int position) {
        // position is not sent to the model; it is captured as final so the callback can tell the
        // view which row to remove once draftId is deleted.
        Disposable disposable = mDraftModel.delDraft(draftId, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A false result and a failure both end in the draft_del_fail message, so the row
                // stays in place until deletion is confirmed.
                if (result && isViewAttached()){
                    getView().delDraft(position);
                } else {
                    if (isViewAttached())
                        getView().showMessage(R.string.draft_del_fail);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached())
                    getView().showMessage(R.string.draft_del_fail);
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
