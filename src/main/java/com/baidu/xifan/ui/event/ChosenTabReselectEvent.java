/*
 * Empty marker type with no fields; it does not extend Event.
 */
package com.baidu.xifan.ui.event;

public class ChosenTabReselectEvent {
}
