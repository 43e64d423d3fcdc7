package com.yy.yylivekit.model;

/** Stand-in for the host live SDK's stream info: whose stream it is and its video size. */
public class LiveInfo {

    public long uid;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "LiveInfo(uid=" + uid + ", " + width + "x" + height + ")";
    }
}
