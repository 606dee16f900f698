/*
 * Turns an app id and secret into the credentials sent to the broker. The raw "appId:appSecret"
 * text is the binary-protocol command data, and its Base64 form with a "DAS " prefix is the HTTP
 * Authorization header. Both values are fixed in the constructor.
 */
package com.belvivia.pulsar.client.impl.auth;

import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.pulsar.client.api.AuthenticationDataProvider;

public class DasAuthenticationData implements AuthenticationDataProvider {

    private static final String HTTP_HEADER_VALUE_PREFIX = "DAS ";
    private static final String SPLIT = ":";

    private final String commandAuthToken;
    private final Map<String, String> headers;

    public DasAuthenticationData(String appId, String appSecret) {
        // The id and secret are joined with a colon before encoding.
        this(appId + SPLIT + appSecret);
    }

    public DasAuthenticationData(String userInfo) {
        // getBytes uses the platform default charset; for example "a:b" encodes to "YTpi", which
        // gives "DAS YTpi".
        String httpAuthToken = HTTP_HEADER_VALUE_PREFIX + Base64.getEncoder().encodeToString(userInfo.getBytes());
        commandAuthToken = userInfo;
        // The map is wrapped as unmodifiable, so callers of getHttpHeaders cannot alter it.
        headers = Collections.unmodifiableMap(new HashMap<String, String>() {
            {
                put("Authorization", httpAuthToken);
                put("X-Pulsar-Auth-Method-Name", "das");
            }
        });
    }

    @Override
    public boolean hasDataForHttp() {
        return true;
    }

    @Override
    public Set<Map.Entry<String, String>> getHttpHeaders() {
        return headers.entrySet();
    }

    @Override
    public boolean hasDataFromCommand() {
        return true;
    }

    @Override
    public String getCommandData() {
        return commandAuthToken;
    }

}
