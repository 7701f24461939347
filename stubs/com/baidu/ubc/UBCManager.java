package com.baidu.ubc;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.pyramid.runtime.service.ServiceReference;

import org.json.JSONObject;

/**
 * Stand-in for the statistics SDK's event service, looked up through the service registry. The
 * reference registers the SDK's one implementation, which the library's build would otherwise do.
 */
public interface UBCManager {
    ServiceReference SERVICE_REFERENCE =
            ServiceManager.registerService(new ServiceReference("ubc", "UBC"), UBC.MANAGER);

    void registerConfig(OriginalConfigData data);

    void onEvent(String id, String value);

    Flow beginFlow(String id, String value);

    Flow beginFlow(String id, JSONObject value);

    void flowSetValueWithDuration(Flow flow, String value);

    void flowEnd(Flow flow);
}
