/*
 * A value key for a DRM session, made of a key ID, an optional scheme UUID and optional scheme
 * data. Equality and hashing use all three fields.
 */
package app.media;

import drm.DrmInitData;

import java.util.UUID;

import util.Util;

public final class DrmSessionKey {
    public final String keyId;
    public final UUID schemeUuid;
    public final DrmInitData.SchemeData sessionInfo;

    public DrmSessionKey(String keyId, UUID schemeUuid, DrmInitData.SchemeData sessionInfo) {
        // A null keyId throws NullPointerException here, so equals and hashCode can use it without
        // checks.
        keyId.getClass();
        this.keyId = keyId;
        this.schemeUuid = schemeUuid;
        this.sessionInfo = sessionInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DrmSessionKey)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmSessionKey other = (DrmSessionKey) obj;

        return this.keyId.equals(other.keyId) && Util.areEqual(this.schemeUuid, other.schemeUuid) && Util.areEqual(this.sessionInfo, other.sessionInfo);
    }

    @Override
    public final int hashCode() {
        int hash = this.keyId.hashCode() * 37;
        UUID uuid = this.schemeUuid;
        // Each field adds its hash, or 0 for null, and the running total is multiplied by 37:
        // keyId hash 1 with a null UUID and null data gives (1*37+0)*37+0 = 1369.
        int hashWithUuid = (hash + (uuid != null ? uuid.hashCode() : 0)) * 37;
        DrmInitData.SchemeData data = this.sessionInfo;
        return hashWithUuid + (data != null ? data.hashCode() : 0);
    }
}
