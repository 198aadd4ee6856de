// Stands in for the Cashfree SDK's request listener (not served): what a com.cashfree.pg.network.NetworkRequest tells
// of its course.
package com.cashfree.pg.network;

public interface ResponseListener {
    void onStart();

    void onErrorAfterRetry();

    void onFinish();

    void onRequestCancelled();

    void onError(byte[] errorBytes);

    void onResponse(byte[] responseBytes);

    void onNetworkNotConnected();
}
