package com.tencent.cloud.huiyansdkface.facelight.api;

// Stand-in for the face-verification SDK. No camera or verification service is here, so a verification fails.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public final class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    // The outcome of the next verification when a test sets one; release clears it.
    public WbFaceVerifyResult outcome;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    // The outcome arrives later on the main thread, as after the SDK's own screen.
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        WbFaceVerifyResult result = outcome != null ? outcome : new WbFaceVerifyResult(false, null, null, null, null,
                new WbFaceError("WBFaceErrorDomainNativeProcess", "unavailable", "No camera or face verification service", "not available on this host"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(result));
    }

    public void release() {
        outcome = null;
    }
}
