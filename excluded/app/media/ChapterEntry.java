/*
 * Holds one period's timing in microseconds (start, end, window and default duration), whether it
 * is dynamic, its segment index, identifier and adaptation sets. As a redirecting manifest it
 * offers the period identifier as the next manifest URI, and it gives access to adaptation sets by
 * position.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

public final class ChapterEntry implements util.ManifestLoader.RedirectingManifest {
    public final long defaultDurationUs;
    public final long endUs;
    public final boolean isDynamic;
    public final long startUs;
    public final long windowUs;
    public final String periodId;
    public final List<AdaptationSet> adaptationSets;
    public final SegmentIndex segmentIndex;

    public ChapterEntry(long startUs, long endUs, boolean isDynamic, long windowUs, long defaultDurationUs, SegmentIndex segmentIndex, String periodId, ArrayList adaptationSets) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.isDynamic = isDynamic;
        this.windowUs = windowUs;
        this.defaultDurationUs = defaultDurationUs;
        this.segmentIndex = segmentIndex;
        this.periodId = periodId;
        this.adaptationSets = adaptationSets;
    }

    @Override
    public final String getNextManifestUri() {
        // The period identifier serves as the redirect target, so a loader gets whatever string
        // periodId holds, null included.
        return this.periodId;
    }

    public final AdaptationSet getAdaptationSet(int setIndex) {
        // A negative setIndex, or one not below the list's size, throws IndexOutOfBoundsException.
        return this.adaptationSets.get(setIndex);
    }
}
