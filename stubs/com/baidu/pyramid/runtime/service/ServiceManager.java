package com.baidu.pyramid.runtime.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the component runtime's service registry: services are registered by name and
 * looked up by it; an unknown name gives null.
 */
public class ServiceManager {
    private static final Map<ServiceReference, Object> SERVICES = new ConcurrentHashMap<>();

    public static ServiceReference registerService(ServiceReference reference, Object service) {
        SERVICES.put(reference, service);
        return reference;
    }

    public static Object getService(ServiceReference reference) {
        return SERVICES.get(reference);
    }
}
