/*
 * Carries an edit flag, a sale flag and a batch action code, all fixed at construction.
 */
package com.calrifen.travel.bean.event;

/**
 * 批量管理房间
 */
public class RoomBatchEvent {

    /**
     * Action codes for type run from NOTHING 0 to UPDATE 4. The constructor stores any int without
     * checking that it is one of these.
     */
    public static final int NOTHING = 0;
    public static final int IN_SALE = 1;
    public static final int OUT_SALE = 2;
    public static final int DELETE = 3;
    public static final int UPDATE = 4;

    private boolean edit;
    private boolean isSale;
    private int type;

    public RoomBatchEvent(boolean edit, boolean isSale, int type) {
        this.edit = edit;
        this.isSale = isSale;
        this.type = type;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isSale() {
        return isSale;
    }

    public int getType() {
        return type;
    }
}
