/*
 * Product code and key that PlatformEasyPlay.initPlatform passes to Sdk init.
 */
package com.zenvirix.platform;

public class PlatformConfig {

    //productCode产品编码
	public final static String productCode = "YOUR_PRODUCT_CODE";
    //productKey,产品用于和服务器安全实现通信的校验码
	public final static String productKey = "YOUR_PRODUCT_KEY";
}
