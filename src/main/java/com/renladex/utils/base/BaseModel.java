package com.renladex.utils.base;

/**
 * The envelope of the answers ApiService reads: a business code (1002 is success), a message,
 * the body, and for paged lists a count.
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;
    private int count;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
