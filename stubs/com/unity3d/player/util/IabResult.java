// Stand-in for the in-app billing helper (no store is reached here): how a billing call ended.
package com.unity3d.player.util;

public class IabResult {
    private final int response;
    private final String message;

    /**
     * Message kept as given; the helper appends a response description.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
