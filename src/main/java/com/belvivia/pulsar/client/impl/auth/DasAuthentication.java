/*
 * Implements a Pulsar client authentication plugin named "das" that holds an app id and secret.
 * Both configure overloads end up parsing one JSON object, and getAuthData wraps the stored pair
 * in a new DasAuthenticationData on each call, so configure must run before getAuthData.
 */
package com.belvivia.pulsar.client.impl.auth;

import java.util.Map;

import org.apache.pulsar.client.api.Authentication;
import org.apache.pulsar.client.api.AuthenticationDataProvider;
import org.apache.pulsar.client.api.EncodedAuthenticationParameterSupport;
import org.apache.pulsar.client.api.PulsarClientException;
import org.apache.pulsar.shade.com.google.gson.Gson;
import org.apache.pulsar.shade.com.google.gson.JsonObject;

public class DasAuthentication implements Authentication, EncodedAuthenticationParameterSupport {

    private String appId;
    private String appSecret;

    @Override
    public String getAuthMethodName() {
        return "das";
    }

    @Override
    public AuthenticationDataProvider getAuthData() throws PulsarClientException {
        try {
            return new DasAuthenticationData(appId, appSecret);
        } catch (Exception e) {
            // unwrap turns any construction failure into a PulsarClientException, as the interface
            // requires.
            throw PulsarClientException.unwrap(e);
        }
    }

    @Override
    public void configure(Map<String, String> authParams) {
        Gson gson = new Gson();
        // Serializing the map to JSON lets both overloads share a single parsing path.
        configure(gson.toJson(authParams));
    }

    @Override
    public void configure(String encodedAuthParamString) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(encodedAuthParamString, JsonObject.class);

        // If a key is absent, Gson's get returns null and getAsString throws a
        // NullPointerException.
        this.appId = jsonObject.get("appId").getAsString();
        this.appSecret = jsonObject.get("appSecret").getAsString();
    }

    @Override
    public void start() {

    }

    @Override
    public void close() {

    }
}
