/*
 * Holds one call's outcome; the constructor sets success, result and message once, and the class
 * offers only getters, so an instance does not change afterwards.
 */
package com.welraria.httpclient;

/**
 * 接口返回结果：是否成功、结果数据、失败时服务器的提示信息
 */
public class ZBResultObject<T> {

    private boolean success;
    private T result;
    private String message;

    public ZBResultObject(boolean success, T result, String message) {
        this.success = success;
        this.result = result;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
