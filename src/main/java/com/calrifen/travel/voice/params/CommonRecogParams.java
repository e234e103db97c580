package com.calrifen.travel.voice.params;

import android.content.SharedPreferences;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 识别参数：从SharedPreferences读取用户设置，键名就是 RecognizerIntent 的 extra 名，
 * VoiceRecognizer.start 把它们原样放进识别 Intent。
 * <p>
 * Only keys that are present in the preferences go into the map. A value stored under its
 * key in another form (an int list entry saved as text, say) is converted to the form the
 * extra needs; one that cannot be converted is left out.
 */
public class CommonRecogParams {

    protected List<String> stringParams = new ArrayList<>();
    protected List<String> intParams = new ArrayList<>();
    protected List<String> boolParams = new ArrayList<>();

    public CommonRecogParams() {
        stringParams.add(RecognizerIntent.EXTRA_LANGUAGE);
        stringParams.add(RecognizerIntent.EXTRA_LANGUAGE_MODEL);
        intParams.add(RecognizerIntent.EXTRA_MAX_RESULTS);
        boolParams.add(RecognizerIntent.EXTRA_PARTIAL_RESULTS);
    }

    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = new HashMap<>();
        Map<String, ?> all = sp.getAll();
        for (String key : stringParams) {
            Object value = all.get(key);
            if (value != null && value.toString().length() > 0) {
                map.put(key, value.toString());
            }
        }
        for (String key : intParams) {
            Object value = all.get(key);
            if (value instanceof Number) {
                map.put(key, ((Number) value).intValue());
            } else if (value != null) {
                try {
                    map.put(key, Integer.parseInt(value.toString().trim()));
                } catch (NumberFormatException e) {
                    // 无法识别的数值不传
                }
            }
        }
        for (String key : boolParams) {
            Object value = all.get(key);
            if (value instanceof Boolean) {
                map.put(key, value);
            } else if (value != null) {
                map.put(key, Boolean.parseBoolean(value.toString().trim()));
            }
        }
        return map;
    }
}
