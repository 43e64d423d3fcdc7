package com.yy.mobile.ylink.bridge.coreapi;

/** Stand-in: the base of the APIs reached through CoreApiManager. */
public abstract class BaseApi {
}
