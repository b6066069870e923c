/*
 * Lists the purchase states and store response codes that the billing classes pass to the purchase
 * observer.
 */
package com.solbelor.gnz.realistic.payment.checkout;

public class Consts {

    public enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED
    }

    public enum ResponseCode {
        RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR
    }
}
