package com.baidubce.services.bos;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the BOS object storage client (cloud storage that can't be had, not served by any
 * registry): a small working replacement that keeps each object as a file in a local folder,
 * {@code <root>/<bucket>/<key>}, whatever the endpoint. The root is the system property
 * {@value #ROOT_PROPERTY}, else {@code bce} in the temporary folder. An upload reports its progress
 * as it copies, is tried again as the retry policy allows, and needs complete credentials. An
 * object's address is the file URL of where it is kept.
 */
public class BosClient {
    public static final String ROOT_PROPERTY = "bce.storage.dir";
    private static final int CHUNK = 64 * 1024;

    private final BceClientConfiguration mConfiguration;

    public BosClient(BceClientConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * The file that holds an object.
     */
    public static File objectFile(String bucketName, String key) {
        File root = new File(System.getProperty(ROOT_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "bce").getPath()));
        return new File(new File(root, bucketName), key);
    }

    /**
     * The address of an object: its file on this machine (it never expires).
     */
    public URL generatePresignedUrl(String bucketName, String key, int expirationInSeconds) {
        try {
            return objectFile(bucketName, key).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Stores the request's file; throws when the credentials are incomplete or every try fails.
     */
    public void putObject(PutObjectRequest request) {
        // This stub returns nothing, while the BOS SDK's putObject returns a PutObjectResponse
        // that carries the stored object's ETag. Failures here come as IllegalStateException or
        // IllegalArgumentException rather than the SDK's client and service exceptions.
        DefaultBceSessionCredentials credentials = mConfiguration.getCredentials();
        if (credentials == null || !credentials.isComplete()) {
            throw new IllegalStateException("access denied: incomplete credentials");
        }
        if (request.getBucketName() == null || request.getKey() == null) {
            throw new IllegalArgumentException("bucket and key must be set");
        }
        File target = objectFile(request.getBucketName(), request.getKey());
        int tries = 1 + Math.max(0, mConfiguration.getRetryPolicy().getMaxErrorRetry());
        IOException failure = null;
        for (int i = 0; i < tries; i++) {
            try {
                copy(request, target);
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        throw new IllegalStateException("upload of " + request.getKey() + " failed", failure);
    }

    private static void copy(PutObjectRequest request, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(dir, target.getName() + ".part");
        long total = request.getFile().length();
        long sent = 0;
        BosProgressCallback<PutObjectRequest> callback = request.getProgressCallback();
        try (InputStream in = new FileInputStream(request.getFile());
             OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[CHUNK];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sent += read;
                if (callback != null) {
                    callback.onProgress(request, sent, total);
                }
            }
        }
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            throw new IOException("cannot store " + target);
        }
    }
}
