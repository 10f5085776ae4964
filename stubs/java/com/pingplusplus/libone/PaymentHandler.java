// Stand-in for the Ping++ One SDK's PaymentHandler: receives the payment result (extras "code" and "result").
package com.pingplusplus.libone;

import android.content.Intent;

public interface PaymentHandler {
    void handlePaymentResult(Intent data);
}
