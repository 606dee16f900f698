/*
 * Checks the DAS authentication plugin as Pulsar's AuthenticationFactory builds it by class name,
 * from either a JSON string or a parameter map. Each test reads the plugin's AuthData for host
 * "broker": the first handshake reply, the HTTP headers, or the creation failure when the secret
 * is absent.
 */
package com.belvivia.pulsar.client.impl.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.pulsar.client.api.Authentication;
import org.apache.pulsar.client.api.AuthenticationFactory;
import org.apache.pulsar.client.api.PulsarClientException;
import org.apache.pulsar.common.api.AuthData;
import org.junit.Test;

public class DasAuthenticationTest {

    /**
     * The factory loads the plugin by this fully qualified name, as Pulsar client configuration
     * does.
     */
    private static final String CLASS_NAME = DasAuthentication.class.getName();

    @Test
    public void encodedParamsGiveConnectData() throws Exception {
        Authentication auth = AuthenticationFactory.create(CLASS_NAME, "{\"appId\":\"app\",\"appSecret\":\"secret\"}");
        // INIT_AUTH_DATA asks for the client's first handshake message, expected to be appId and
        // appSecret joined by a colon.
        AuthData data = auth.getAuthData("broker").authenticate(AuthData.INIT_AUTH_DATA);

        assertEquals("das", auth.getAuthMethodName());
        assertEquals("app:secret", new String(data.getBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void mapParamsGiveHttpHeaders() throws Exception {
        Authentication auth = AuthenticationFactory.create(CLASS_NAME, Map.of("appId", "app", "appSecret", "secret"));
        Map<String, String> headers = new HashMap<>();
        // Copying the entries into a map lets one equality check prove no extra headers are sent.
        auth.getAuthData("broker").getHttpHeaders().forEach(e -> headers.put(e.getKey(), e.getValue()));

        assertEquals(Map.of("Authorization", "DAS YXBwOnNlY3JldA==", "X-Pulsar-Auth-Method-Name", "das"), headers);
    }

    @Test
    public void paramsWithoutSecretAreRefused() {
        // Both parameter forms must fail at creation, not at connect, when appSecret is missing.
        assertThrows(PulsarClientException.class, () -> AuthenticationFactory.create(CLASS_NAME, "{\"appId\":\"app\"}"));
        assertThrows(PulsarClientException.class, () -> AuthenticationFactory.create(CLASS_NAME, Map.of("appId", "app")));
    }
}
