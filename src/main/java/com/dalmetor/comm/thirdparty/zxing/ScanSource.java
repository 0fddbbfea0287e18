package com.dalmetor.comm.thirdparty.zxing;

/**
 * Where a scan request came from.
 */
public enum ScanSource {
    NONE
}
