package com.dordefen.networks;

/**
 * The envelope of every answer of the app's server: a business code (1002 is success), a message
 * and the body. GsonVolleyRequest parses each response into it and its subclasses pass the body on.
 */
public class BaseResponseData<T> {

    public int code;

    public String msg;

    public T data;
}
