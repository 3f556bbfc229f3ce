package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRel;

import java.util.HashMap;
import java.util.Map;

public class PrineRelYandexAdRequestProvider {

    private static final String ADAPTER_NETWORK_NAME_KEY = "adapter_network_name";
    private static final String ADAPTER_NETWORK_SDK_VERSION_KEY = "adapter_network_sdk_version";
    private static final String ADAPTER_NETWORK_NAME = "prinerel";

    private static final String ADAPTER_VERSION_KEY = "adapter_version";

    /**
     * Returns a new map on every call, so callers may change it freely. It tags each request with
     * the mediation name, the PrineRel SDK version and the adapter version.
     */
    public static Map<String, String> getAdRequestParameters() {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put(ADAPTER_NETWORK_NAME_KEY, ADAPTER_NETWORK_NAME);
        parameters.put(ADAPTER_NETWORK_SDK_VERSION_KEY, PrineRel.getInstance().getVersion());
        parameters.put(ADAPTER_VERSION_KEY, ".a39");
        return parameters;
    }
}
