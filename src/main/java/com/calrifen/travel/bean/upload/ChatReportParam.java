/*
 * Adds a report to BaseParam: the cid value and the report text, both nullable strings with plain
 * accessors and no checks.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：举报聊天
 */
public class ChatReportParam extends BaseParam {

    private String cid;
    private String reportcontent;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getReportcontent() {
        return reportcontent;
    }

    public void setReportcontent(String reportcontent) {
        this.reportcontent = reportcontent;
    }
}
