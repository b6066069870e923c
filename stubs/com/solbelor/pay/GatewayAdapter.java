// Stand-in for the pay library's gateway adapter: this build pays through the market's in-app
// billing only.
package com.solbelor.pay;

public class GatewayAdapter {

    public static final int PAY_TYPE_MARKET = 7;

    private static GatewayAdapter adapter;

    public static GatewayAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GatewayAdapter();
        }
        return adapter;
    }

    public static int[] getPayTypes() {
        return new int[] { PAY_TYPE_MARKET };
    }
}
