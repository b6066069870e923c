// Stand-in for the pay library's parameters: the pay channels this build offers, taken from the
// gateway adapter by init().
package com.solbelor.pay;

public class PayParams {

    private static int[] payTypes = new int[0];

    public static void init() {
        GatewayAdapter.getAdapter();
        payTypes = GatewayAdapter.getPayTypes();
    }

    public static int[] get() {
        return payTypes;
    }
}
