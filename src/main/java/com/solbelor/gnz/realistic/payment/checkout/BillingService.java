package com.solbelor.gnz.realistic.payment.checkout;

import android.content.Context;

import com.android.vending.billing.BillingStore;

/**
 * Sends billing requests to the app store; the answers reach the registered observer through
 * ResponseHandler.
 */
public class BillingService {
    private Context context;

    public static class RequestPurchase {
        public final String productId;
        public final String developerPayload;

        RequestPurchase(String productId, String developerPayload) {
            this.productId = productId;
            this.developerPayload = developerPayload;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns whether the request could be sent; the answer goes to onBillingSupported.
     */
    public boolean checkBillingSupported() {
        ResponseHandler.checkBillingSupportedResponse(BillingStore.isBillingSupported());
        return true;
    }

    /**
     * Returns false when the store refuses the request; otherwise the observer gets RESULT_OK and
     * then the PURCHASED state of one item.
     */
    public boolean requestPurchase(String productId, String developerPayload) {
        if (!BillingStore.purchase(context.getPackageName(), productId)) {
            return false;
        }
        ResponseHandler.responseCodeReceived(new RequestPurchase(productId, developerPayload),
                Consts.ResponseCode.RESULT_OK);
        ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, productId, 1,
                System.currentTimeMillis(), developerPayload);
        return true;
    }
}
