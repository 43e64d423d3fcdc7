package com.yy.core.yyp.smart;

import com.yy.core.yyp.smart.anotation.SmartBroadCast;
import com.yy.core.yyp.smart.anotation.SmartJson;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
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
     * make it (the names the code spells in full: serviceType/reqCmd/respCmd/broadcastCode, serviceId/
     * requestId/responseId, module/service/broadcast).
     */
    private static Object call(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : proxy.getClass().getName();
        }
        WrapperMethod call = new WrapperMethod();
        call.args = args == null ? new Object[0] : args;
        SmartBroadCast broadcast = method.getAnnotation(SmartBroadCast.class);
        if (broadcast != null) {
            call.isBroadcast = true;
            call.serviceId = first(broadcast.serviceType(), broadcast.serviceId(), broadcast.module());
            call.responseId = first(broadcast.broadcastCode(), broadcast.responseId());
            call.observerType = typeArgument(method.getGenericParameterTypes()[0]);
            return SmartFlyperDelegate.execute(call);
        }
        SmartUri uri = method.getAnnotation(SmartUri.class);
        call.serviceId = first(uri.serviceType(), uri.serviceId(), uri.module());
        call.requestId = first(uri.reqCmd(), uri.requestId(), uri.service());
        call.responseId = first(uri.respCmd(), uri.responseId(), uri.broadcast());
        call.returnType = typeArgument(method.getGenericReturnType());
        Annotation[][] annotations = method.getParameterAnnotations();
        call.paramEntities = new ParamEntity[annotations.length];
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof SmartParam) {
                    call.paramEntities[i] = new ParamEntity(0, ((SmartParam) annotation).name());
                } else if (annotation instanceof SmartJson) {
                    call.paramEntities[i] = new ParamEntity(2, "json");
                }
            }
        }
        return SmartFlyperDelegate.execute(call);
    }

    private static int first(int... ids) {
        for (int id : ids) {
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    private static Class<?> typeArgument(Type type) {
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        return (Class<?>) (argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument);
    }
}
