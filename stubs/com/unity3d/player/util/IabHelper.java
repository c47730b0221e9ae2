// Stand-in for the in-app billing helper that talks to the store; no store is reached here. It
// answers unpaid: setup succeeds, the inventory holds no purchase and a purchase flow fails, unless a
// test's own call to setPaidForTest has marked that SKU paid. The key it is handed is kept, unread.
package com.unity3d.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> paidSkus = new HashSet<>();
    private final String signatureBase64;
    private boolean asyncInProgress = false;

    public IabHelper(Context context, String base64PublicKey) {
        signatureBase64 = base64PublicKey;
    }

    /** Only a test calls this: the store then holds a payment for the SKU. */
    public void setPaidForTest(String sku) {
        paidSkus.add(sku);
    }

    public boolean ismAsyncInProgress() {
        return asyncInProgress;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        // Unlike the real helper, which throws, nothing here refuses a call before setup or while
        // another call is pending.
        asyncInProgress = true;
        handler.post(() -> {
            asyncInProgress = false;
            Inventory inventory = new Inventory();
            for (String sku : paidSkus) inventory.purchases.put(sku, new Purchase(sku, ""));
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
        });
    }

    /**
     * No store screen opens; the real helper answers through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener, final String extraData) {
        asyncInProgress = true;
        handler.post(() -> {
            asyncInProgress = false;
            if (paidSkus.contains(sku)) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, extraData));
            } else {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid"), null);
            }
        });
    }

    /** No store screen is opened here, so no activity result is the helper's to handle. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        asyncInProgress = true;
        handler.post(() -> {
            asyncInProgress = false;
            boolean owned = paidSkus.remove(purchase.getSku());
            listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                    : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
        });
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
