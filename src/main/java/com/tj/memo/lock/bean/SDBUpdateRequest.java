package com.tj.memo.lock.bean;

/** What the version check asks the server for: the config under configKey for this app and channel. */
public class SDBUpdateRequest {
    /**
     * Only setters: the fields reach the server solely through serializing the request body.
     */
    private String appSource;
    private String channelName;
    private String configKey;

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
