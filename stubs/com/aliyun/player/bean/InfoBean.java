// Stand-in for the Aliyun player SDK's InfoBean (com.aliyun.player.bean): one playback report.
package com.aliyun.player.bean;

public class InfoBean {
    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    /** For CurrentPosition: the position in milliseconds. */
    public long getExtraValue() {
        return extraValue;
    }
}
