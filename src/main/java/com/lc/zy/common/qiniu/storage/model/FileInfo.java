/*
 * Public fields for one stored file: key, hash, size, put time, type, user.
 */
package com.lc.zy.common.qiniu.storage.model;

public class FileInfo {
    public String key;
    public String hash;
    public long fsize;
    public long putTime;
    public String mimeType;
    public String endUser;
}
