/*
 * Supplies this channel's five adapter implementations through the IChannelAdapterFactory
 * interface. Each method returns the class's shared getInstance object, so repeated calls yield
 * the same adapter and any state it holds.
 */
package com.albeza.channel.quick;

import com.albeza.channel.IChannelActivityAdapter;
import com.albeza.channel.IChannelAdapterFactory;
import com.albeza.channel.IChannelExtendAdapter;
import com.albeza.channel.IChannelPayAdapter;
import com.albeza.channel.IChannelSdkAdapter;
import com.albeza.channel.IChannelUserAdapter;

public class AdapterFactory implements IChannelAdapterFactory {

    /**
     * The returned object is created lazily on its first request.
     */
    @Override
    public IChannelActivityAdapter adtActivity() {
        return ActivityAdapter.getInstance();
    }

    @Override
    public IChannelSdkAdapter adtSdk() {
        return SdkAdapter.getInstance();
    }

    @Override
    public IChannelUserAdapter adtUser() {
        return UserAdapter.getInstance();
    }

    @Override
    public IChannelPayAdapter adtPay() {
        return PayAdapter.getInstance();
    }

    @Override
    public IChannelExtendAdapter adtExtend() {
        return ExtendAdapter.getInstance();
    }
}
