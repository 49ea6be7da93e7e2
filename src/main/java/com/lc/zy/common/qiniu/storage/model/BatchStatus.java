/*
 * Data holder with a single public integer code field.
 */
package com.lc.zy.common.qiniu.storage.model;

public class BatchStatus {
    public int code;
}
