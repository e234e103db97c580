/*
 * Persists three kinds of per-user, per-step records in Realm: VipStepInfoRo, VipStepUploadRo and
 * VipStepPayRo. Each record's id is the current user id from VSApplication.getUserId_2() with the
 * step string appended. Every method wraps its Realm work in a Function passed to
 * RealmObservable.createObservable, subscribes on Schedulers.io(), observes on the Android main
 * thread and returns the Disposable. The get methods pass the found record to a CallBack. The
 * save*Base methods create a record or reset its step, and every other save method only updates
 * one field of a record that already exists, so a base save must finish before the matching field
 * saves take effect. Save methods report to the caller only through logs.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.VipStepInfoRo;
import com.calrifen.travel.bean.realm.VipStepPayRo;
import com.calrifen.travel.bean.realm.VipStepUploadRo;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.model.source.VipDataSource;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

/**
 * Implements VipDataSource with Realm as the only store and keeps no record state of its own, so
 * every call looks its record up again by id. The methods fall into three groups of the same
 * shape, one per record class: one getter, one base save that may create the record, and several
 * single-field saves.
 */
public class VipModel implements VipDataSource {
    /**
     * Log tag used by every save method's success and failure messages. It is a non-static
     * instance field, so each VipModel holds its own copy.
     */
    private String TAG = "Vip";
    /**
     * Reads the info record for this user and step and delivers it to callBack.onSuccess on the
     * main thread. For example, user id "42" and step "2" give the id "422". Errors go to
     * callBack.onFailure, and disposing the returned Disposable stops either callback from being
     * invoked.
     */
    @Override
    public Disposable getInfo(final String step, final CallBack<VipStepInfoRo> callBack) {
        // The query is handed over as a function of a Realm instance. The subscribeOn and
        // observeOn calls after it move the work to an io thread and the delivery to the main
        // thread.
        return RealmObservable.createObservable(new Function<Realm, VipStepInfoRo>() {
            @Override
            public VipStepInfoRo apply(Realm realm) throws Exception {
                // findFirst gives null when no record has this id. The key is rebuilt from
                // VSApplication.getUserId_2() on every call, so a change of current user changes
                // which record is read.
                return realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VipStepInfoRo>() {
            // Runs on the main thread because of observeOn(AndroidSchedulers.mainThread()), after
            // the io-thread query has completed.
            @Override
            public void accept(VipStepInfoRo data) throws Exception {
                callBack.onSuccess(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every failure is reported with code 0 and an empty message. The Throwable itself
                // is neither passed on nor logged here, unlike in the save methods.
                callBack.onFailure(0,"");
            }
        });
    }

    /**
     * Ensures an info record exists for this user and step. If the record is found, only its step
     * field is written again; if not, a new record is inserted. The saveInfo* field methods below
     * write nothing until this has completed, and callers learn the outcome only from the log.
     */
    @Override
    public Disposable saveInfoBase(final String step) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                // Uses the same id rule as getInfo, so the record created or updated here is the
                // one getInfo returns for the same user and step.
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                // Existing record: only step is set again, and field values saved earlier by the
                // other saveInfo* methods are kept.
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setStep(step);
                }else{
                    // New record: built as a plain object with only id and step set. Its other
                    // fields stay unset until the field save methods run.
                    vipStepInfoRo = new VipStepInfoRo();
                    vipStepInfoRo.setId(VSApplication.getUserId_2() + step);
                    vipStepInfoRo.setStep(step);
                    // copyToRealm inserts a managed copy into the database. Realm accepts this
                    // only inside a write transaction; if none is open, the call throws and the
                    // failure consumer below logs the error.
                    realm.copyToRealm(vipStepInfoRo);
                }
                // The returned true is a fixed value. It shows only that the function ran to the
                // end without an exception, not that a record was created.
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoBase OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception from the query or the insert ends here. It is logged and its stack
                // trace printed, but nothing reaches the caller and nothing is retried.
                LogUtils.show(TAG,"saveInfoBase fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Writes com_name onto the existing info record for this user and step. If saveInfoBase has
     * not yet created the record, the lookup is null, nothing is written, and the success log
     * still fires.
     */
    @Override
    public Disposable saveInfoComName(final String step, final String com_name) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                // The null check is the only guard, so a missing record is treated as a quiet
                // no-op rather than an error.
                if (vipStepInfoRo != null){
                    // Setting a field on a managed Realm object writes directly to the database.
                    // Realm allows this only inside a write transaction; without one, the setter
                    // throws and the failure consumer runs.
                    vipStepInfoRo.setCom_name(com_name);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoComName OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoComName fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Same update-only pattern as saveInfoComName, applied to bus_license_code. The value is
     * passed to the setter exactly as given, with no format or null check here.
     */
    @Override
    public Disposable saveInfoLicenseCode(final String step, final String bus_license_code) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setBus_license_code(bus_license_code);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoLicenseCode OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoLicenseCode fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Updates bank_name on the existing info record only. Because each call builds its own
     * pipeline, saving several fields in a row starts several separate Realm operations rather
     * than one combined write.
     */
    @Override
    public Disposable saveInfoBankName(final String step, final String bank_name) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setBank_name(bank_name);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoBankName OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoBankName fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores bank_no on the existing info record. The pipelines are independent, so the shown code
     * does not order this write relative to other save calls issued at the same time.
     */
    @Override
    public Disposable saveInfoBankNo(final String step, final String bank_no) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setBank_no(bank_no);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoBankNo OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoBankNo fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores com_address on the existing info record and leaves every other field untouched. A
     * missing record makes this a no-op that still logs success.
     */
    @Override
    public Disposable saveInfoComAddress(final String step, final String com_address) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setCom_address(com_address);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoComAddress OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoComAddress fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores main_name on the info record when it exists. The id is computed from the current user
     * at call time, so the write targets whichever user is current when the io work runs.
     */
    @Override
    public Disposable saveInfoMainName(final String step, final String main_name) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setMain_name(main_name);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoMainName OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoMainName fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores id_card on the existing info record. The string is saved as given; any checking of
     * its content happens outside these methods.
     */
    @Override
    public Disposable saveInfoIdCard(final String step, final String id_card) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setId_card(id_card);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoIdCard OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoIdCard fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores main_mobile on the existing info record for this user and step. Like the other field
     * saves, it returns a Disposable whose only observable effect is the log line.
     */
    @Override
    public Disposable saveInfoMainMobile(final String step, final String main_mobile) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setMain_mobile(main_mobile);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoMainMobile OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoMainMobile fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores main_tel on the existing info record. It is a separate field from main_mobile, and
     * each is written only by its own method.
     */
    @Override
    public Disposable saveInfoMainTel(final String step, final String main_tel) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setMain_tel(main_tel);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoMainTel OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoMainTel fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores email on the existing info record. The value is not validated here, and an empty or
     * null value is passed to the setter unchanged.
     */
    @Override
    public Disposable saveInfoEmail(final String step, final String email) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setEmail(email);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoEmail OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoEmail fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Last of the info-record field saves. Like the others, it changes a single field and never
     * creates the record.
     */
    @Override
    public Disposable saveInfoHomepage(final String step, final String homepage) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepInfoRo vipStepInfoRo = realm.where(VipStepInfoRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepInfoRo != null){
                    vipStepInfoRo.setHomepage(homepage);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveInfoHomepage OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveInfoHomepage fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Reads the upload record for this user and step and delivers it to callBack on the main
     * thread. On error, callBack.onFailure gets the same fixed arguments that getInfo uses.
     */
    @Override
    public Disposable getUpload(final String step, final CallBack<VipStepUploadRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, VipStepUploadRo>() {
            @Override
            public VipStepUploadRo apply(Realm realm) throws Exception {
                // Upload records use the same id scheme as info records but are a separate Realm
                // class. The same id string can therefore exist once in each of the three record
                // classes without the records affecting one another.
                return realm.where(VipStepUploadRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VipStepUploadRo>() {
            @Override
            public void accept(VipStepUploadRo data) throws Exception {
                callBack.onSuccess(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onFailure(0,"");
            }
        });
    }

    /**
     * Ensures an upload record exists for this user and step, in the same way saveInfoBase does
     * for info records. It must finish before the saveUpload* field methods can write anything.
     */
    @Override
    public Disposable saveUploadBase(final String step) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepUploadRo vipStepUploadRo = realm.where(VipStepUploadRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                // Existing upload record: only step is written again, and any document values
                // already saved stay in place.
                if (vipStepUploadRo != null){
                    vipStepUploadRo.setStep(step);
                }else{
                    vipStepUploadRo = new VipStepUploadRo();
                    vipStepUploadRo.setId(VSApplication.getUserId_2() + step);
                    vipStepUploadRo.setStep(step);
                    // Inserts the new upload record with only id and step set. Realm requires an
                    // open write transaction for this call.
                    realm.copyToRealm(vipStepUploadRo);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveUploadBase OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveUploadBase fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores id_card_front on the existing upload record. Without a prior saveUploadBase for the
     * same step, the lookup is null and nothing is written.
     */
    @Override
    public Disposable saveUploadIdCardFront(final String step, final String id_card_front) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepUploadRo vipStepUploadRo = realm.where(VipStepUploadRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepUploadRo != null){
                    vipStepUploadRo.setId_card_front(id_card_front);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardFront OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardFront fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores id_card_back on the existing upload record. Front and back are independent fields, so
     * they may be saved in either order once the record exists.
     */
    @Override
    public Disposable saveUploadIdCardBack(final String step, final String id_card_back) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepUploadRo vipStepUploadRo = realm.where(VipStepUploadRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepUploadRo != null){
                    vipStepUploadRo.setId_card_back(id_card_back);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardBack OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardBack fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores id_card_person on the existing upload record. It follows the same null-guarded
     * single-field update as the other upload saves.
     */
    @Override
    public Disposable saveUploadIdCardPerson(final String step, final String id_card_person) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepUploadRo vipStepUploadRo = realm.where(VipStepUploadRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepUploadRo != null){
                    vipStepUploadRo.setId_card_person(id_card_person);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardPerson OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardPerson fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores bus_license on the existing upload record. This field belongs to VipStepUploadRo and
     * is separate from bus_license_code on the info record.
     */
    @Override
    public Disposable saveUploadLicense(final String step, final String bus_license) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepUploadRo vipStepUploadRo = realm.where(VipStepUploadRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepUploadRo != null){
                    vipStepUploadRo.setBus_license(bus_license);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardPerson OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardPerson fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores ensure on the existing upload record. It is the last upload field save and returns
     * the Disposable of its own pipeline.
     */
    @Override
    public Disposable saveUploadEnsure(final String step, final String ensure) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepUploadRo vipStepUploadRo = realm.where(VipStepUploadRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepUploadRo != null){
                    vipStepUploadRo.setEnsure(ensure);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardPerson OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"saveUploadIdCardPerson fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Reads the pay record for this user and step and delivers it to callBack on the main thread.
     * Failures reach onFailure with code 0, as in getInfo and getUpload.
     */
    @Override
    public Disposable getPay(final String step, final CallBack<VipStepPayRo> callBack) {
        return RealmObservable.createObservable(new Function<Realm, VipStepPayRo>() {
            @Override
            public VipStepPayRo apply(Realm realm) throws Exception {
                return realm.where(VipStepPayRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VipStepPayRo>() {
            @Override
            public void accept(VipStepPayRo data) throws Exception {
                callBack.onSuccess(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onFailure(0,"");
            }
        });
    }

    /**
     * Ensures a pay record exists for this user and step. An existing record keeps its voucher
     * values, and only step is written again.
     */
    @Override
    public Disposable savePayBase(final String step) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepPayRo vipStepPayRo = realm.where(VipStepPayRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepPayRo != null){
                    vipStepPayRo.setStep(step);
                }else{
                    vipStepPayRo = new VipStepPayRo();
                    vipStepPayRo.setId(VSApplication.getUserId_2() + step);
                    vipStepPayRo.setStep(step);
                    // Inserts the new pay record with only id and step set, so voucher and
                    // voucher_vip stay unset until their own save methods run.
                    realm.copyToRealm(vipStepPayRo);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"savePayBase OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"savePayBase fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores voucher on the existing pay record. If savePayBase has not completed for this step,
     * nothing is written but success is still logged.
     */
    @Override
    public Disposable savePayVoucher(final String step, final String voucher) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepPayRo vipStepPayRo = realm.where(VipStepPayRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepPayRo != null){
                    vipStepPayRo.setVoucher(voucher);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"savePayVoucher OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"savePayVoucher fail !");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores voucher_vip alone and keeps the voucher written by savePayVoucher. Once savePayBase
     * has created the record, the two saves may run in either order.
     */
    @Override
    public Disposable savePayVoucherVip(final String step, final String voucher_vip) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                VipStepPayRo vipStepPayRo = realm.where(VipStepPayRo.class).equalTo("id", VSApplication.getUserId_2() + step).findFirst();
                if (vipStepPayRo != null){
                    vipStepPayRo.setVoucher_vip(voucher_vip);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data) throws Exception {
                LogUtils.show(TAG,"savePayVoucherVip OnSuccess !");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show(TAG,"savePayVoucherVip fail !");
                throwable.printStackTrace();
            }
        });
    }
}
