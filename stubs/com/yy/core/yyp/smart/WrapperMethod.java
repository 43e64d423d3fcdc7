package com.yy.core.yyp.smart;

/**
 * Stand-in: one call of a service interface as its $$Delegate describes it for SmartFlyperDelegate,
 * under either spelling of the host's fields (module/request/response/params/paramEntitys/
 * isHasObserver, or serviceId/requestId/responseId/args/paramEntities/isBroadcast).
 */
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

    public int methodType;
    public int module;
    public int request;
    public int response;
    public Class<?> clazz;
    public Object[] params;
    public ParamEntity[] paramEntitys;
    public boolean isHasObserver;
    public Class<?> observerClazz;
}
