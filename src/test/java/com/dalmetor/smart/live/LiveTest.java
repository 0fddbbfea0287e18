/*
 * Checks the live room list and a room's share poster against a backend started for the test. The
 * list is polled until three rooms show, and the titles and states of the first two rows are read.
 * Sharing the second room stores one QR code row whose scene names the room and writes a poster
 * file, named from the room id, to the pictures folder. It also offers a dialog whose save button
 * ends in a confirmation toast.
 */
package com.dalmetor.smart.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.smart.live.activity.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 69: the brand's live rooms (menu 10320), their state worked out from the time, and a
 * room's share poster.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * The backend of the running test; its miniappQrcodes table records the shared room's scene.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void roomsAreListedWithTheirStateAndARoomPosterIsMade() {
        // Write access is granted first, as the poster is written to the public pictures
        // directory.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.openSmartMenu("直播");
        LiveActivity live = TestApp.startNext(LiveActivity.class);
        RecyclerView rooms = live.findViewById(R.id.public_recycle_view);
        // Three rooms are expected: one coming, one on air and one ended.
        TestApp.waitUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 3);
        // Newest start first: the coming one, the one on air, the ended one.
        View first = rooms.getLayoutManager().findViewByPosition(0);
        assertEquals("冬装预售专场", ((TextView) first.findViewById(R.id.liveItem_title)).getText().toString());
        assertEquals("未开始", ((TextView) first.findViewById(R.id.liveItem_statue)).getText().toString());
        View second = rooms.getLayoutManager().findViewByPosition(1);
        // The second room, listed after the coming one, is on air.
        assertEquals("直播中", ((TextView) second.findViewById(R.id.liveItem_statue)).getText().toString());

        second.findViewById(R.id.liveItem_share).performClick();
        // The room's scene is kept and its QR code drawn; the poster is composed over it.
        TestApp.waitUntil(() -> backend.store().table("miniappQrcodes").size() == 1);
        String scene = (String) backend.store().table("miniappQrcodes").get(0).get("content");
        // The scene is JSON naming room 3301, the shared second room.
        assertTrue(scene.contains("\"roomId\":\"3301\""));
        // The file name is the room id followed by default_goods.png.
        File poster = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3301default_goods.png");
        TestApp.waitUntil(poster::exists);
        // Several dialogs may have been shown; only the poster dialog has the save button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.posterDialog_save) != null) {
                dialog.findViewById(R.id.posterDialog_save).performClick();
            }
        }
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
