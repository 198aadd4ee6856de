// Stands in for the Cashfree payment gateway SDK's CFSession (com.cashfree.pg:api, not served): the order to pay.
package com.cashfree.pg.core.api;

public class CFSession {
    public enum Environment {SANDBOX, PRODUCTION}

    private final Environment environment;
    private final String token;
    private final String orderId;

    CFSession(Environment environment, String token, String orderId) {
        this.environment = environment;
        this.token = token;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public Environment getCFEnvironment() {
        return environment;
    }

    public static class CFSessionBuilder {
        private Environment environment = Environment.SANDBOX;
        private String token;
        private String orderId;

        public CFSessionBuilder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public CFSessionBuilder setOrderToken(String token) {
            this.token = token;
            return this;
        }

        public CFSessionBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public CFSession build() {
            // This build() checks nothing and never throws, unlike the Cashfree SDK, whose build()
            // throws CFException when a required value is missing.
            return new CFSession(environment, token, orderId);
        }
    }
}
