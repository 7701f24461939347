package com.baidu.clientupdate.download;

/** Stand-in for the update SDK's download states (the MEAGE ones belong to patch merging, which the stand-in doesn't do). */
public enum DownloadState {
    DOWNLOADING,
    PAUSE,
    FINISH,
    FAILED,
    CANCEL,
    MEAGESTART,
    MEAGEEND
}
