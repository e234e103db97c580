package com.calrifen.travel.bridge.json;

import com.google.gson.Gson;
import com.calrifen.travel.utils.GeneralUtils;

import java.lang.reflect.Type;

/**
 * Gson是谷歌提供的api，借助此api可方便实现json与实体bean对象之间的转换
 */
public class GsonHelper {

    private static Gson gson = new Gson();

    /**
     * 将json数据转换成实体bean
     * 通常用于将一个对象的json数据转换成实体bean
     *
     * @param <T> --> 泛型名称
     * @param json --> 接口返回的json数据
     * @param classOfT --> 实体bean类型
     * @return 泛型实体bean对象
     */
    public static <T> T toType(String json,Class<T> classOfT){
        if(GeneralUtils.isNotNull(json)){
            return gson.fromJson(json.trim(),classOfT);
        }
        return null;
    }

    /**
     * 将json数据转换成实体bean
     * 通常用于将数据集合的json数据转换成由实体bean对象为元素组成的列表
     *
     * @param <T> --> 泛型名称
     * @param json --> 接口返回的json数据
     * @param type --> 实体bean类型
     * @return 泛型实体bean列表
     */
    public static <T> T toType(String json,Type type){
        if(GeneralUtils.isNotNull(json)){
            return gson.fromJson(json.trim(),type);
        }
        return null;
    }

    /**
     * 将实体bean转换成json数据
     *
     * @param <T> --> 泛型名称
     * @param t --> 实体bean
     * @return json数据
     */
    public static <T> String toJson(T t){
        return  gson.toJson(t);
    }

}
