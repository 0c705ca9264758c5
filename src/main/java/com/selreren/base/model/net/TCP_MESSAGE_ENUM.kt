/*
 * Message command names as strings; every entry's code matches its constant name exactly, so
 * valueOf(code) recovers the entry and renaming a constant without its string breaks that match.
 */
package com.selreren.base.model.net

enum class TCP_MESSAGE_ENUM(val code: String) {

    /**
     * The four ARE_YOU_ entries share a prefix and hold ordinals 0 to 3.
     */
    ARE_YOU_AR_GLASS("ARE_YOU_AR_GLASS"), //是AR眼镜
    ARE_YOU_PM_DEVICE("ARE_YOU_PM_DEVICE"), //是公司开发的设备
    ARE_YOU_DISH_TEACHER("ARE_YOU_DISH_TEACHER"), //是个教学机
    ARE_YOU_LIVE_STREAM_DEVICE("ARE_YOU_LIVE_STREAM_DEVICE"), //是个直播机
    LOGOUT("LOGOUT"),   //登出
    CLEAR_CACHE_AND_QUIT("CLEAR_CACHE_AND_QUIT"), //清理缓存、退出
    FORBIDDEN_OPERATE_APP("FORBIDDEN_OPERATE_APP"), //禁止操作APP
    ALLOW_OPERATE_APP("ALLOW_OPERATE_APP"), //允许操作APP
    PUSH_INSTALL_LINK("PUSH_INSTALL_LINK"),//下发新的安装链接

    /**
     * 下发新的链接
     */
    PUSH_LINK("PUSH_LINK"),

    /**
     * 查看日志文件
     */
    GET_LATEST_CRASH_LOG("GET_LATEST_CRASH_LOG"),

    /**
     * 发送餐饮返回的数据给AR设备
     */
    SEND_ORDER_TO_GLASS("SEND_ORDER_TO_GLASS"),


    /**
     * 直播类：播放下一个视频
     */
    MOVE_TO_NEXT_VIDEO("MOVE_TO_NEXT_VIDEO"),

    /**
     * 直播类：播放前一个视频
     */
    MOVE_TO_PREVIOUS_VIDEO("MOVE_TO_PREVIOUS_VIDEO")



}
