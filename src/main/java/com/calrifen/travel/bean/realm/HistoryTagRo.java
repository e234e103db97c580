/*
 * Realm model pairing a tag string with a String primary key. The key alone decides uniqueness, so
 * two rows can share the same tag if their keys differ.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HistoryTagRo extends RealmObject {

    @PrimaryKey
    private String primaryKey;
    private String tag;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
