// Stand-in for the Play Services Wearable Channel (no channels are opened here).
package wearable;

public class ChannelStatus {
}
