/*
 * Runs a caller's function against a Realm inside an Observable and detaches the result. A
 * RealmObject, RealmList or RealmResults is turned into an unmanaged copy with copyFromRealm, so
 * it stays usable after that Realm closes. Null and any other value are passed through unchanged.
 */
package com.calrifen.travel.bridge.cache.database;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmObservable {
    private RealmObservable() {
    }

    public static <T> Observable<T> createObservable(Function<Realm, T> f) {
        return Observable.create(new ObservableOnSubscribeRealm<T>() {

            @Override
            public T get(Realm realm) throws Exception {
                T t = f.apply(realm);
                if (t != null) {
                    if (t instanceof RealmObject) {
                        return (T) realm.copyFromRealm((RealmObject) t);
                    } else if (t instanceof RealmList) {
                        return (T) realm.copyFromRealm((List) t);
                    } else if (t instanceof RealmResults) {
                        return (T) realm.copyFromRealm((List) t);
                    } else {
                        return t;
                    }
                }
                return t;
            }
        });
    }
}
