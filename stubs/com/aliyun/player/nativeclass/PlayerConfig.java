// Stand-in for the Aliyun player SDK's PlayerConfig (com.aliyun.player.nativeclass): the fields the app sets.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public int mNetworkRetryCount;
    public int mNetworkTimeout;
    public String mUserAgent;
    private String[] customHeaders = new String[0];

    public void setCustomHeaders(String[] headers) {
        customHeaders = headers.clone();
    }

    public String[] getCustomHeaders() {
        return customHeaders.clone();
    }
}
