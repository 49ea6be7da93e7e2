package com.lc.zy.common.qiniu.storage;

/**
 * 分片上传文件时用于实现分片的续传功能的接口
 * 主要用于记录上传的每个块的数据
 */
public interface Recorder {

    /**
     * 写入记录信息
     * @param key uploadKey
     * @param data 记录数据
     */
    public void set(String key, byte[] data);

    /**
     * 读出记录信息
     * @param key uploadKey
     */
    public byte[] get(String key);

    /**
     * 删除记录
     * @param key
     */
    public void del(String key);

}
