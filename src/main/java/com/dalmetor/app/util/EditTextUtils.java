package com.dalmetor.app.util;

import android.widget.EditText;

import com.dalmetor.common.util.SearchInputHelper;

/**
 * The search-box setup of SearchInputHelper under the name some screens call.
 */
public class EditTextUtils {

    public static void setEdittext(EditText editText) {
        SearchInputHelper.setup(editText);
    }
}
