package com.calrifen.travel.voice.listener;

import com.calrifen.travel.voice.mini.AutoCheck;

/**
 * 自检完成回调，结果由 AutoCheck.obtainErrorMessage() 取得。
 */
public interface AutoCheckListener {

    void autoCheck(AutoCheck autoCheck);
}
