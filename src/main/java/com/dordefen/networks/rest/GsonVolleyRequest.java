/*
 * Sends Volley requests whose JSON replies are parsed with Gson, and maps failures to local error
 * codes. A subclass constructor supplies the URL, TypeToken and optional deserializer, and the
 * constructor rebuilds a static Gson. sendRequest() has the subclass build a GsonRequest through
 * buildRequest() (GET) or buildRequestWithParams() (POST), sets tag, caching and retry policy, and
 * adds it to the queue from VolleySingleQueue. parseNetworkResponse() decodes the body, gunzipping
 * when flagged, parses it with the static Gson and accepts only BaseResponseData results. Failures
 * reach the subclass error listeners, which call toErrorInfo().
 */
package com.dordefen.networks.rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dordefen.networks.BaseResponseData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class GsonVolleyRequest<T> {

    private static final String TAG = "GsonVolleyRequest";

    protected static final boolean DEBUG = false;

    /**
     * 请求超时
     */
    private static final int DEFAULT_TIMEOUT_MS = 5 * 1000;
    /**
     * 重试次数
     */
    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final boolean ENABLED = true;

    /**
     * 网络请求状态码-未知异常
     */
    static final int UNKNOWN_ERROR = -1000000;
    /**
     * 网络请求状态码-网络超时
     */
    static final int TIMEOUT_ERROR = -1000001;
    /**
     * 网络请求状态码-服务错误
     */
    static final int SERVER_ERROR = -1000002;
    /**
     * 网络请求状态码-无网络
     */
    static final int NO_NETWORK_ERROR = -1000003;

    /**
     * 业务请求状态码-请求成功
     */
    static final int SUCCESS_CODE = 1002;

    /**
     * Shared by every instance and replaced by each constructor. GsonRequest.parseNetworkResponse()
     * reads it when the response arrives, so parsing uses whichever Gson was built most recently.
     */
    private static Gson gson;
    /**
     * Static and never reset, so every type adapter any instance registers stays in it and is part
     * of each Gson built afterwards, for all subclasses.
     */
    private static GsonBuilder gsonBuilder = new GsonBuilder();

    protected String url;
    /**
     * Read when sendRequest() builds the retry policy, so a subclass can change it, and
     * maxRetries, any time before sending.
     */
    protected int timeoutMs = DEFAULT_TIMEOUT_MS;
    protected int maxRetries = DEFAULT_MAX_RETRIES;
    private JsonDeserializer deserializer;

    protected TypeToken typeToken;
    protected Context context;

    protected GsonVolleyRequest(Context ctx, String url, TypeToken token, JsonDeserializer deserializer) {
        this.context = ctx;
        this.typeToken = token;
        this.url = url;
        this.deserializer = deserializer;
        // buildGson() calls the overridable getAdapterType() before a subclass constructor body
        // runs, so an override must return a constant and not read subclass fields.
        gson = buildGson();
    }

    private Gson buildGson() {
        if (gson == null) {
            gson = gsonBuilder.create();
        }
        // A new Gson is built only when there is something to register; otherwise the existing
        // shared one is reused, including any adapters from earlier instances.
        if (deserializer != null || getAdapterType() != null) {
            applyTypeAdapter(gsonBuilder);
            gson = gsonBuilder.create();
        }
        return gson;
    }

    private void applyTypeAdapter(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(getAdapterType(), deserializer);
    }


    /**
     * Subclasses override this to name the type the constructor's deserializer is registered for;
     * a non-null result also forces a Gson rebuild.
     */
    protected Class getAdapterType() {
        return null;
    }

    /**
     * Only an exact, case-sensitive "gzip" Content-Encoding is gunzipped; anything else is decoded
     * with the charset HttpHeaderParser picks. An UnsupportedEncodingException leaves null, which
     * parseNetworkResponse() reports as ParseError.
     */
    private static String decodeBody(NetworkResponse response) {
        final String HEADER_CONTENT_ENCODING = "Content-Encoding";
        String contentEncoding = response.headers.get(HEADER_CONTENT_ENCODING);
        String ret = null;
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            ret = gunzip(response);
        } else {
            try {
                ret = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return ret;
    }

    private static String gunzip(NetworkResponse response) {
        StringBuilder outStr = new StringBuilder();
        InputStreamReader streamReader = null;
        BufferedReader buffer = null;
        GZIPInputStream gzin = null;
        try {
            // The whole body is already in memory in response.data, so decompression reads from a
            // byte array; the charset comes from the headers, as for plain bodies.
            gzin = new GZIPInputStream(new ByteArrayInputStream(response.data));
            streamReader = new InputStreamReader(gzin, HttpHeaderParser.parseCharset(response.headers));
            buffer = new BufferedReader(streamReader, 4 * 4096);
            String line = "";
            // readLine() drops line terminators and each line gets one "\n", so CRLF text comes
            // out with LF and a non-empty result always ends in a newline, which
            // parseNetworkResponse() trims.
            while ((line = buffer.readLine()) != null) {
                outStr.append(line).append("\n");
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            if (gzin != null) {
                try {
                    gzin.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        return outStr.toString();
    }

    protected abstract GsonRequest<T> buildRequest();

    protected abstract GsonRequest<T> buildRequestWithParams(Map<String, String> params);

    protected void sendRequest(Object body, Map<String, String> headers, boolean shouldCache) {
        sendRequest(body, headers, null, shouldCache);
    }

    /**
     * A null params map makes the subclass build a GET, otherwise a POST carrying params. An empty
     * or null url returns without queueing anything, so no callback ever fires.
     */
    protected void sendRequest(Object body, Map<String, String> headers, Map<String, String> params, boolean shouldCache) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GsonRequest request;
        if (params == null) {
            request = buildRequest();
        } else {
            request = buildRequestWithParams(params);
        }
        // body is not sent; it only becomes the Volley tag. With multiplier 1.0, Volley's
        // DefaultRetryPolicy adds the current timeout on each retry: 5000 ms, then 10000, 20000
        // and 40000 over the three retries.
        request.setTag(body).setShouldCache(shouldCache).setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0f));
        if (headers != null) {
            try {
                // Works because both subclasses construct GsonRequest with a mutable HashMap,
                // which getHeaders() returns directly; a caller's Accept-Encoding replaces the
                // gzip value.
                request.getHeaders().putAll(headers);
                if (params != null) {
                    request.getParams().putAll(params);
                }
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
        }

        VolleySingleQueue.getInstance().getRequestQueue().add(request);
    }

    /**
     * Code and user-facing message handed to the subclass error callbacks.
     */
    static class ErrorInfo {
        int code;
        String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Maps Volley failures to the negative local codes. The ParseError that parseNetworkResponse()
     * returns for an empty or non-BaseResponseData body is included here, so those responses
     * surface as SERVER_ERROR.
     */
    static ErrorInfo toErrorInfo(VolleyError error) {
        int code;
        String message = "未知异常";
        if (error instanceof TimeoutError) {
            code = TIMEOUT_ERROR;
            message = "网络超时";

        } else if (error instanceof ParseError
                || error instanceof AuthFailureError
                || error instanceof ServerError) {
            code = SERVER_ERROR;
            message = "数据服务出错";

        } else if (error instanceof NoConnectionError) {
            code = NO_NETWORK_ERROR;
            message = "当前无网络连接,请检查手机网络！";

        } else {
            // Any other VolleyError, including a NetworkError that is not a NoConnectionError,
            // keeps the default unknown-error message.
            code = UNKNOWN_ERROR;
        }
        return new ErrorInfo(code, message);
    }

    /**
     * Volley request that always asks for gzip and yields a parsed T; its params map is what
     * Volley form-encodes as a POST body.
     */
    static class GsonRequest<T> extends Request<T> {
        private final Map<String, String> headers;
        private final Map<String, String> params;
        private final Response.Listener<T> listener;
        private final TypeToken<T> typeToken;

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return headers != null ? headers : super.getHeaders();
        }

        public GsonRequest(String url, TypeToken<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            this(Method.GET, url, type, null, listener, errorListener, null);
        }

        public GsonRequest(String url, TypeToken<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
            this(Method.POST, url, type, null, listener, errorListener, params);
        }

        public GsonRequest(int method, String url, TypeToken<T> type, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
            super(method, url, errorListener);
            if (headers == null) {
                this.headers = new HashMap<>();
            } else {
                this.headers = headers;
            }
            // Added after any caller map is adopted, so it overwrites a caller value for the same
            // key; decodeBody() then gunzips when the server answers with gzip.
            this.headers.put("Accept-Encoding", "gzip");
            this.listener = listener;
            this.typeToken = type;
            this.params = params;
        }


        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            // Runs on a Volley network thread, and the static gson is read here, not when the
            // request was built.
            String ret = decodeBody(response);
            try {
                if (!TextUtils.isEmpty(ret)) {
                    Object object = gson.fromJson(ret.trim(), typeToken.getType());
                    // Only a BaseResponseData instance passes, so a JSON null, a blank body or
                    // another result type falls through to ParseError; Gson exceptions do too,
                    // after being logged.
                    if (object != null && object instanceof BaseResponseData) {
                        // The cache entry comes from the response's cache headers, so shouldCache
                        // only helps when the server sends them.
                        return Response.success((T) object, HttpHeaderParser.parseCacheHeaders(response));
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
            return Response.error(new ParseError());
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }

    }


}
