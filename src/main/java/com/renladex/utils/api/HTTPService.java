/*
 * Passes any service interface to RetrofitManager.getInstance().create and returns the
 * implementation it builds.
 */
package com.renladex.utils.api;

public class HTTPService {
    public static <T> T createService(Class<T> service) {
        return RetrofitManager.getInstance().create(service);
    }
}
