package com.tencent.qcloud.track.service;

// Stand-in for the COS SDK's Beacon track service: no tracking server here, so it keeps each event it is asked to report, in order.
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeaconTrackService {
    public final List<Map.Entry<String, Map<?, ?>>> reported = new ArrayList<>();

    public static void report(BeaconTrackService service, String eventCode, Map<?, ?> params) {
        service.reported.add(new AbstractMap.SimpleImmutableEntry<>(eventCode, params));
    }
}
