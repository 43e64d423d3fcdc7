package com.yy.peiwan.share;

/** Stand-in for the host's share callback: the host tells it the platform a room was shared to. */
public abstract class ShareCallBackExt {

    public abstract void reportSharePlatform(String shareType);
}
