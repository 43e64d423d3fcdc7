/*
 * Event payload that carries the full channel admin set as one ChannelAdminListInfo reference,
 * stored exactly as passed.
 */
package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs;

import com.yy.mobile.plugin.dreamerchannel.core.room.bean.ChannelAdminListInfo;

/** 保存房间全管理员数据 */
public class IRoomClient_onChannelAdminRolesChange_EventArgs {
    public ChannelAdminListInfo channelAdminListInfo;

    public IRoomClient_onChannelAdminRolesChange_EventArgs(ChannelAdminListInfo channelAdminListInfo) {
        this.channelAdminListInfo = channelAdminListInfo;
    }
}
