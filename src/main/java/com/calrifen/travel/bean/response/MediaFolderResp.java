/*
 * Wrapper that takes its LocalMediaFolder list only through the constructor and has no setter; the
 * getter returns that same instance, so edits to it are seen by every holder.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.LocalMediaFolder;

import java.util.ArrayList;

public class MediaFolderResp {
    private ArrayList<LocalMediaFolder> list;

    public MediaFolderResp(ArrayList<LocalMediaFolder> list){
        this.list=list;
    }

    public ArrayList<LocalMediaFolder> getList() {
        return list;
    }
}
