// Stand-in for the Aliyun player SDK's InfoCode (com.aliyun.player.bean): the report the app reads.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
