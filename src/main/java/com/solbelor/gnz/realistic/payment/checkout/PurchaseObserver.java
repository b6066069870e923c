/*
 * Base for whatever receives billing answers: a subclass implements the three callbacks, and
 * ResponseHandler posts each call on the Handler given here, so the callbacks run on that
 * Handler's thread. The activity is kept for subclasses to use.
 */
package com.solbelor.gnz.realistic.payment.checkout;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the store's answers; ResponseHandler posts each one on this observer's Handler.
 */
public abstract class PurchaseObserver {
    protected final Activity activity;
    final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public abstract void onBillingSupported(boolean isSupported);

    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
            int quantity, long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
            Consts.ResponseCode responseCode);
}
