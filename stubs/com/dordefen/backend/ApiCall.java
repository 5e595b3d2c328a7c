package com.dordefen.backend;

import java.util.Map;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * One request as a handler sees it: the query and form parameters merged (form wins), the
 * method, and the server's own base address (for URLs in answers).
 */
public class ApiCall {

    private final String method;
    private final Map<String, String> params;
    private final String baseUrl;
    private final BackendState state;

    ApiCall(String method, Map<String, String> params, String baseUrl, BackendState state) {
        this.method = method;
        this.params = params;
        this.baseUrl = baseUrl;
        this.state = state;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, which must be present and not empty. */
    public String require(String name) throws ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少参数 " + name);
        }
        return value;
    }

    public int intParam(String name, int def) throws ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "参数错误 " + name);
        }
    }

    /** The server's address with a trailing slash, e.g. http://127.0.0.1:8080/. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public BackendState state() {
        return state;
    }
}
