/*
 * Requests a single object: the reply is parsed into a BaseResponseData and its data field goes to
 * GsonRequestCallback.onRequestOk, while a business code other than SUCCESS_CODE goes to
 * onRequestErr with the server's code and msg. A request() call stores the callback, then
 * sendRequest() in the base class builds a GET through buildRequest() when params is null, or a
 * POST through buildRequestWithParams() otherwise. Volley failures become local codes through
 * toErrorInfo(). An optional JsonDeserializer is handed to the base constructor, which registers
 * it in the shared Gson builder.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordefen.networks.BaseResponseData;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivers the data field of a BaseResponseData<T> body. The TypeToken must describe that whole
 * wrapper type, because parseNetworkResponse() only passes on BaseResponseData results.
 */
@SuppressWarnings("all")
public class GsonVolleyRequestObject<T> extends GsonVolleyRequest<T> {

    private static final String TAG = "GsonVolleyRequestObject";
    /**
     * One field per instance, overwritten by every request() call; overlapping requests on one
     * instance both report to the latest callback.
     */
    private GsonRequestCallback<T> callback;

    protected GsonVolleyRequestObject(Context ctx, String url, TypeToken token) {
        this(ctx, url, token, null);
    }

    /**
     * The deserializer is registered for getAdapterType(); since the builder is shared, later
     * instances of any subclass parse with it too.
     */
    protected GsonVolleyRequestObject(Context ctx, String url, TypeToken token, JsonDeserializer deserializer) {
        super(ctx, url, token, deserializer);
    }

    public interface GsonRequestCallback<T> {
        void onRequestOk(T data);

        void onRequestErr(int code, String msg);
    }

    /**
     * Defaults shouldCache to true and passes no headers.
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

    /**
     * A non-null params map makes the base class send a POST; shouldCache defaults to true.
     */
    public void request(GsonRequestCallback<T> callback, Object body, Map<String, String> headers, Map<String, String> params) {
        request(callback, body, headers, params, true);
    }

    public void request(GsonRequestCallback<T> callback, Object body, Map<String, String> headers, Map<String, String> params, boolean shouldCache) {
        this.callback = callback;
        sendRequest(body, headers, params, shouldCache);
    }

    @Override
    protected GsonRequest buildRequest() {
        return new GsonRequest<>(Request.Method.GET, url, typeToken, new HashMap<>(), new Response.Listener<BaseResponseData<T>>() {
            @Override
            public void onResponse(BaseResponseData<T> baseResources) {
                if (callback == null) {
                    return;
                }
                // A successful parse always yields a non-null BaseResponseData, so this is only a
                // guard and is reported as UNKNOWN_ERROR.
                if (baseResources == null) {
                    callback.onRequestErr(UNKNOWN_ERROR, "未知异常");
                    return;
                }
                // For example, a reply with code 1002 delivers data, which is null if the JSON
                // omitted it; a reply with code 500 calls onRequestErr(500, msg).
                if (baseResources.code != GsonVolleyRequest.SUCCESS_CODE) {
                    callback.onRequestErr(baseResources.code, baseResources.msg);
                } else {
                    callback.onRequestOk(baseResources.data);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Without a callback, Volley errors are dropped as well.
                if (callback == null) {
                    return;
                }
                ErrorInfo info = toErrorInfo(volleyError);
                callback.onRequestErr(info.code, info.message);
            }
        }, null);
    }

    @Override
    protected GsonRequest buildRequestWithParams(Map<String, String> params) {
        // Handles results the same way as the GET path. The params map becomes what the request's
        // getParams() override returns.
        return new GsonRequest<>(Request.Method.POST, url, typeToken, new HashMap<>(), new Response.Listener<BaseResponseData<T>>() {
            @Override
            public void onResponse(BaseResponseData<T> baseResources) {
                if (callback == null) {
                    return;
                }
                if (baseResources == null) {
                    callback.onRequestErr(UNKNOWN_ERROR, "未知异常");
                    return;
                }
                if (baseResources.code != GsonVolleyRequest.SUCCESS_CODE) {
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
