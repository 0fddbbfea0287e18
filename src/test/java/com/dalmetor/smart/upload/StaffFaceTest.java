/*
 * Checks the staff face screen: it first shows the face already stored, loaded through Glide.
 * Picking a .gif is then refused and uploads nothing. A .jpg is uploaded to the backend's object
 * storage under the face key, and its URL is saved in the "staffFaces" row. The h2000dp qualifier
 * gives a 2000dp-tall screen.
 */
package com.dalmetor.smart.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Job 67: the staff face photo (menu 10314): the saved photo is shown, a newly picked one goes
 * through OssUploader to the backend's picture storage and is saved as the staff's face.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StaffFaceTest {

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
    public void theSavedFaceIsShownAndANewOneUploadedAndSaved() throws IOException {
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.openSmartMenu("员工人脸");
        EmployeesUploadImgActivity face = TestApp.next(EmployeesUploadImgActivity.class);
        TestApp.waitFor(() -> "点击编辑".equals(TestApp.text(face, R.id.tv_uploadText)));
        // the seeded face comes from the backend's picture storage
        ImageView avatar = face.findViewById(R.id.iv_upload_img);
        TestApp.waitUntil(() -> avatar.getDrawable() instanceof GlideDrawable);

        pick(face, "face.gif");
        TestApp.waitFor(() -> "选择图片文件不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The one row is the seeded face the screen just showed, so the refused pick stored
        // nothing.
        assertEquals(1, backend.store().table("objects").size());

        pick(face, "face.jpg");
        Map<String, Object> saved = backend.store().table("staffFaces").get(0);
        // The row exists from the start; "lastModifyTime" appears only when the app saves the new
        // face.
        TestApp.waitFor(() -> saved.containsKey("lastModifyTime"));

        Map<String, Object> object = backend.store().table("objects").get(1);
        assertEquals("img/10029/face/face.jpg", object.get("key"));
        // Four bytes are exactly what pick() wrote, so the file goes up unchanged.
        assertEquals(4, ((byte[]) object.get("bytes")).length);
        assertEquals(backend.store().table("stsTokens").get(0).get("host") + "img/10029/face/face.jpg", saved.get("faceUrl"));
    }

    /**
     * Writes the same four bytes whatever the name. The .gif refusal therefore rests on the file
     * name alone, not on the content.
     */
    private static void pick(EmployeesUploadImgActivity face, String name) throws IOException {
        face.findViewById(R.id.iv_upload_img).performClick();
        Intent picker = shadowOf(face).getNextStartedActivityForResult().intent;
        File photo = new File(face.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker answers with RESULT_OK and a one-entry path list under "select_result".
        shadowOf(face).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }
}
