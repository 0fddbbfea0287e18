/*
 * Plays a short sound for a few result codes and turns numeric bill states and type codes into
 * Chinese display labels. One static MediaPlayer is shared between calls.
 */
package com.dalmetor.pick.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalmetor.R;

public class BillStateFormatter {
    static MediaPlayer player;

    public static void playSound(Context context, String code) {
        // A code with its own sound replaces the shared player and releases the old one; any other
        // code keeps the current player, so the last sound starts again. A null from
        // MediaPlayer.create plays nothing.
        MediaPlayer previous = player;
        switch (code) {
            case "success":
                player = MediaPlayer.create(context, R.raw.success);
                break;
            case "00007":
                player = MediaPlayer.create(context, R.raw.beyond);
                break;
            case "00032":
                player = MediaPlayer.create(context, R.raw.no);
                break;
            case "00034":
                player = MediaPlayer.create(context, R.raw.error);
                break;
            default:
                break;
        }
        if (previous != null && previous != player) {
            previous.release();
        }
        if (player == null) {
            return;
        }

        player.start();
    }

    public static String getStatusName(int billStatus) {
        // Only 1, 2, 5, 6 and 7 have labels; any other value, e.g. 3, gets the default label.
        switch (billStatus) {
            case 1:
                return "未提交";
            case 2:
                return "待审批";
            case 5:
                return "已提交";
            case 6:
                return "已作废";
            case 7:
                return "已冲销";
            default:
                return "未知";
        }
    }

    public static String getStockTypeName(int type) {
        switch (type) {
            case 20:
                return "出库";
            case 30:
                return "入库";
            default:
                return "未知";
        }
    }
}
