package com.baidu.clientupdate.appinfo;

/** Stand-in for the update SDK's prompting rule; the caller reads its rule from the fetched answer instead. */
public class RuleInfo {
}
