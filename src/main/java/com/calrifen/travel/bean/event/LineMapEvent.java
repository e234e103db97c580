/*
 * Bundles a line name, a list of PostMarkerBean markers and two flags, line and personal, all
 * fixed at construction. Callers must pass arguments in the order lineName, list, line, personal.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.PostMarkerBean;

import java.util.List;

public class LineMapEvent {

    private String lineName;
    private boolean line;
    private boolean personal;
    private List<PostMarkerBean> list;

    public LineMapEvent(String lineName, List<PostMarkerBean> list, boolean line, boolean personal) {
        this.lineName = lineName;
        this.list = list;
        this.line = line;
        this.personal = personal;
    }

    public String getLineName() {
        return lineName;
    }

    public boolean isLine() {
        return line;
    }

    public boolean isPersonal() {
        return personal;
    }

    public List<PostMarkerBean> getList() {
        return list;
    }
}
