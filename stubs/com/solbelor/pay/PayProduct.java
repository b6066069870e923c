// Stand-in for the pay library's product: what a purchase asks for.
package com.solbelor.pay;

public class PayProduct {

    public String packageName;
    public String title;
    public String description;
    public String productId;
    public int count;
    public float price;
    public int index;
    public int payType;
    public int[] payId;
}
