/*
 * Holds one registered observer and forwards billing-support, response-code and purchase-state
 * answers to it, posting a Runnable to the observer's Handler instead of calling it directly. With
 * no observer registered an answer is dropped, and registering again replaces the earlier
 * observer.
 */
package com.solbelor.gnz.realistic.payment.checkout;

/**
 * Passes the store's answers to the registered observer, on the observer's Handler.
 */
public class ResponseHandler {
    private static PurchaseObserver observer;

    public static synchronized void register(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    static synchronized void checkBillingSupportedResponse(final boolean supported) {
        // The observer is read once into a local under the class lock, so the posted task calls
        // the observer that was current at post time even if register changes it later.
        final PurchaseObserver o = observer;
        if (o != null) {
            o.handler.post(new Runnable() {
                @Override
                public void run() {
                    o.onBillingSupported(supported);
                }
            });
        }
    }

    static synchronized void responseCodeReceived(final BillingService.RequestPurchase request,
            final Consts.ResponseCode responseCode) {
        final PurchaseObserver o = observer;
        if (o != null) {
            o.handler.post(new Runnable() {
                @Override
                public void run() {
                    o.onRequestPurchaseResponse(request, responseCode);
                }
            });
        }
    }

    static synchronized void purchaseResponse(final Consts.PurchaseState purchaseState,
            final String itemId, final int quantity, final long purchaseTime,
            final String developerPayload) {
        final PurchaseObserver o = observer;
        if (o != null) {
            o.handler.post(new Runnable() {
                @Override
                public void run() {
                    o.onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime,
                            developerPayload);
                }
            });
        }
    }
}
