package com.yy.core.channel.entity;

import com.yy.core.room.protocol.BaseEntity;

/** Stand-in for the game room's push that the user may not speak (a punishment). */
public class GameRoomPunishInfo extends BaseEntity {
}
