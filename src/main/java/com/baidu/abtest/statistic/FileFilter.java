package com.baidu.abtest.statistic;

/**
 * Chooses the statistic files of a folder.
 */
public interface FileFilter extends java.io.FileFilter {
}
