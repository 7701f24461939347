package com.hkfilter.common;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the hkfilter device-id library (not served by any registry): the id is a hash
 * (SHA-256, lower-case hex) of its inputs, each one's length before it so that different splits
 * of the same text do not collide.
 */
public final class SFilter {
    private static final SFilter INSTANCE = new SFilter();

    private SFilter() {
    }

    public static SFilter get() {
        return INSTANCE;
    }

    public String hFilter(Context context, String... inputs) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (String input : inputs) {
                byte[] bytes = String.valueOf(input).getBytes(StandardCharsets.UTF_8);
                digest.update((bytes.length + ":").getBytes(StandardCharsets.UTF_8));
                digest.update(bytes);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
