package com.tencent.cos.flutter.plugin;

// Stand-in for the COS Flutter plug-in (a storage service not had here): it counts the Dart side's replies.
public final class CosPlugin {
    public static int replies;

    public static synchronized void onReply(Void reply) {
        replies++;
    }
}
