package com.lc.zy.common.qiniu.http;

import com.qiniu.http.Response;

/**
 * 异步回调接口，适用于需要异步回调处理的请求。
 */
public interface AsyncCallback {
    /**
     * 请求完成回调方法
     * @param response 响应对象
     */
    void complete(Response response);
}
