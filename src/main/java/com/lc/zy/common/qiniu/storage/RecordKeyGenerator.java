/*
 * One method that derives a string from an upload key and a file.
 */
package com.lc.zy.common.qiniu.storage;

import java.io.File;

public interface RecordKeyGenerator {
    String gen(String key, File file);
}
