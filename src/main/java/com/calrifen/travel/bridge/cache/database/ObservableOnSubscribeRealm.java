package com.calrifen.travel.bridge.cache.database;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.realm.Realm;

/**
 * Runs get on a Realm of its own, opened on the subscribing thread, inside one write transaction,
 * so get may also change or delete objects. The value from get is emitted and the stream
 * completes; if get throws, the transaction is cancelled and the error is emitted instead. The
 * Realm is closed either way.
 */
public abstract class ObservableOnSubscribeRealm<T> implements ObservableOnSubscribe<T> {

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        T result;
        try {
            realm.beginTransaction();
            result = get(realm);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
            emitter.onError(e);
            return;
        }
        realm.close();
        emitter.onNext(result);
        emitter.onComplete();
    }

    public abstract T get(Realm realm) throws Exception;
}
