/*
 * On each inbox change it queries the message bodies newest first, takes the first run of 4 to 6
 * digits in the top message, and posts it to the handler. The handler writes the code into the
 * EditText and moves the cursor to its end. The same handler delivers onChange and runs the text
 * update, so it has to belong to the UI thread's looper.
 */
package com.dalmetor.util;

import android.content.Context;
import android.database.Cursor;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox and fills the newest message's 4-6 digit verification code into the
 * EditText.
 */
public class SmsObserver extends ContentObserver {
    private final Context context;
    private final EditText editText;
    private final Handler handler;

    public SmsObserver(Handler handler, Context context, EditText editText) {
        super(handler);
        this.handler = handler;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Only the body column is read, and the date descending sort makes moveToFirst land on
            // the newest message.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                // The lookarounds stop a match inside a longer number: in "order 12345678, code
                // 4821" the 8-digit run is skipped and 4821 is taken.
                Matcher m = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
                if (m.find()) {
                    final String code = m.group();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(code);
                            editText.setSelection(code.length());
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            // Without permission to read SMS the query throws SecurityException, which is caught
            // here, so nothing is filled in.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when no code is found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
