// Stand-in for the device identifier service SDK (MSA): its result codes.
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    public static final int INIT_INFO_RESULT_OK = 0;
}
