/*
 * Holds two floats, a move value and a scale value. The constructor sets them, and because the
 * fields are public and not final, callers can still change them.
 */
package com.calrifen.travel.bean;

public class StageEvaluatorValue {
    public float moveValue;
    public float scaleValue;

    public StageEvaluatorValue(float moveValue, float scaleValue) {
        this.moveValue = moveValue;
        this.scaleValue = scaleValue;
    }
}
