/*
 * Wraps the private PREFS_PRIVATE preferences with one editor made at construction, so setValue
 * calls only stage strings until save commits them together.
 */
package com.fenrorex;

import android.content.Context;
import android.content.SharedPreferences;

public class Show_MySharePreferences {

    private SharedPreferences _prefs = null;

    private SharedPreferences.Editor _editor = null;

    public Show_MySharePreferences(Context context) {
        _prefs = context.getSharedPreferences("PREFS_PRIVATE",  Context.MODE_PRIVATE);
        _editor = _prefs.edit();
    }

    /**
     * Returns defValue for a key that was never saved.
     */
    public String getValue(String key, String defValue) {
        if(_prefs == null) {
            return "Unknown";
        }

        return _prefs.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        if(_editor == null) {
            return;
        }

        _editor.putString(key, value);
    }

    public void save() {
        if(_editor == null) {
            return;
        }

        _editor.commit();
    }
}
