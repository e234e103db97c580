/*
 * Runs the main page's network requests and hands their results to the attached view. Each public
 * method asks one model for data, passing an anonymous CallBack whose onSuccess and onFailure
 * forward to the view, and every method adds the returned Disposable to mCompositeDisposable
 * inherited from BasePresenter. Most callbacks touch the view only after isViewAttached() passes,
 * so a response that arrives after the view is gone is dropped. getServiceCenter does the most
 * work: it walks one mixed list of typed beans, sends each kind to its own view method, and
 * collects a name and icon per tab into four maps that it passes on at the end.
 */
package com.calrifen.travel.presenter;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.MainUserAdapter;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.MainAdvertBean;
import com.calrifen.travel.bean.bean.MainFollowBean;
import com.calrifen.travel.bean.bean.MainPageBaseBean;
import com.calrifen.travel.bean.bean.MainPersonBean;
import com.calrifen.travel.bean.bean.MainPhotoBean;
import com.calrifen.travel.bean.bean.MainRemBean;
import com.calrifen.travel.bean.bean.MainTagBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SecondFloorBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.response.CenterResp;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.CheckPublishResp;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.contract.MainPageContract;
import com.calrifen.travel.model.AttentionFansModel;
import com.calrifen.travel.model.DraftModel;
import com.calrifen.travel.model.GetTagsModel;
import com.calrifen.travel.model.GetUserInfoModel;
import com.calrifen.travel.model.MainPageModel;
import com.calrifen.travel.model.PublishPostModel;
import com.calrifen.travel.model.SecondFloorModel;
import com.calrifen.travel.model.UpdateUserLevelModel;
import com.calrifen.travel.model.VipApplyModel;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LanguageUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one model per backend area; each is created once in the constructor and reused for every
 * later request of that kind.
 */
public class MainPagePresenter extends BasePresenter<MainPageContract.View> implements MainPageContract.Presenter {

    private MainPageModel mModel;
    private VipApplyModel mVipApplyModel;
    private GetUserInfoModel mGetUserInfoModel;
    private AttentionFansModel mAttentionModel;
    private SecondFloorModel mSecondFloorModel;
    private GetTagsModel mGetTagsModel;
    private UpdateUserLevelModel mUpdateUserLevelModel;
    private PublishPostModel mPublishPostModel;
    private DraftModel mDraftModel;

    /**
     * The view is attached before any model exists, so no callback can reach the view before it is
     * set.
     */
    public MainPagePresenter(MainPageContract.View view) {
        attachView(view);
        mModel = new MainPageModel();
        mVipApplyModel = new VipApplyModel();
        mGetUserInfoModel = new GetUserInfoModel();
        mAttentionModel = new AttentionFansModel();
        mSecondFloorModel = new SecondFloorModel();
        mGetTagsModel = new GetTagsModel();
        mUpdateUserLevelModel = new UpdateUserLevelModel();
        mPublishPostModel = new PublishPostModel();
        mDraftModel = new DraftModel();
    }

    @Override
    public void getUserInfo(String user_id) {
        // The level check below runs even when the view is detached, so a level change is still
        // written back while the screen is gone. Both steps are skipped when the result is null.
        Disposable disposable = mGetUserInfoModel.getUserInfo(user_id, new CallBack<BaseResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserBean> resp) {
                if (resp.getResult() != null && isViewAttached()) {
                    getView().showUserMessage(resp.getResult());
                }

                /**********更新用户等级*********/
                if (resp.getResult() != null && !String.valueOf(resp.getResult().getLevel()).equals(VSApplication.getUserLevel())) {
                    //等级有变动
                    Disposable disposable = mUpdateUserLevelModel.updateUserLevel(resp.getResult());
                    // This update goes into the same composite as the request, so both are tracked
                    // together. The level check compares strings: a result level of 3 matches a
                    // stored "3" and skips the update, while a stored null never matches and so
                    // always triggers one.
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getServiceCenter(boolean is_show_pre_tag) {
        // Each bean in the result is matched on its type string, and types not listed in the
        // switch are ignored. The tab maps and the second-floor flag are sent only after the whole
        // list has been walked.
        Disposable disposable = mModel.getServiceCenter(new CallBack<CenterResp>() {
            @Override
            public void onSuccess(CenterResp resp) {
                // Each map ends up holding the icon and localized name of the last entry of its
                // kind, because later entries overwrite earlier ones. A kind that never appears
                // leaves its map empty, but the empty map is still added to the tab list.
                HashMap<String, String> commonHashMap = new HashMap<>();
                HashMap<String, String> serviceHashMap = new HashMap<>();
                HashMap<String, String> officialHashMap = new HashMap<>();
                HashMap<String, String> followHashMap = new HashMap<>();

                for (MainPageBaseBean bean : resp.getResult()) {
                    switch (bean.getType()) {
                        case "person":
                            MainPersonBean.MainPersonResp personResp = ((MainPersonBean) bean).getData();
                            // This break leaves only the "person" case, skipping all of its
                            // entries, so while detached the common, service and official maps
                            // stay empty.
                            if (!isViewAttached()) {
                                break;
                            }
                            // Chinese is checked first, then Japanese, and every other language
                            // falls back to the English text.
                            if (LanguageUtils.is_zh()) {
                                getView().showApply(personResp.getApply_button());
                            } else if (LanguageUtils.is_ja()) {
                                getView().showApply(personResp.getApply_button_jp());
                            } else {
                                getView().showApply(personResp.getApply_button_en());
                            }
                            // Each entry fills the map for its type and is also sent to the
                            // matching view method. Entry types other than these three are
                            // skipped.
                            for (MainPersonBean.PersonBean person : personResp.getResult()) {
                                switch (person.getType()) {
                                    case "service":
                                        //服务通知
                                        serviceHashMap.put("icon", person.getLogo());
                                        if (LanguageUtils.is_zh()) {
                                            serviceHashMap.put("name", person.getName());
                                        } else if (LanguageUtils.is_ja()) {
                                            serviceHashMap.put("name", person.getName_jp());
                                        } else {
                                            serviceHashMap.put("name", person.getName_en());
                                        }
                                        getView().showService(person);
                                        break;

                                    case "ident":
                                        //官方认证
                                        officialHashMap.put("icon", person.getLogo());
                                        if (LanguageUtils.is_zh()) {
                                            officialHashMap.put("name", person.getName());
                                        } else if (LanguageUtils.is_ja()) {
                                            officialHashMap.put("name", person.getName_jp());
                                        } else {
                                            officialHashMap.put("name", person.getName_en());
                                        }
                                        getView().showOfficial(person);
                                        break;

                                    case "common":
                                        commonHashMap.put("icon", person.getLogo());
                                        if (LanguageUtils.is_zh()) {
                                            commonHashMap.put("name", person.getName());
                                        } else if (LanguageUtils.is_ja()) {
                                            commonHashMap.put("name", person.getName_jp());
                                        } else {
                                            commonHashMap.put("name", person.getName_en());
                                        }
                                        getView().showCommon(person);
                                        break;
                                }
                            }
                            break;

                        case "advert":
                            if (isViewAttached()) {
                                getView().showAdvert((MainAdvertBean) bean);
                            }
                            break;

                        case "photo":
                            if (isViewAttached()) {
                                getView().showPreTagPhoto((MainPhotoBean) bean);
                            }
                            break;

                        case "info":
                            if (isViewAttached()) {
                                getView().showTravelPhoto((MainPhotoBean) bean);
                            }
                            break;

                        case "rem_search":
                            if (isViewAttached()) {
                                //取出初始数据
                                MainRemBean remBean = (MainRemBean) bean;
                                //构建新的数据
                                SparseArray<List<MainRemBean.RemBean>> array = new SparseArray<>();
                                // Recommended searches are split into groups of three, keyed 0, 1,
                                // 2 and so on. With seven items a to g, the fourth item d stores
                                // [a,b,c] at key 0 and starts a new group, g stores [d,e,f] at key
                                // 1, and [g] remains for the check after the loop.
                                List<MainRemBean.RemBean> group = new ArrayList<>();
                                int count = 0;
                                for (MainRemBean.RemBean rem : remBean.getData()) {
                                    //每组最多3个
                                    if (group.size() < 3) {
                                        group.add(rem);
                                    } else {
                                        //满3个则存为一组，开始新的一组
                                        array.append(count, group);
                                        count++;
                                        group = new ArrayList<>();
                                        group.add(rem);
                                    }
                                }
                                // The loop stores a group only when a later item overflows it, so
                                // the last group is added here. With exactly three items, key 0 is
                                // written only at this point. Empty data adds nothing, and an
                                // empty array is shown.
                                if (group.size() > 0) {
                                    array.append(count, group);
                                }
                                getView().showRemSearch(array);
                            }
                            break;

                        case "browse":
                            // The pre-tag block is shown only when the caller asked for it, even
                            // if the response contains it.
                            if (isViewAttached() && is_show_pre_tag) {
                                getView().showPreTag((MainTagBean) bean);
                            }
                            break;

                        // Both follow types fill the same map, so the later one wins. The name
                        // comes from the base bean's getters, and the map is filled even while the
                        // view is detached.
                        case "follow":
                        case "rem_follow":
                            MainFollowBean followBean = (MainFollowBean) bean;
                            followHashMap.put("icon", followBean.getLogo());
                            if (LanguageUtils.is_zh()) {
                                followHashMap.put("name", bean.getName());
                            } else if (LanguageUtils.is_ja()) {
                                followHashMap.put("name", bean.getName_jp());
                            } else {
                                followHashMap.put("name", bean.getName_en());
                            }
                            if (isViewAttached()) {
                                getView().showFollow(followBean);
                            }
                            break;
                    }
                }

                // The list order is fixed no matter how the response is ordered: common at index
                // 0, service at 1, official at 2, follow at 3.
                List<HashMap<String, String>> tabList = new ArrayList<>();
                tabList.add(commonHashMap);
                tabList.add(serviceHashMap);
                tabList.add(officialHashMap);
                tabList.add(followHashMap);
                if (isViewAttached()) {
                    getView().showUserTab(tabList);
                    getView().finishRefresh();
                }
                if (isViewAttached()) {
                    // Only the exact value 1 turns the second floor on; any other value sends
                    // false.
                    getView().showSecondFloor(resp.getIs_tow_floor() == 1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // finishRefresh is called on failure as well as on success, so the refresh
                // indicator stops in both cases.
                if (isViewAttached()) {
                    getView().showMessage(R.string.net_work_error);
                    getView().finishRefresh();
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkBusStep() {
        // Token and user id are read from the application when the call is made, so they reflect
        // the current login.
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());

        Disposable disposable = mVipApplyModel.checkBusStep(param, new CallBack<BaseResponse<CheckBusResp>>() {
            @Override
            public void onSuccess(BaseResponse<CheckBusResp> resp) {
                if (resp.getResult() != null && isViewAttached()) {
                    // This starts as an empty bean, so the view receives a non-null step object
                    // even when no step "1" exists. If several steps are "1", the last one wins.
                    CheckBusBean step1Bean = new CheckBusBean();
                    for (CheckBusBean bean : resp.getResult().getSteps()) {
                        if (bean.getStep().equals("1")) {
                            step1Bean = bean;
                        }
                    }
                    getView().checkBusSuccess(resp.getResult(), step1Bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getFollowSubTags(String tagType) {
        Disposable disposable = mGetTagsModel.getSubTags(new CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resp) {
                // The anonymous TypeToken subclass keeps the generic List<PreTagBean> type so Gson
                // can build the list elements.
                Type type = new TypeToken<List<PreTagBean>>() {
                }.getType();
                // The list is read from the JSON field whose key is tagType. Each tag is then
                // given that type, with its subtype and keyword cleared, before the view gets the
                // list.
                ArrayList<PreTagBean> tags = GsonHelper.toType(resp.optString(tagType), type);
                if (GeneralUtils.isNotNull(tags)) {
                    if (isViewAttached()) {
                        for (PreTagBean tagBean : tags) {
                            tagBean.setType(tagType);
                            tagBean.setSubType("");
                            tagBean.setKeyword("");
                        }
                        getView().showFollowSubTags(tags);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void attentionTo(MainUserAdapter adapter, String user_id, int position) {
        // The adapter and row position are not used here; they are passed back unchanged so the
        // view can update that row. The success message is the server's response string.
        Disposable disposable = mAttentionModel.attentionTo(user_id, new CallBack<String>() {
            @Override
            public void onSuccess(String resp) {
                if (isViewAttached()) {
                    getView().attentionSuccess(adapter, position);
                    getView().showMessage(resp);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getSecondFloor() {
        BaseParam param = new BaseParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());

        // On failure the server's own message is shown, not a generic network error.
        Disposable disposable = mSecondFloorModel.getSecondFloor(param, new CallBack<ArrayList<SecondFloorBean>>() {
            @Override
            public void onSuccess(ArrayList<SecondFloorBean> resp) {
                if (isViewAttached()) {
                    getView().openSecondFloor(resp);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //弹提示
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkPublish() {
        // The view is told whether the response code equals RetrofitClient.SUCCESS, and also gets
        // the bus count and the raw code so it can act on other codes.
        Disposable disposable = mPublishPostModel.checkPublish(getName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp resp) {
                if (isViewAttached()) {
                    getView().publishPost(resp.getCode() == RetrofitClient.SUCCESS, resp.getBus_count(), resp.getCode());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A 404 goes to the view as a failed publish check with a bus count of 0. Any
                // other failure only shows the message.
                if (code == 404) {
                    if (isViewAttached()) {
                        getView().publishPost(false, 0, code);
                    }
                } else {
                    if (isViewAttached()) {
                        getView().showMessage(msg);
                    }
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getDraftData() {
        Disposable disposable = mDraftModel.haveDraft(new CallBack<Integer>() {
            @Override
            public void onSuccess(Integer resp) {
                if (isViewAttached()) {
                    // A non-zero count means a draft exists. For example, 2 sends (true, 2) and 0
                    // sends (false, 0).
                    getView().showDraft(resp != 0, resp);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
