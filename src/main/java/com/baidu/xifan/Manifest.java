/*
 * Holds permission name constants as strings for code that checks or requests them.
 */
package com.baidu.xifan;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.baidu.xifan.permission.MIPUSH_RECEIVE";
    public static final String xifan = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.xifan";
  }
}
