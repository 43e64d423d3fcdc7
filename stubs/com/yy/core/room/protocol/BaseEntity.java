package com.yy.core.room.protocol;

/** Stand-in for the host's base of every server answer: its result code and message. */
public class BaseEntity {

    public int result;
    public String msg;

    public boolean isSuccess() {
        return result == 0;
    }

    @Override
    public String toString() {
        return "BaseEntity(result=" + result + ", msg=" + msg + ")";
    }
}
