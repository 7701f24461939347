package com.baidubce.services.bos.callback;

/**
 * Stand-in for the BOS upload progress callback (cloud storage that can't be had, not served by
 * any registry): bytes sent so far of the total, for the request being carried out.
 */
public interface BosProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
