package com.baidu.xifan.ui.login;

import com.baidu.xifan.ui.event.Event;

import java.io.File;

/**
 * 更新头像: the portrait's new URL and the local file it was uploaded from.
 */
public class UpdateHeadEvent extends Event {

    public String url;

    public File file;

    public UpdateHeadEvent(String url, File file) {
        this.url = url;
        this.file = file;
    }
}
