/*
 * The storage field holds a different object depending on the constructor, and type records which
 * one: 0 for a TrackGroup, 1 for a caption TrackOutput, 2 for a SparseArray of TrackState. The
 * SegmentLookup methods describe one explicit segment, numbered 0, that starts at time 0 and spans
 * the whole period. consumeSeiNalUnits needs the TrackOutput form, getTrackGroup the TrackGroup
 * form and getOrCreateTrack the SparseArray form. Calling one of them on another form throws
 * ClassCastException.
 */
package app.media;

import android.util.SparseArray;

import format.MediaFormat;

import java.lang.reflect.Field;

import ranges.SegmentLookup;

import track.TrackState;

public final class MetadataSampleReader implements SegmentLookup {
    public final int type;
    public final Object storage;

    public MetadataSampleReader() {
        this.type = 2;
        this.storage = new SparseArray<>();
    }

    public MetadataSampleReader(TrackGroup trackGroup) {
        this.type = 0;
        this.storage = trackGroup;
    }

    public MetadataSampleReader(extractor.TrackOutput output) {
        this.type = 1;
        this.storage = output;
        // The output's format is declared as EIA-608 text before consumeSeiNalUnits writes any
        // sample data to it.
        output.format(MediaFormat.createTextFormat(null, -1, "application/eia-608", -1L, null));
    }

    @Override
    public final int getFirstSegmentNum() {
        return 0;
    }
    @Override
    public final boolean isExplicit() {
        return true;
    }
    @Override
    public final int getSegmentCount(long periodDurationUs) {
        return 1;
    }
    @Override
    public final int getSegmentNum(long timeUs, long periodDurationUs) {
        return 0;
    }
    @Override
    public final long getTimeUs(int segmentNum) {
        return 0L;
    }
    @Override
    public final long getDurationUs(int segmentNum, long periodDurationUs) {
        // The single segment lasts the whole period, so a 10,000,000 us period gives a 10,000,000
        // us segment.
        return periodDurationUs;
    }

    public final void consumeSeiNalUnits(long positionUs, util.ParsableByteArray seiBuffer) {
        boolean isPrivateUserData;
        while (true) {
            int remaining = seiBuffer.limit - seiBuffer.position;
            // Reading stops once one byte or fewer remain, because each message needs at least a
            // type byte and a size byte.
            if (remaining <= 1) {
                return;
            }
            // Payload type and size are coded as runs of 0xFF bytes followed by a final byte
            int payloadType;
            int nextByte;
            for(payloadType = 0; (nextByte = seiBuffer.readUnsignedByte()) == 255; payloadType += 255) {
            }
            // For example, the bytes FF FF 05 give 255 + 255 + 5 = 515.
            payloadType += nextByte;
            int payloadSize;
            for(payloadSize = 0; (nextByte = seiBuffer.readUnsignedByte()) == 255; payloadSize += 255) {
            }
            payloadSize += nextByte;

            // Registered user data: country 181, provider 49, identifier "GA94", type 3
            if (payloadType == 4 && payloadSize >= 8) {
                int position = seiBuffer.position;
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = seiBuffer.readInt();
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                // The header fields are only peeked at and the position is rewound, so the sample
                // written below still begins with the country code.
                seiBuffer.setPosition(position);
                isPrivateUserData = countryCode == 181 && providerCode == 49 && userIdentifier == 1195456820 && userDataTypeCode == 3;
            } else {
                isPrivateUserData = false;
            }

            if (isPrivateUserData) {
                extractor.TrackOutput output = (extractor.TrackOutput) this.storage;
                // Copies payloadSize bytes to the output, then commits them as one sample timed at
                // positionUs.
                output.sampleData(payloadSize, seiBuffer);
                ((extractor.TrackOutput) this.storage).sampleMetadata(positionUs, 1, payloadSize, 0, null);
            } else {
                // Any other payload is skipped whole, so the next pass starts at the next message
                // header.
                seiBuffer.skipBytes(payloadSize);
            }
        }
    }

    @Override
    public final TrackGroup getTrackGroup(int segmentNum) {
        return (TrackGroup) this.storage;
    }
    @Override
    public final String toString() {
        switch(this.type) {
            case 3:
                return ((Field) this.storage).toString();
        }
        return super.toString();
    }

    public final TrackState getOrCreateTrack(int trackId, boolean allocate, long sampleTimeUs) {
        TrackState currentTrack = ((SparseArray<TrackState>) this.storage).get(trackId);
        // With allocate true, a missing track is created with sampleTimeUs and stored under
        // trackId.
        if (allocate && currentTrack == null) {
            currentTrack = new TrackState(sampleTimeUs);
            ((SparseArray<TrackState>) this.storage).put(trackId, currentTrack);
        }
        // With allocate false, a missing track, or one whose timeUs is Long.MIN_VALUE, gives null.
        return !allocate && (currentTrack == null || currentTrack.timeUs == Long.MIN_VALUE) ? null : currentTrack;
    }
}
