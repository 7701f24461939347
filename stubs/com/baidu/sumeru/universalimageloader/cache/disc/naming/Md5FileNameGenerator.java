/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader's Md5FileNameGenerator
 * (com.baidu.sumeru.universalimageloader): the served generator
 * (com.nostra13.universalimageloader 1.9.5) that names cache files by the MD5 of the uri.
 */
package com.baidu.sumeru.universalimageloader.cache.disc.naming;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
