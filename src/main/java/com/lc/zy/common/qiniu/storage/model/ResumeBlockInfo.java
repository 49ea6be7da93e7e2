/*
 * Holds a context string and a CRC32 value for one block.
 */
package com.lc.zy.common.qiniu.storage.model;

public class ResumeBlockInfo {
    public String ctx;
    public long crc32;
}
