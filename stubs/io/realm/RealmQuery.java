/* Stand-in for Realm Java (io.realm.RealmQuery): conditions and sort over one model class, matched by reflection on its fields. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conditions are ANDed. Field names are the model class's Java field names. Strings compare
 * case-sensitively; numbers compare by value whatever their boxed type.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Condition> mConditions = new ArrayList<>();
    private String mSortField;
    private Sort mSortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    private RealmQuery(RealmQuery<E> other) {
        mRealm = other.mRealm;
        mClass = other.mClass;
        mConditions.addAll(other.mConditions);
        mSortField = other.mSortField;
        mSortOrder = other.mSortOrder;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        final Field field = RealmStore.field(mClass, fieldName);
        final double limit = value;
        mConditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object v = RealmStore.get(field, row);
                return v instanceof Number && ((Number) v).doubleValue() > limit;
            }
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(mClass, fieldName);
        mSortField = fieldName;
        mSortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm, new RealmQuery<>(this));
    }

    /** The results are filled at once; their listeners get the first delivery through the Looper. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        results.deliverAsync();
        return results;
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The stored object found, or an invalid (isValid() false) object of the class when none
     * matches; its listeners get it through the Looper.
     */
    public E findFirstAsync() {
        E found = findFirst();
        if (found == null) {
            found = mClass.cast(RealmStore.newInstance(mClass));
            found.store = mRealm.store;
        }
        found.deliverAsync();
        return found;
    }

    RealmQuery<E> sorted(String fieldName, Sort sortOrder) {
        return new RealmQuery<>(this).sort(fieldName, sortOrder);
    }

    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : mRealm.store.rows(mClass)) {
            boolean ok = true;
            for (Condition c : mConditions) {
                if (!c.matches(row)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                rows.add(mClass.cast(row));
            }
        }
        if (mSortField != null) {
            final Field field = RealmStore.field(mClass, mSortField);
            final boolean descending = mSortOrder == Sort.DESCENDING;
            Collections.sort(rows, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    int c = compareValues(RealmStore.get(field, a), RealmStore.get(field, b));
                    return descending ? -c : c;
                }
            });
        }
        return rows;
    }

    private RealmQuery<E> addEqual(String fieldName, final Object value) {
        final Field field = RealmStore.field(mClass, fieldName);
        mConditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return same(RealmStore.get(field, row), value);
            }
        });
        return this;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        return a.equals(b);
    }

    /** Nulls first, then numbers by value, otherwise natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private interface Condition {
        boolean matches(Object row);
    }
}
