package com.renladex.utils.base;

import com.renladex.utils.api.NoNetworkException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that passes on a body with the success code and turns everything else
 * (another business code, an HTTP error, a failed call) into onError with a code and message.
 */
public abstract class BaseCallback<T extends BaseModel> implements Callback<T> {

    public static final int SUCCESS_CODE = 1002;
    public static final int UNKNOWN_ERROR = -1000000;
    public static final int SERVER_ERROR = -1000002;
    public static final int NO_NETWORK_ERROR = -1000003;

    protected abstract void onSuccess(T baseModel);

    protected abstract void onError(int errorNo, String errorMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError(SERVER_ERROR, "数据服务出错");
        } else if (body.getCode() != SUCCESS_CODE) {
            onError(body.getCode(), body.getMsg());
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof NoNetworkException) {
            onError(NO_NETWORK_ERROR, "当前无网络连接,请检查手机网络！");
        } else {
            onError(UNKNOWN_ERROR, "未知异常");
        }
    }
}
