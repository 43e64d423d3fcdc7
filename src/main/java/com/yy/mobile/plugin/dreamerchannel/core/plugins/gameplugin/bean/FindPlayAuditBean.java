/*
 * Audit response bean whose data payload pairs a uid with an int status, next to the inherited
 * result and msg fields.
 */
package com.yy.mobile.plugin.dreamerchannel.core.plugins.gameplugin.bean;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

@Keep
public class FindPlayAuditBean extends BaseEntity {

    @Override
    public String toString() {
        return "FindPlayAuditBean{" +
                "data=" + data +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }

    public StatusBean data;

    /**
     * StatusBean is a non-static inner class, so each instance belongs to an enclosing
     * FindPlayAuditBean, and code outside the class must create it as outer.new StatusBean().
     */
    @Keep
    public class StatusBean{
        public long uid;
        public int status;

        @Override
        public String toString() {
            return "StatusBean{" +
                    "status=" + status +
                    ", uid=" + uid +
                    '}';
        }
    }

}
