package com.yy.core.base;

/** Stand-in: the host's base class of core implementations. */
public class BaseApiImpl {
}
