package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：举报参数
 */
public class ReportParam extends BaseParam {

    private String post_id;
    private String discuss_id;
    private String reportcontent;

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setDiscuss_id(String discuss_id) {
        this.discuss_id = discuss_id;
    }

    public void setReportcontent(String reportcontent) {
        this.reportcontent = reportcontent;
    }
}
