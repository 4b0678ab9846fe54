/*
 * Robolectric tests that check app classes pass work on to stubbed outside services. An auth step
 * leaves its AuthTask unauthorised. A TaskDispatcher reports its event name and params to the one
 * service it was built with. A MultiAdapter raises CosPlugin's static reply count and rejects a
 * holder that has no value.
 */
package verify;

import static org.junit.Assert.*;

import app.media.bundle.MultiAdapter;
import app.media.bundle.TaskDispatcher;
import app.sydato.MultiTypeListener;
import com.alipay.sdk.app.AuthTask;
import com.tencent.cos.flutter.plugin.CosPlugin;
import com.tencent.qcloud.track.service.BeaconTrackService;
import com.tencent.qcloud.track.service.ClsTrackService;
import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.ValueHolder;

@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
    @Test
    public void authStepEndsUnauthorised() {
        AuthTask task = new AuthTask();
        // The outcome is read right after perform, with no looper idling, so the step must finish
        // within the call.
        new MultiTypeListener(0, task).perform();
        assertEquals("unauthorised", task.outcome);
    }

    @Test
    public void telemetryEventsReachTheirService() {
        Map<String, String> params = Map.of("bucket", "b");
        BeaconTrackService beacon = new BeaconTrackService();
        ClsTrackService cls = new ClsTrackService();
        new TaskDispatcher(beacon, "upload", params, 2).run();
        new TaskDispatcher(cls, "download", params, 3).run();
        // SimpleEntry equality compares key and value, so each service must hold exactly its own
        // single event.
        assertEquals(List.of(new SimpleEntry<>("upload", params)), beacon.reported);
        assertEquals(List.of(new SimpleEntry<>("download", params)), cls.reported);
    }

    @Test
    public void cosReplyIsHandedOnAndEmptyHolderIsRejected() {
        // The reply count is static and shared by every test, so the test checks only that it
        // rises by one.
        int before = CosPlugin.replies;
        MultiAdapter adapter = new MultiAdapter(0);
        adapter.reply(null);
        assertEquals(before + 1, CosPlugin.replies);
        ValueHolder holder = new ValueHolder();
        assertThrows(NullPointerException.class, () -> adapter.accept(holder));
        holder.value = "x";
        // There is no assertion here: returning without an exception is the check.
        adapter.accept(holder);
    }
}
