// Stand-in for the gift service's result: type 0 is coins, 1 is diamonds.
package com.solbelor.service.gift.model;

public class GiftResult {

    public int type;
    public int amount;

    public GiftResult(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
