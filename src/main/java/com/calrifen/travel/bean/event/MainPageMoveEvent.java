/*
 * Carries one move flag, fixed by the constructor and read through isMove.
 */
package com.calrifen.travel.bean.event;

public class MainPageMoveEvent {

    private boolean move;

    public MainPageMoveEvent(boolean move) {
        this.move = move;
    }

    public boolean isMove() {
        return move;
    }

}
