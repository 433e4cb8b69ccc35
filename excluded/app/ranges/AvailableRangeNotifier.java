/*
 * Defers a range-change callback: when run, it hands the source's current ranges and the captured
 * range to the source's listener.
 */
package app.ranges;

import common.AvailableRange;

public final class AvailableRangeNotifier implements Runnable {
    public final RangeSource owner;
    public final AvailableRange range;

    public AvailableRangeNotifier(RangeSource rangeSource, AvailableRange availableRange) {
        this.owner = rangeSource;
        this.range = availableRange;
    }

    @Override
    public final void run() {
        this.owner.listener.onAvailableRangeChanged(this.owner.ranges, this.range);
    }
}
