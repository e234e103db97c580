/*
 * Declares a focus screen that asks for a tag's child tags and then shows the returned tag.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PreTagBean;

/*发现-焦点*/
public interface FocusContract {
    interface View extends BaseView {
        void showSubTag(PreTagBean tag);
    }

    interface Presenter {
        void getSubTags(PreTagBean tag);//1.获得标签的子级标签
    }
}
