/*
 * Pairs a track ID with read-only views of its formats and DRM session keys. A null key list
 * becomes an empty list.
 */
package app.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SegmentInfo {
    public final List<DrmSessionKey> sessionKeys;
    public final int trackId;
    public final List<FormatEntry> formats;

    public SegmentInfo(int trackId, ArrayList formatsList, ArrayList sessionKeysList) {
        this.trackId = trackId;
        this.formats = Collections.unmodifiableList(formatsList);
        this.sessionKeys = sessionKeysList == null ? Collections.emptyList() : Collections.unmodifiableList(sessionKeysList);
    }
}
