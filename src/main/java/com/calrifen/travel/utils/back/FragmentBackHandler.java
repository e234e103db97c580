/*
 * Contract for fragments that want to handle the back press.
 */
package com.calrifen.travel.utils.back;

public interface FragmentBackHandler {

    /**
     * 处理回退事件
     */
    public boolean onBackPressed();

}
