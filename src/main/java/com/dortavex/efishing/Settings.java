/*
 * Stores string values in RMS, using one record store per key. Each record holds the text #key#
 * followed by the value. readValue scans every record and returns the value found after the
 * marker. writeValue overwrites each matching record, or adds a new one when none matched. Each
 * call opens and closes the store itself, and the static field holds the store only while a call
 * runs.
 */
package com.dortavex.efishing;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Settings {

    private static RecordStore recordStore;

    private Settings() {
    }

    /**
     * read value of game
     */
    public static String readValue(String key) {
        // Returns an empty string when the store is new or no record holds the marker, and null
        // when RMS throws.
        String value = "";
        try {
            recordStore = RecordStore.openRecordStore(key, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String marker;
                marker = "#" + key + "#";
                // Bytes are decoded with the platform default encoding, matching getBytes in the
                // write methods.
                String record = new String(recordStore.getRecord(i));
                if (record.indexOf(marker) >= 0) {
                    // A later match overwrites an earlier one, so the last matching record wins.
                    value = record.substring(record.indexOf(marker) + marker.length());
                }

            }
            recordStore.closeRecordStore();
        } catch (RecordStoreException recordstoreexception) {
            return null;
        }
        return value;
    }

    /**
     * write value of game
     */
    public static String writeValue(String key, String value) {
        String record = "";
        try {
            recordStore = RecordStore.openRecordStore(key, true);
            String marker;
            marker = "#" + key + "#";
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String stored = new String(recordStore.getRecord(i));
                if (stored.indexOf(marker) >= 0) {
                    record = "#" + key + "#" + value;
                    recordStore.setRecord(i, record.getBytes(), 0, record.getBytes().length);
                }
            }

            recordStore.closeRecordStore();
            // record still refers to the initial literal only when no record matched. In that case
            // a new record is added.
            if (record == "") {
                // Runs after the store is closed; addRecord reopens it.
                addRecord(key, value);
            }
            return "";
        } catch (RecordStoreException recordstoreexception) {
            // Returns the RMS error message on failure and an empty string on success.
            return recordstoreexception.getMessage();
        }
    }

    /**
     * Appends one marker record to the key's store and returns the error message, or an empty
     * string on success.
     */
    private static String addRecord(String key, String value) {
        try {
            recordStore = RecordStore.openRecordStore(key, true);
            String record = "#" + key + "#" + value;
            recordStore.addRecord(record.getBytes(), 0, record.getBytes().length);
            recordStore.closeRecordStore();
            return "";
        } catch (RecordStoreException recordstoreexception) {
            return recordstoreexception.getMessage();
        }
    }
}
