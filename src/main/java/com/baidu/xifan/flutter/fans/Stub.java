/*
 * Empty public class with no members in the fans package.
 */
package com.baidu.xifan.flutter.fans;

public class Stub {
}
