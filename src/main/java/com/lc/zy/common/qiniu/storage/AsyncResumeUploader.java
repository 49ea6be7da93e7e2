/*
 * Declares a public class with no fields or methods.
 */
package com.lc.zy.common.qiniu.storage;

public class AsyncResumeUploader {
}
