package com.lz.beauty.compare.shop.support.http.utils;

/** Answers of HttpRequestClient, on the main thread; intentCode tells the requests apart. */
public interface DataCallBack {

    void onHttpStart();

    <T> void processData(T object, boolean isSuccess, int intentCode);

    void onFinish(int intentCode);

    void onFailed(int intentCode);
}
