/*
 * Declares what the host supplies to the kit: its callback and report objects, resource streams,
 * players, the isSoloader check and the getArSoLoaderDir folder.
 */
package com.baidu.ugc.api;

import java.io.File;
import java.io.InputStream;

/** What the host hands to the kit: its callbacks, its report, its assets and players. */
public interface IPoxy {
    UgcSdkCallback initUgcSdkCallback();

    IReport initUgcSdkReportCallback();

    InputStream getResInputStream(String name);

    IPlayer createIPlayer();

    IPlayer createIPlayers();

    boolean isSoloader(int type);

    File getArSoLoaderDir(int firstSoIfanExist);
}
