/*
 * Drives the search screen: it builds requests with the stored user token, sends them through four
 * models, and forwards each result to the attached view. Keyword history lives in user shared
 * preferences as a JSON list of strings, under a key made of "search_keyword_" plus the current
 * user id. Four methods here read that key, and only delSearchKeyword rewrites or clears it;
 * saving a keyword is handed to the search model. Every network call adds its Disposable to
 * mCompositeDisposable, and each callback that touches the view first checks isViewAttached.
 */
package com.calrifen.travel.presenter;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchHotBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bean.response.SearchResp;
import com.calrifen.travel.bean.upload.SearchMapParam;
import com.calrifen.travel.bean.upload.SearchParam;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.SearchContract;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.model.SearchModel;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    /**
     * One model per backend area: search, tags, publish checks and the bus-step check, all created
     * in the constructor right after the view is attached.
     */
    private SearchModel mSearchModel;
    private GetTagsModel mGetTagsModel;
    private PublishPostModel mPublishPostModel;
    private VipApplyModel mVipApplyModel;

    public SearchPresenter(SearchContract.View view) {
        attachView(view);
        mSearchModel = new SearchModel();
        mGetTagsModel = new GetTagsModel();
        mPublishPostModel = new PublishPostModel();
        mVipApplyModel = new VipApplyModel();
    }

    @Override
    public void doSearch(String userId, String keyword, String class_type, int curPage, String lang_type) {
        // Sends token, user id, keyword, type and the page number as a string. The reply fills the
        // hot-search block and, when it carries a class list, the class list as well.
        SearchParam param = new SearchParam();
        param.setToken(VSApplication.getUserToken());
        // The caller's lang_type is not sent at all.
        param.setUser_id(userId);
        param.setKey(keyword);
        param.setType(class_type);
        param.setPage(String.valueOf(curPage));
        Disposable disposable = mSearchModel.doSearch(param, new CallBack<SearchResp>() {
            @Override
            public void onSuccess(SearchResp bean) {
                // A hot-search group with exactly ten entries has its tenth dropped and a
                // placeholder with sub_type "hot_search_more" appended, so the view still gets ten
                // items. For example, items 0 to 9 become 0 to 8 plus the placeholder. Groups of
                // any other size pass through unchanged.
                for (SearchBean<SearchHotBean> searchBean : bean.getHotsearch()){
                    if(searchBean.getData().size() == 10){
                        searchBean.getData().remove(9);
                        SearchHotBean searchHotBean = new SearchHotBean();
                        searchHotBean.setSub_type("hot_search_more");
                        searchBean.getData().add(searchHotBean);
                    }
                }
                // Hot searches are sent whenever the view is attached, while the class list is
                // passed as the whole response and only when getClass_list passes isNotNull.
                if (isViewAttached())
                    getView().showHotSearch(bean.getHotsearch());
                if (GeneralUtils.isNotNull(bean.getClass_list()) && isViewAttached()) {
                    getView().showClassList(bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Every failure code leads to the same error view, and the message is not shown.
                if (isViewAttached())
                    getView().showErrorView();
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public boolean haveSearchHistory() {
        // An unset key reads as the empty string, and the answer is whatever
        // GeneralUtils.isNotNull says about the parsed list.
        String json = SharedPrefManager.getInstance()
                .getSharePreUser().getString("search_keyword_" + VSApplication.getUserId_2(), "");
        List<String> keywords = GsonHelper.toType(json, new TypeToken<List<String>>() {
        }.getType());
        return GeneralUtils.isNotNull(keywords);
    }

    @Override
    public void getSearchHistory() {
        String json = SharedPrefManager.getInstance()
                .getSharePreUser().getString("search_keyword_" + VSApplication.getUserId_2(), "");
        List<String> keywords = GsonHelper.toType(json, new TypeToken<List<String>>() {
        }.getType());
        List<String> res = new ArrayList<>();
        if (GeneralUtils.isNotNull(keywords)) {
            // Only the first four stored keywords are shown. With six stored, the loop copies
            // entries 0 to 3 and then breaks; with four or fewer, all of them are copied.
            if (keywords.size() > 4) {
                int num = 0;
                for (String s : keywords) {
                    if (num < 4) {
                        res.add(s);
                        num++;
                    } else
                        break;
                }
            } else {
                res.addAll(keywords);
            }
            // When the stored list fails isNotNull, the view is not called at all.
            if (isViewAttached())
                getView().showSearchHistory(res);
        }
    }

    @Override
    public String getSearchLastHistory() {
        String json = SharedPrefManager.getInstance()
                .getSharePreUser().getString("search_keyword_" + VSApplication.getUserId_2(), "");
        List<String> keywords = GsonHelper.toType(json, new TypeToken<List<String>>() {
        }.getType());
        String res = "";
        if (GeneralUtils.isNotNull(keywords)) {
            // Returns the entry at index 0 of the stored list, or the empty string when the list
            // fails isNotNull.
            res = keywords.get(0);
        }
        return res;
    }

    @Override
    public void saveSearchKeyword(String userId, String keyword) {
        // Writing the keyword is left entirely to the search model. This presenter only reads and
        // deletes the stored list.
        mSearchModel.saveSearchKeyword(userId, keyword);
    }

    @Override
    public void delSearchKeyword(String keyword, boolean delAll) {
        SharePreUser sharePreUser = SharedPrefManager.getInstance()
                .getSharePreUser();
        String json = sharePreUser.getString("search_keyword_" + VSApplication.getUserId_2(), "");
        List<String> keywords = GsonHelper.toType(json, new TypeToken<List<String>>() {
        }.getType());
        if (delAll) {
            // Clearing writes the empty string, the same value the readers get when the key was
            // never set.
            sharePreUser.saveString("search_keyword_" + VSApplication.getUserId_2(), "");
        } else {
            // Removal needs both a parsed list and a keyword that pass isNotNull; otherwise
            // nothing is written.
            if (GeneralUtils.isNotNull(keywords) && GeneralUtils.isNotNull(keyword)) {
                keywords.remove(keyword);
                // The shortened list is written back as a JSON list of strings.
                // It removes the first entry equal to the keyword.
                sharePreUser.saveString("search_keyword_" + VSApplication.getUserId_2(), GsonHelper.toJson(keywords));
            }
        }
    }

    @Override
    public void getSubTags(PreTagBean preTagBean, SearchMapParam mapParam) {
        // Asks the tags model for a JSON object and takes the array stored under preTagBean's
        // sub-type key, then parses it into PreTagBean items that become preTagBean's sub-tags.
        Disposable disposable = mGetTagsModel.getSubTags(new CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ArrayList<PreTagBean> beans = GsonHelper.toType(jsonObject.optString(preTagBean.getSubType()),
                        new TypeToken<ArrayList<PreTagBean>>() {
                        }.getType());
                if (GeneralUtils.isNotNull(beans)) {
                    preTagBean.setSubTag(beans);
                } else {
                    // When no sub-tags come back, a fresh list is used; it is attached to
                    // preTagBean below only if the explore entry is added.
                    beans = new ArrayList<>();
                }
                // When mapParam is non-null, a tag with the main_explore string in all three name
                // fields and tag "search_map" is put at index 0. For example, three parsed
                // sub-tags become four, with the explore tag first.
                if (mapParam != null) {
                    PreTagBean exploreTag = new PreTagBean();
                    exploreTag.setName(VSApplication.getInstance().getString(R.string.main_explore));
                    exploreTag.setName_jp(VSApplication.getInstance().getString(R.string.main_explore));
                    exploreTag.setName_en(VSApplication.getInstance().getString(R.string.main_explore));
                    exploreTag.setTag("search_map");
                    beans.add(0, exploreTag);
                    preTagBean.setSubTag(beans);
                }
                // preTagBean goes to the view on every success, even when it received no new
                // sub-tags.
                if (isViewAttached())
                    getView().sendPreTag(preTagBean);
            }

            // A failure is ignored, so the view gets no sendPreTag call.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkPublish() {
        // The view gets a flag that is true only when the response code equals
        // RetrofitClient.SUCCESS, along with the bus count and the raw code, so it can branch on
        // the other codes itself.
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp bean) {
                if (isViewAttached())
                    getView().publishPost(bean.getCode() == RetrofitClient.SUCCESS, bean.getBus_count(), bean.getCode());
            }

            @Override
            public void onFailure(int code, String msg) {
                // A 404 failure is reported through publishPost with false and a zero count
                // instead of as a message. Any other failure shows the server message.
                if (code == 404 && isViewAttached())
                    getView().publishPost(false, 0, code);
                else if (isViewAttached())
                    getView().showMessage(msg);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkBusStep() {
        // Sends the current user's token and id, then passes the result to the view together with
        // the step whose id is "1".
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mVipApplyModel.checkBusStep(param, new CallBack<BaseResponse<CheckBusResp>>() {
            @Override
            public void onSuccess(BaseResponse<CheckBusResp> bean) {
                // A null result skips the view entirely.
                if (bean.getResult() != null && isViewAttached()) {
                    // Starts from an empty bean so the view still gets a non-null step when no
                    // step "1" is listed. If several steps match, the last one wins.
                    CheckBusBean step1Bean = new CheckBusBean();
                    for (CheckBusBean busBean : bean.getResult().getSteps()) {
                        if (busBean.getStep().equals("1")) {
                            step1Bean = busBean;
                        }
                    }
                    getView().checkBusSuccess(bean.getResult(), step1Bean);
                }
            }

            // Failures are ignored and the view is not told.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

}
