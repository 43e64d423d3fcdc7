package com.yy.peiwan.events;

import com.yy.core.room.protocol.BaseEntity;

/** Stand-in for the host's event telling the answer to a report. */
public class OnReportPersonOrImEventArgs {

    public final BaseEntity response;

    public OnReportPersonOrImEventArgs(BaseEntity response) {
        this.response = response;
    }
}
