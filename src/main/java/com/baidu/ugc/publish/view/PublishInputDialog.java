/*
 * Callbacks of a description input: the text as it is edited, confirm, and cancel.
 */
package com.baidu.ugc.publish.view;

/** The description input of the publish page: what its listener hears. */
public class PublishInputDialog {
    public interface IEditInput {
        void onEditInput(CharSequence cs);

        void onEditOkClick();

        void onEditCancelClick();
    }
}
