/*
 * Sends a GET request through the GsonVolleyRequest superclass and passes the parsed response or
 * the error to a caller-supplied callback. Each execute overload fills in defaults and finally
 * stores the callback in a field and calls sendRequest. The listeners built in buildRequest read
 * that field when Volley answers.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class GsonRequestNative<T> extends GsonVolleyRequest<T> {
	private static final String requestTag = "GsonVolleyRequestObject";

	/**
	 * This field is shared by every execute call on the instance, so a later execute replaces it
	 * and responses to an earlier call go to the newer callback.
	 */
	private GsonRequestCallback<T> callback;

	public interface GsonRequestCallback<T> {
		void onSuccess(T t);

		void onError(int errorCode, String errorMsg);
	}

	public GsonRequestNative(Context context, String url, TypeToken type) {
		this(context, url, type, null);
	}

	/**
	 * @param url
	 *            请求url地址
	 */
	public GsonRequestNative(Context context, String url, TypeToken type, JsonDeserializer newGson) {
		super(context, url, type, newGson);
	}

	/**
	 * Defaults isStringfy to true and, through the next overload, headers to null.
	 */
	public void execute(GsonRequestCallback<T> callback, Object requestBody) {
		execute(callback, requestBody, true);
	}

	public void execute(GsonRequestCallback<T> callback, Object requestBody, boolean isStringfy) {
		execute(callback, requestBody, null, isStringfy);
	}

	public void execute(GsonRequestCallback<T> callback, Object requestBody, Map<String, String> headers,
			boolean isStringfy) {
		this.callback = callback;
		this.sendRequest(requestBody, headers, isStringfy);
	}

	public void execute(GsonRequestCallback<T> callback, Object requestBody, Map<String, String> headers,
			Map<String, String> urlParams) {
		// Defaults isStringfy to true.
		execute(callback, requestBody, headers, urlParams, true);
	}

	public void execute(GsonRequestCallback<T> callback, Object requestBody, Map<String, String> headers,
			Map<String, String> urlParams, boolean isStringfy) {
		this.callback = callback;
		this.sendRequest(requestBody, headers, urlParams, isStringfy);
	}

	@Override
	protected GsonRequest<T> buildRequestWithParams(Map<String, String> headers) {
		return null;
	}

	@Override
	protected GsonRequest buildRequest() {
		// The request is always a GET with a new, empty header map.
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.GET, url, typeToken, new HashMap<String, String>(),
				new Response.Listener<T>() {
					@Override
					public void onResponse(T response) {
						// With no callback set, both responses and errors are dropped without
						// notice.
						if (callback == null) {
							return;
						}
						if (response == null) {
							// A null parsed body is reported as an error with the fixed code
							// -1000000 instead of reaching onSuccess.
							callback.onError(-1000000, "未知异常");
							return;
						}

						callback.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (callback == null) {
							return;
						}
						// toErrorInfo turns the VolleyError into the code and message passed on.
						ErrorInfo errorCodeMsg = toErrorInfo(error);
						callback.onError(errorCodeMsg.code, errorCodeMsg.message);
					}
				}, null);
		return request;
	}

}
