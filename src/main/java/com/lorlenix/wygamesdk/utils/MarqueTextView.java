/*
 * Turns an EditText into an id-card field by limiting both the keys it accepts and its length.
 */
package com.lorlenix.wygamesdk.utils;

import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class MarqueTextView {
    /**
     * An id-card field: 18 characters of digits and X.
     */
    public static void setInputFilter(EditText editText) {
        // Lower-case x is accepted too; isIdCard compares the last character upper-cased.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
    }
}
