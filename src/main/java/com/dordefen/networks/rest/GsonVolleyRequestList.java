/*
 * Requests a list payload: the reply is parsed into a BaseResponseData whose data field, a list of
 * T, goes to a GsonRequestCallback. Each request() overload stores the callback and defers to
 * sendRequest() in the base class, which picks buildRequest() for GET or buildRequestWithParams()
 * for POST, depending on whether params is null. The two builders differ only in which error code
 * they report for a null or unsuccessful reply.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordefen.networks.BaseResponseData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers the data list from a BaseResponseData<List<T>> body. The TypeToken must describe that
 * whole wrapper type, because parseNetworkResponse() only passes on BaseResponseData results.
 */
@SuppressWarnings("all")
public class GsonVolleyRequestList<T> extends GsonVolleyRequest<T> {

    private static final String TAG = "GsonVolleyRequestList";

    /**
     * One field per instance, overwritten by every request() call; a second request sent before
     * the first returns delivers both results to the newest callback.
     */
    private GsonRequestCallback<T> callback;

    protected GsonVolleyRequestList(Context ctx, String url, TypeToken token) {
        // Passes no deserializer, so unless getAdapterType() is overridden the shared Gson is
        // reused without a rebuild.
        super(ctx, url, token, null);
    }

    public interface GsonRequestCallback<T> {
        void onRequestOk(List<T> data);

        void onRequestErr(int code, String msg);
    }


    /**
     * The short forms default shouldCache to true and headers to null.
     */
    public void request(GsonRequestCallback<T> callback, Object body) {
        request(callback, body, true);
    }

    public void request(GsonRequestCallback<T> callback, Object body, boolean shouldCache) {
        request(callback, body, null, shouldCache);
    }

    public void request(GsonRequestCallback<T> callback, Object body, Map<String, String> headers, boolean shouldCache) {
        this.callback = callback;
        sendRequest(body, headers, shouldCache);
    }

    public void request(GsonRequestCallback<T> callback, Object body, Map<String, String> headers, Map<String, String> params) {
        request(callback, body, headers, params, true);
    }

    public void request(GsonRequestCallback<T> callback, Object body, Map<String, String> headers, Map<String, String> params, boolean shouldCache) {
        this.callback = callback;
        sendRequest(body, headers, params, shouldCache);
    }

    @Override
    protected GsonRequest buildRequest() {
        return new GsonRequest<>(Request.Method.GET, url, typeToken, new HashMap<>(), new Response.Listener<BaseResponseData<List<T>>>() {
            @Override
            public void onResponse(BaseResponseData<List<T>> baseResources) {
                // A null callback silently drops the result.
                if (callback == null) {
                    return;
                }
                // parseNetworkResponse() only succeeds with a non-null BaseResponseData, so this
                // is a guard.
                if (baseResources == null) {
                    callback.onRequestErr(SERVER_ERROR, "未知异常");
                    return;
                }
                // On the GET path any business code other than SUCCESS_CODE is reported as
                // SERVER_ERROR with the server's msg, so the server code itself is not passed on.
                if (baseResources.code != GsonVolleyRequest.SUCCESS_CODE) {
                    callback.onRequestErr(SERVER_ERROR, baseResources.msg);
                } else {
                    callback.onRequestOk(baseResources.data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback == null) {
                    return;
                }
                ErrorInfo info = toErrorInfo(volleyError);
                callback.onRequestErr(info.code, info.message);
            }
        }, null);
    }

    @Override
    protected GsonRequest buildRequestWithParams(Map params) {
        return new GsonRequest<>(Request.Method.POST, url, typeToken, new HashMap<>(), new Response.Listener<BaseResponseData<List<T>>>() {
            @Override
            public void onResponse(BaseResponseData<List<T>> baseResources) {
                if (callback == null) {
                    return;
                }
                if (baseResources == null) {
                    callback.onRequestErr(UNKNOWN_ERROR, "未知异常");
                    return;
                }
                // Unlike GET, the POST path passes the server's own code, and a null reply maps to
                // UNKNOWN_ERROR.
                if (baseResources.code != SUCCESS_CODE) {
                    callback.onRequestErr(baseResources.code, baseResources.msg);
                } else {
                    callback.onRequestOk(baseResources.data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback == null) {
                    return;
                }
                ErrorInfo info = toErrorInfo(volleyError);
                callback.onRequestErr(info.code, info.message);
            }
        }, params);
    }


}
