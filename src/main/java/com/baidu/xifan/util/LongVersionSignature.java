/*
 * A Glide cache Key that carries a long version. Equal versions give equal keys, so changing the
 * version makes Glide treat the same source as a different entry in both the memory and disk
 * caches.
 */
package com.baidu.xifan.util;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class LongVersionSignature implements Key {
    private long currentVersion;

    public LongVersionSignature(long version) {
        this.currentVersion = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LongVersionSignature) {
            LongVersionSignature s = (LongVersionSignature) o;
            return currentVersion == s.currentVersion;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the decimal string of the version, so equal versions always hash equally,
        // consistent with equals.
        return String.valueOf(currentVersion).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // The digest receives the whole 32-byte buffer: the eight big-endian bytes of the version
        // followed by 24 zero bytes.
        digest.update(ByteBuffer.allocate(32).putLong(currentVersion).array());
    }
}
