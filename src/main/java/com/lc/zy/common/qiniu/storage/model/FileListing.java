/*
 * One page of FileInfo items; a null or empty marker means no more pages.
 */
package com.lc.zy.common.qiniu.storage.model;

import com.qiniu.util.StringUtils;

public class FileListing {
    public FileInfo[] items;
    public String marker;

    public boolean isEOF() {
        return StringUtils.isNullOrEmpty(marker);
    }
}
