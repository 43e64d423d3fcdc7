/*
 * Event payload for a single admin's change: the uid key, that admin's AdminInfo and a changed
 * flag, all stored exactly as passed to the constructor. Because uid is a boxed Long, it can be
 * null.
 */
package com.yy.mobile.plugin.dreamerchannel.core.room.eventargs;

import com.yy.mobile.plugin.dreamerchannel.core.room.bean.AdminInfo;

/** 房间内某个管理员的（角色,昵称,性别）修改回调事件 */
public class IRoomClient_onChannelRolesChange_EventArgs {
	/** 'channelAdminMap'集合的key值 */
	public Long uid;
	/** 某个管理员的角色 */
	public AdminInfo adminInfo;
	/** true:已修改 */
	public boolean isChanged;

	public IRoomClient_onChannelRolesChange_EventArgs(Long uid, AdminInfo adminInfo, boolean isChanged) {
		this.uid = uid;
		this.adminInfo = adminInfo;
		this.isChanged = isChanged;
	}
}
