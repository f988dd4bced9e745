package com.dortavex.efishing;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Each key has its own record store, named after the key, whose records read "#key#value".
 */
public final class Settings {

    private static RecordStore recordStore;

    private Settings() {
    }

    /**
     * read value of game
     */
    public static String readValue(String s) {
        // Returns an empty string when no record matches and null when the store cannot be opened.
        // The last matching record wins.
        String s2 = "";
        try {
            recordStore = RecordStore.openRecordStore(s, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String s1;
                s1 = "#" + s + "#";
                String s4 = new String(recordStore.getRecord(i));
                if (s4.indexOf(s1) >= 0) {
                    // The value is everything after the marker, so it may itself contain '#'.
                    s2 = s4.substring(s4.indexOf(s1) + s1.length());
                }

            }
            recordStore.closeRecordStore();
        } catch (RecordStoreException recordstoreexception) {
            return null;
        }
        return s2;
    }

    /**
     * write value of game
     */
    public static String writeValue(String s, String s1) {
        String s2 = "";
        try {
            recordStore = RecordStore.openRecordStore(s, true);
            String s3;
            s3 = "#" + s + "#";
            // Every record containing the marker is overwritten with the new value.
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String s4 = new String(recordStore.getRecord(i));
                if (s4.indexOf(s3) >= 0) {
                    s2 = "#" + s + "#" + s1;
                    recordStore.setRecord(i, s2.getBytes(), 0, s2.getBytes().length);
                }
            }

            recordStore.closeRecordStore();
            // s2 still refers to the initial literal only when no record matched. In that case a
            // new record is added.
            if (s2 == "") {
                addRecord(s, s1);
            }
            return "";
        } catch (RecordStoreException recordstoreexception) {
            return recordstoreexception.getMessage();
        }
    }

    private static String addRecord(String s, String s1) {
        try {
            recordStore = RecordStore.openRecordStore(s, true);
            String s2 = "#" + s + "#" + s1;
            recordStore.addRecord(s2.getBytes(), 0, s2.getBytes().length);
            recordStore.closeRecordStore();
            return "";
        } catch (RecordStoreException recordstoreexception) {
            return recordstoreexception.getMessage();
        }
    }
}
