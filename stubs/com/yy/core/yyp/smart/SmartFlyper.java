package com.yy.core.yyp.smart;

import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's request channel: a service interface is served by its $$Delegate class, or,
 * where it has none, by its annotations.
 */
public final class SmartFlyper {

    private static final SmartFlyper INSTANCE = new SmartFlyper();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static SmartFlyper getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> service) {
        Object delegate = services.get(service);
        if (delegate == null) {
            try {
                delegate = Class.forName(service.getName() + "$$Delegate", true, service.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                delegate = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, SmartFlyper::call);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no $$Delegate for " + service.getName(), e);
            }
            services.put(service, delegate);
        }
        return (T) delegate;
    }

    /**
     * A call of a service interface with no $$Delegate, made from its annotations as a $$Delegate would
     * make it (the service type, request and response commands, and the parameters' names).
     */
    private static Object call(Object proxy, Method method, Object[] args) {
        SmartUri uri = method.getAnnotation(SmartUri.class);
        WrapperMethod call = new WrapperMethod();
        call.args = args == null ? new Object[0] : args;
        call.serviceId = uri.serviceType();
        call.requestId = uri.reqCmd();
        call.responseId = uri.respCmd();
        call.returnType = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        Annotation[][] annotations = method.getParameterAnnotations();
        call.paramEntities = new ParamEntity[annotations.length];
        for (int i = 0; i < annotations.length; i++) {
            call.paramEntities[i] = new ParamEntity(0, ((SmartParam) annotations[i][0]).name());
        }
        return SmartFlyperDelegate.execute(call);
    }
}
