package com.calrifen.travel.voice.params;

import android.content.SharedPreferences;
import android.speech.RecognizerIntent;

import java.util.Map;

/**
 * 在线识别参数：未设置的项取在线搜索输入的默认值——自由说法的语言模型、普通话、
 * 只要一条结果，并允许识别服务走网络。
 */
public class OnlineRecogParams extends CommonRecogParams {

    public OnlineRecogParams() {
        super();
        boolParams.add(RecognizerIntent.EXTRA_PREFER_OFFLINE);
    }

    @Override
    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = super.fetch(sp);
        putDefault(map, RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        putDefault(map, RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        putDefault(map, RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        putDefault(map, RecognizerIntent.EXTRA_PREFER_OFFLINE, false);
        return map;
    }

    private void putDefault(Map<String, Object> map, String key, Object value) {
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }
}
