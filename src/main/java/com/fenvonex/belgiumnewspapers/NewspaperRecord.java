/*
 * Holds one newspaper row read from a database cursor. fromCursor copies the named columns into
 * fields, and the getters return the key, name and type.
 */
package com.fenvonex.belgiumnewspapers;

import android.database.Cursor;

public class NewspaperRecord {
    String key;
    String name;
    String counter;
    String order;
    String type;
    String webUrl;
    String url;
    boolean favorite;

    /**
     * Reads only the cursor's current row, so the caller must move the cursor first. Every column
     * except the favorite flag is read as text. Any nonzero integer in newspaper_is_favorite
     * becomes true.
     */
    public static NewspaperRecord fromCursor(Cursor cursor){
        NewspaperRecord newspaperRecord = new NewspaperRecord();
        newspaperRecord.key = cursor.getString(cursor.getColumnIndex("newspaper_key"));
        newspaperRecord.name = cursor.getString(cursor.getColumnIndex("newspaper_name"));
        newspaperRecord.counter = cursor.getString(cursor.getColumnIndex("counter"));
        newspaperRecord.order = cursor.getString(cursor.getColumnIndex("newspaper_order"));
        newspaperRecord.type = cursor.getString(cursor.getColumnIndex("newspaper_type"));
        newspaperRecord.webUrl = cursor.getString(cursor.getColumnIndex("newspaper_web_url"));
        newspaperRecord.url = cursor.getString(cursor.getColumnIndex("newspaper_url"));
        newspaperRecord.favorite = cursor.getInt(cursor.getColumnIndex("newspaper_is_favorite")) != 0;
        return newspaperRecord;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
