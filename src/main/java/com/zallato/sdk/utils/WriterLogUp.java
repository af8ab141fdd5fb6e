/*
 * A process-wide recorder of event codes. Each record is kept in order in the public list and also
 * sent to the SDK logger.
 */
package com.zallato.sdk.utils;

import com.zallato.sdk.SSFuseLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the fuse SDK's event codes (52470 pay, 3265 login), with a note where one is given.
 */
public class WriterLogUp {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final WriterLogUp instance = new WriterLogUp();
    public final List<String> records = new ArrayList<String>();

    public static WriterLogUp getInstance() {
        return instance;
    }

    public void recordData(int code) {
        // Recording with an empty note stores the bare code, for example "52470".
        recordData(code, "");
    }

    public void recordData(int code, String note) {
        // For example, code 3265 with note "ok" is stored as "3265:ok". The note must not be null,
        // since isEmpty is called on it.
        String record = note.isEmpty() ? String.valueOf(code) : code + ":" + note;
        records.add(record);
        SSFuseLogger.getInstance().d("record " + record);
    }
}
