package com.yy.core.user.bean;

/** Stand-in for the host's noble bean of a user; the plug-in only carries it. */
public class UserNobleInfo {
}
