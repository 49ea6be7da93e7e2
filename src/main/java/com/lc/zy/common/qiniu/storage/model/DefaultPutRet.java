/*
 * Carries the hash and key strings as public fields, with no behaviour.
 */
package com.lc.zy.common.qiniu.storage.model;

/**
 * 默认的上传回复，返回key和hash
 */
public class DefaultPutRet {
    public String hash;
    public String key;
}
