package com.albeza.channel;

/**
 * Gives the adapters of one channel; the class is named in the settings (AppConfig) and created
 * by com.albeza.Sdk.
 */
public interface IChannelAdapterFactory {

    /**
     * Implementations need a public no-argument constructor, as Sdk creates them by reflection.
     */
    IChannelActivityAdapter adtActivity();

    IChannelSdkAdapter adtSdk();

    IChannelUserAdapter adtUser();

    IChannelPayAdapter adtPay();

    IChannelExtendAdapter adtExtend();
}
