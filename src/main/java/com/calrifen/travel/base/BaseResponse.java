package com.calrifen.travel.base;

/**
 * 接口返回数据的外层结构：{code, msg, result}
 * code 为 1 表示成功，0 表示失败，1001 表示登录过期（见 RetrofitObserver）；
 * result 的类型由各接口的类型参数决定，子类可以在外层再加自己的字段。
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
