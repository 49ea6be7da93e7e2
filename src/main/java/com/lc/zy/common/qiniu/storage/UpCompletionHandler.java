package com.lc.zy.common.qiniu.storage;

import com.qiniu.http.Response;

/**
 * 上传完成回调接口
 */
public interface UpCompletionHandler {

    /**
     * 上传完成回调函数
     *
     * @param key  唯一值
     * @param response       HTTP响应对象
     */
    public void complete(String key, Response response);
}
