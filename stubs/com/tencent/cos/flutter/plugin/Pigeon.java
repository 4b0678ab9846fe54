package com.tencent.cos.flutter.plugin;

// Stand-in for the COS Flutter plug-in's generated channel API, for its reply type only.
public class Pigeon {
    public static class FlutterCosApi {
        public interface Reply<T> {
            void reply(T reply);
        }
    }
}
