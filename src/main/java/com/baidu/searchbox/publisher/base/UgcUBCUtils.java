/*
 * Holds the publisher's statistics switch; a new UbcConfig has it on.
 */
package com.baidu.searchbox.publisher.base;

/**
 * Statistics (UBC) settings of the publisher.
 */
public class UgcUBCUtils {

    /**
     * isValidUbc false: the publisher sends none of its upload statistics.
     */
    public static class UbcConfig {
        public boolean isValidUbc = true;
    }
}
