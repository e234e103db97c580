/*
 * Upgrades the stored Realm schema one version at a time, starting from version 3, using the
 * version constants in RealmManager. migrate takes the schema once and then runs a chain of
 * if-blocks in order. Each block matches oldVersion against one constant, adds fields or creates
 * classes, and then increments oldVersion so that the next block matches in the same call. For
 * example, a file at version 6 runs the blocks for 6 through 15 in turn. When a field is added, a
 * transform gives every existing row a default value.
 */
package com.calrifen.travel.bridge.cache.database;

import androidx.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {

    /**
     * Each block tests for equality rather than a range, so only the increment at the end of a
     * block lets the next one run. Dropping an increment would stop every later step for that
     * upgrade.
     */
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        // The same schema object is shared by every block, so later blocks see earlier changes.
        // The version 14 block, for instance, links PostNormalRo to an UploadFileRo that already
        // has the fields added at versions 3, 6, 7 and 13.
        RealmSchema schema = realm.getSchema();
        // 第3版数据库迁移
        if (oldVersion == RealmManager.DATA_BASE_VERSION) {
            // schema.get returns null when the class is not in the file. The guard then skips this
            // change, but oldVersion is still incremented below.
            RealmObjectSchema uploadFileRoSchema = schema.get("UploadFileRo");
            if (uploadFileRoSchema != null) {
                // addField creates the column, and transform then visits every existing
                // UploadFileRo row so that each one holds 0 rather than an unset value.
                uploadFileRoSchema.addField("dateModified", long.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("dateModified", 0);
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        //第四次迁移添加企业用户字段
        if (oldVersion == RealmManager.DATA_BASE_VERSION_FOUR) {
            RealmObjectSchema postNormalRo = schema.get("PostNormalRo");
            if (postNormalRo != null) {
                // Existing posts are marked as not business posts by writing false into each row.
                postNormalRo.addField("isBusiness" ,boolean.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("isBusiness" , false);
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        //第5版无结构变化
        if (oldVersion == RealmManager.DATA_BASE_VERSION_FIVE) {
            //本次到达的版本号
            oldVersion++;
        }
        // Version 6 does three things: it creates the message detail class, adds two location
        // strings to posts, and adds a lens string to upload files.
        if (oldVersion == RealmManager.DATA_BASE_VERSION_SIX) {
            // The new class uses the string field primaryKey as its primary key. Every other
            // column starts out with no rows to fill, so no transform is needed here.
            schema.create("MsgDetailRo")
                    .addField("primaryKey", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("message_id" , String.class)
                    .addField("message_user" , String.class)
                    .addField("message_type" , String.class)
                    .addField("user_id" , String.class)
                    .addField("headimg" , String.class)
                    .addField("level_prc" , String.class)
                    .addField("title" , String.class)
                    .addField("content" , String.class)
                    .addField("time" , String.class)
                    .addField("post_id" , String.class)
                    .addField("postimg" , String.class)
                    .addField("post_type" , String.class)
                    .addField("is_view" , int.class)
                    .addField("type" , int.class);

            RealmObjectSchema postNormalRo = schema.get("PostNormalRo");
            if (postNormalRo != null) {
                // Longitude and latitude are stored as strings, and existing posts get empty
                // strings rather than a number.
                postNormalRo.addField("cur_lng" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("cur_lng" , "");
                    }
                });

                postNormalRo.addField("cur_lat" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("cur_lat" , "");
                    }
                });
            }

            RealmObjectSchema uploadFileRoSchema = schema.get("UploadFileRo");
            if (uploadFileRoSchema != null) {
                uploadFileRoSchema.addField("lensModel", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("lensModel", "");
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        // Version 7 adds two chat identifiers to posts, plus image dimensions that default to 0
        // for files already stored.
        if (oldVersion == RealmManager.DATA_BASE_VERSION_SEVEN) {
            RealmObjectSchema postNormalRo = schema.get("PostNormalRo");
            if (postNormalRo != null) {
                postNormalRo.addField("chatId" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("chatId" , "");
                    }
                });

                postNormalRo.addField("chatType" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("chatType" , "");
                    }
                });
            }

            RealmObjectSchema uploadFileRoSchema = schema.get("UploadFileRo");
            if (uploadFileRoSchema != null) {
                uploadFileRoSchema.addField("width", int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("width", 0);
                    }
                });
                uploadFileRoSchema.addField("height", int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("height", 0);
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        if (oldVersion == RealmManager.DATA_BASE_VERSION_EIGHT) {
            // Each of the three VIP step classes is keyed by a string id and holds only plain
            // columns, so creating them in any order works.
            schema.create("VipStepInfoRo")
                    .addField("id" ,String.class ,FieldAttribute.PRIMARY_KEY)
                    .addField("step" ,String.class)
                    .addField("com_name" ,String.class)
                    .addField("bank_name" ,String.class)
                    .addField("bank_no" ,String.class)
                    .addField("bus_license_code" ,String.class)
                    .addField("main_name" ,String.class)
                    .addField("email" ,String.class)
                    .addField("main_tel" ,String.class)
                    .addField("main_mobile" ,String.class)
                    .addField("homepage" ,String.class)
                    .addField("com_address" ,String.class)
                    .addField("id_card" ,String.class);

            schema.create("VipStepUploadRo")
                    .addField("id" ,String.class ,FieldAttribute.PRIMARY_KEY)
                    .addField("step" ,String.class)
                    .addField("id_card_front" ,String.class)
                    .addField("id_card_back" ,String.class)
                    .addField("id_card_person" ,String.class)
                    .addField("bus_license" ,String.class)
                    .addField("ensure" ,String.class);

            schema.create("VipStepPayRo")
                    .addField("id" ,String.class ,FieldAttribute.PRIMARY_KEY)
                    .addField("step" ,String.class)
                    .addField("tb_order_no" ,String.class)
                    .addField("voucher" ,String.class);
            //本次到达的版本号
            oldVersion++;
        }
        // Version 9 adds one string field, tk, to posts, with an empty default.
        if (oldVersion == RealmManager.DATA_BASE_VERSION_NINE) {
            RealmObjectSchema postNormalRo = schema.get("PostNormalRo");
            if (postNormalRo != null) {
                postNormalRo.addField("tk" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("tk" , "");
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        if (oldVersion == RealmManager.DATA_BASE_VERSION_TEN) {
            RealmObjectSchema advertTurnRo = schema.get("AdvertTurnRo");
            if (advertTurnRo != null) {
                // removeField drops the index column together with its values. showIndex then
                // starts at 0 on every row, so any ordering held in index is not carried over.
                advertTurnRo.removeField("index").addField("showIndex" ,int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("showIndex" , 0);
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        if (oldVersion == RealmManager.DATA_BASE_VERSION_K) {
            RealmObjectSchema vipStepPayRo = schema.get("VipStepPayRo");
            if (vipStepPayRo != null) {
                // Order numbers in tb_order_no are discarded, and the new voucher_vip column
                // starts empty on each stored row.
                vipStepPayRo.removeField("tb_order_no").addField("voucher_vip" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("voucher_vip" , "");
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        if (oldVersion == RealmManager.DATA_BASE_VERSION_L) {
            // The order of creation matters here. AreaPointListRo looks up AreaPointRo, and AreaRo
            // looks up AreaPointListRo, so each class must exist before the one that refers to it.
            schema.create("AreaPointRo")
                    .addField("lat" ,double.class)
                    .addField("lng" ,double.class);

            schema.create("AreaPointListRo")
                    .addRealmListField("pointRos" , schema.get("AreaPointRo"));

            // Areas are keyed by name. Each area holds a list of point lists, and each point list
            // holds latitude and longitude pairs.
            schema.create("AreaRo")
                    .addField("name" ,String.class , FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("areaPointList" , schema.get("AreaPointListRo"));
            //本次到达的版本号
            oldVersion++;
        }
        // Version 13 adds a title string for images and an int flag for posts, which defaults to
        // 0.
        if (oldVersion == RealmManager.DATA_BASE_VERSION_M) {
            //添加图片描述字段
            RealmObjectSchema uploadFileRoSchema = schema.get("UploadFileRo");
            if (uploadFileRoSchema != null) {
                uploadFileRoSchema.addField("imageTitle" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("imageTitle" , "");
                    }
                });
            }
            RealmObjectSchema postNormalRo = schema.get("PostNormalRo");
            if (postNormalRo != null) {
                postNormalRo.addField("isBusShow" ,int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("isBusShow" , 0);
                    }
                });
            }
            //本次到达的版本号
            oldVersion++;
        }
        if (oldVersion == RealmManager.DATA_BASE_VERSION_N) {
            //添加视频、封面、音频及详情的存储
            RealmObjectSchema postNormalRo = schema.get("PostNormalRo");
            RealmObjectSchema uploadFileRo = schema.get("UploadFileRo");
            RealmObjectSchema postProDetailRo = schema.get("PostProDetailRo");
            // This block requires all three classes to exist. If any one is missing, none of its
            // changes are made, unlike the earlier blocks, which guard each class on its own.
            if (postNormalRo != null && uploadFileRo != null && postProDetailRo != null) {
                uploadFileRo.addField("position" ,int.class).transform(new RealmObjectSchema.Function() {

                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("position" , 0);
                    }
                });

                // Four single links to UploadFileRo and one list of PostProDetailRo are added
                // without a transform, so existing posts start with no linked files and an empty
                // list.
                postNormalRo.addRealmObjectField("videoFile", uploadFileRo)
                        .addRealmObjectField("videoCoverFile", uploadFileRo)
                        .addRealmObjectField("coverFile", uploadFileRo)
                        .addRealmObjectField("audioFile", uploadFileRo)
                        .addRealmListField("detailList", postProDetailRo);
            }
            //本次到达的版本号
            oldVersion++;
        }

        // The last step adds end title and end description strings to posts. No block follows it,
        // so oldVersion is not incremented here.
        if (oldVersion == RealmManager.DATA_BASE_VERSION_O) {
            RealmObjectSchema postNormalRo = schema.get("PostNormalRo");
            if (postNormalRo != null) {
                postNormalRo.addField("endTitle" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("endTitle" ,"");
                    }
                });

                postNormalRo.addField("endDesc" ,String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(@NonNull DynamicRealmObject obj) {
                        obj.set("endDesc" ,"");
                    }
                });
            }
        }
    }
}
