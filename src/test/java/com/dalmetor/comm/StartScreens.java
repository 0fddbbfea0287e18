package com.dalmetor.comm;

import android.view.View;
import android.widget.TextView;


/**
 * Support for the start chain's tests: screen texts.
 */
final class StartScreens {

    private StartScreens() {
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
