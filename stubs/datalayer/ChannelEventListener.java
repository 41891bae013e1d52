// Stand-in for the Play Services Wearable ChannelClient.ChannelCallback.
package datalayer;

import wearable.ChannelStatus;

public interface ChannelEventListener {
    void onChannelOpened(ChannelStatus channel);

    void onChannelClosed(ChannelStatus channel);

    void onInputClosed(ChannelStatus channel);

    void onOutputClosed(ChannelStatus channel);
}
