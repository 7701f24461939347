/*
 * One callback per status change, carrying an int status and a Condition snapshot.
 */
package com.baidu.ugc.record;

/** Hears the recording status of the capture screen (record, pause, delete, ...). */
public interface OnRecordingStatusChangeObserver {

    void onStatusChanged(int status, Condition condition);

    /** The state of the recording at the change: how much is recorded, and whether by a press. */
    class Condition {
        public long videoRecordDuration;
        /**
         * Left false by the constructor; set it separately when the change came from a press.
         */
        public boolean isPressedRecord;

        public Condition(long videoRecordDuration) {
            this.videoRecordDuration = videoRecordDuration;
        }
    }
}
