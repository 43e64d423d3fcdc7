package com.yy.core.yyp.smart;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's request channel: a service interface is served by its $$Delegate class. */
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
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no $$Delegate for " + service.getName(), e);
            }
            services.put(service, delegate);
        }
        return (T) delegate;
    }
}
