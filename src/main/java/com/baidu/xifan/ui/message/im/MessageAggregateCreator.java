/*
 * Abstract contract: subclasses supply a list of items and its title.
 */
package com.baidu.xifan.ui.message.im;

import java.util.List;

public abstract class MessageAggregateCreator<T> {
    public abstract List<T> getMessageList(int offset, int maxSize);
    public abstract String getTitle(int offset, int maxSize);
}
