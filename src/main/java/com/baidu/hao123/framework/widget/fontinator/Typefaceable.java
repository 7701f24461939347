/*
 * A single call, setFont, picks the font by its file name; the implementing view decides how it is
 * applied.
 */
package com.baidu.hao123.framework.widget.fontinator;

/**
 * A text view whose font can be chosen by name (a font file under assets/fonts/).
 */
public interface Typefaceable {
    void setFont(String font);
}
