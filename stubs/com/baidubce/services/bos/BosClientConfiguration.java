package com.baidubce.services.bos;

import com.baidubce.BceClientConfiguration;

/**
 * Stand-in for the BOS client settings (cloud storage that can't be had, not served by any
 * registry).
 */
public class BosClientConfiguration extends BceClientConfiguration {
}
