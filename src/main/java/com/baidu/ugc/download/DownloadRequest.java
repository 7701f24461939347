/*
 * Holds one download as three values set through Builder: a URL string, a target folder and a file
 * name. The private constructor copies them from the builder, and they never change afterwards.
 */
package com.baidu.ugc.download;

import java.io.File;

/** A file to download: from where, into which folder, under which name. */
public class DownloadRequest {
    private final String mUri;
    private final File mFolder;
    private final String mName;

    private DownloadRequest(Builder builder) {
        mUri = builder.mUri;
        mFolder = builder.mFolder;
        mName = builder.mName;
    }

    public String getUri() {
        return mUri;
    }

    public File getFolder() {
        return mFolder;
    }

    public String getName() {
        return mName;
    }

    public static class Builder {
        private String mUri;
        private File mFolder;
        private String mName;

        public Builder setUri(String uri) {
            mUri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            mFolder = folder;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        /**
         * Builds without checking anything; DownloadManager's fetch rejects a request that lacks
         * any of the three with "bad request".
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
