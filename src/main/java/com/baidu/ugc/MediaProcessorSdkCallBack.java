/*
 * Declares what the media processor asks of its caller: resource streams, output files and paths,
 * AR settings, a certificate check whose int result checkCertificateValid then judges, the
 * encoder's largest size and a minimum card size for recording.
 */
package com.baidu.ugc;

import android.graphics.Point;

import com.baidu.ugc.bean.DuArConfig;

import java.io.File;
import java.io.InputStream;

/** What the media processing asks of the kit: resources, paths, AR and encoder limits. */
public interface MediaProcessorSdkCallBack {
    InputStream getResInputStream(String type);

    String getMixVideoAudioAbsolutePath();

    File generateAudioTranstFile();

    boolean isAr();

    DuArConfig getDuArConfig();

    void startRevertVideo(String mergedFile, String output, String musicFile, String music);

    int checkCertificate(String key);

    boolean checkCertificateValid(int result);

    Point getEncodeMaxSize();

    long getMiniRecordSdCardSize();
}
