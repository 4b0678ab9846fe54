package com.alipay.sdk.app;

// Stand-in for the payment SDK's auth task. No payment service is reachable here, so its step ends unauthorised.
public class AuthTask {
    // What the last step ended with; null until a step runs.
    public String outcome;

    public static void run(AuthTask task) {
        task.outcome = "unauthorised";
    }
}
