/*
 * Uses MultiTypeListener(0) in three roles. It serves as an index for a single segment, as a
 * parser that turns MP4-boxed WebVTT samples into one CueGroup, and as a forwarder of audio sink
 * errors through an AudioRenderer's dispatcher. The box() helper builds test input as
 * size-prefixed boxes.
 */
package media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.text.Layout;
import app.sydato.MultiTypeListener;
import audio.AudioRenderer;
import cues.Cue;
import java.nio.ByteBuffer;
import java.util.*;
import manifest.SegmentUri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import rendering.AudioEventDispatcher;
import subtitle.CueGroup;
import subtitle.OutputOptions;

@RunWith(RobolectricTestRunner.class)
public class SubtitlesTest {
    /**
     * Equals Long.MIN_VALUE + 1. The index and the parser return it for times they leave unset.
     */
    static final long UNSET = -9223372036854775807L;

    /**
     * Reserves a 4-byte size, writes the type and children, then overwrites the size at offset 0
     * with the final length. For example, box("vtte") is 8 bytes: size 8 followed by "vtte". A box
     * can be at most 99 bytes.
     */
    static byte[] box(String type, byte[]... children) {
        ByteBuffer out = ByteBuffer.allocate(99).putInt(0).put(type.getBytes());
        for (byte[] child : children) {
            out.put(child);
        }
        return Arrays.copyOf(out.putInt(0, out.position()).array(), out.position());
    }

    static String parseError(byte[] data) {
        // The null options and output are never reached, because the header check throws
        // IllegalArgumentException first.
        return assertThrows(IllegalArgumentException.class, () -> new MultiTypeListener(0).parseSubtitleSamples(data, 0, data.length, null, null)).getMessage();
    }

    @Test
    public void singleSegmentIndex() {
        SegmentUri uri = new SegmentUri();
        MultiTypeListener index = new MultiTypeListener(0, uri);
        assertSame(uri, index.getManifest(5));
        assertTrue(index.isEnabled());
        // Expected for one segment: first index 0, start time 0, 1 and 1 from the rate queries, 0
        // for both offset and latency, clampPosition(0, 9000) returns 9000, and getTimeUnset
        // returns UNSET.
        assertEquals(List.of(0L, 0L, 1L, 1L, 0L, 0L, 9000L, UNSET), List.of(index.getFirstIndex(5), index.getStartTimeUs(),
                index.getPlaybackRate(9000), index.getMaxRate(9000, 1), index.getOffsetUs(3000, 9000), index.getLatencyUs(9000, 1),
                index.clampPosition(0, 9000), index.getTimeUnset(9000, 1)));
    }

    @Test
    public void mp4WebvttSamplesBecomeOneCueGroup() {
        byte[] cue = box("vttc", box("sttg", "align:start line:10%".getBytes()), box("payl", "<b>Hi</b> &amp; bye\n".getBytes()));
        // The three leading bytes are skipped by the offset of 3. The length cue.length + 16
        // covers the cue plus the two 8-byte boxes after it. The vtte box adds no cue, while the
        // empty vttc adds a cue with empty text.
        byte[] data = ByteBuffer.allocate(99).put(new byte[3]).put(cue).put(box("vtte")).put(box("vttc")).array();
        List<Object> out = new ArrayList<>();
        new MultiTypeListener(0).parseSubtitleSamples(data, 3, cue.length + 16, new OutputOptions(), out::add);
        CueGroup group = (CueGroup) out.get(0);
        Cue first = (Cue) group.cues.get(0);
        assertEquals(List.of(1, 2, "Hi & bye", Layout.Alignment.ALIGN_NORMAL, 0.1f, 0, "", UNSET, UNSET), List.of(out.size(), group.cues.size(),
                first.text.toString(), first.textAlignment, first.line, first.lineType, ((Cue) group.cues.get(1)).text, group.startTimeUs, group.durationUs));
    }

    @Test
    public void boxHeaderChecks() {
        // Seven bytes are one short of the 8-byte top-level header. In the second case the vttc
        // body of seven bytes is too short for an inner box header.
        assertEquals("Incomplete Mp4Webvtt Top Level box header found.", parseError(new byte[7]));
        assertEquals("Incomplete vtt cue box header found.", parseError(box("vttc", new byte[7])));
    }

    @Test
    public void audioSinkErrorPostedToListener() {
        List<Exception> got = new ArrayList<>();
        Exception error = new Exception("underrun");
        // With a main-looper handler the error is posted, so nothing arrives until the looper is
        // idled.
        new MultiTypeListener(0, new AudioRenderer(new AudioEventDispatcher(new Handler(Looper.getMainLooper()), got::add))).onAudioSinkError(error);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(error), got);
        // without a handler the error is only logged
        new MultiTypeListener(0, new AudioRenderer(new AudioEventDispatcher(null, got::add))).onAudioSinkError(error);
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MediaCodecAudioRenderer");
        // The count stays 1 without a handler. Two log entries show the error is logged on both
        // calls, whether or not there is a handler.
        assertEquals(List.of(1, 2, "Audio sink error", error), List.of(got.size(), logs.size(), logs.get(1).msg, logs.get(1).throwable));
    }
}
