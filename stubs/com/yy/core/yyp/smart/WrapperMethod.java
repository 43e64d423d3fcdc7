package com.yy.core.yyp.smart;

/** Stand-in: one call of a service interface as its $$Delegate describes it for SmartFlyperDelegate. */
public class WrapperMethod {

    public int serviceId;
    public int requestId;
    public int responseId;
    public Class<?> returnType;
    public Object[] args;
    public ParamEntity[] paramEntities;
    public boolean isBroadcast;
    public Class<?> observerType;
    public boolean appendUid;
    public boolean appendSid;
    public boolean hasAppender;
}
