/*
 * An immutable holder of one emoji string. DATA is the fixed list the grid shows, in order. The
 * grid wraps each tapped entry in a new Emojicon, whose text input() writes into the text box.
 */
package com.baidu.sumeru.implugin.ui.material.widget.emojicon.emoji;

/**
 * One emoji of the panel, as its text.
 */
public class Emojicon {
    /** The panel's emojis. */
    public static final String[] DATA = {
        "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0D",
        "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14",
        "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE37",
        "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF39",
    };

    private final String emoji;

    public Emojicon(String emoji) {
        // Kept as given, with no check; a null would be passed on to the text box's replace.
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
