/*
 * Robolectric tests that drive the member entries of the smart-store menu and the Members tab's
 * tag screens against the backend reached through the inherited backend field. Most tests open a
 * screen through a TestApp or Screens helper and take each activity the last one started with
 * startNext or nextStarted. They wait on asynchronous answers with waitUntil and idleFor, then
 * assert on rendered text, dialogs, notifications or rows in backend.store(). Some steps reach
 * private fields through ReflectionHelpers or pause the Choreographer so that frame timing follows
 * the test's clock. The arrive helper feeds a face push to MainActivity's receiver and returns the
 * pop-up it shows.
 */
package com.dalmetor.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.adapter2.SmartRetailsListAdapter;
import com.dalmetor.backend.Store;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.member.activity.AddMemberCodeActivity;
import com.dalmetor.member.activity.MemberBingdingActivity;
import com.dalmetor.member.activity.MemberToRecordActivity;
import com.dalmetor.member.activity.MemberToStoreActivity;
import com.dalmetor.member.activity.MemberUserInfosActivity;
import com.dalmetor.member.activity.MessageCenterActivity;
import com.dalmetor.member.activity.SearchViewActivity;
import com.dalmetor.member.activity.TagsAddMemberActivity;
import com.dalmetor.member.activity.TagsMemberActivity;
import com.dalmetor.member.activity.TagsNewActivity;
import com.dalmetor.member.entity.SmartRetailsBean;
import com.dalmetor.member.manager.MemberMenuManager;
import com.dalmetor.smart.im.activity.IMMemberListActivity;
import com.dalmetor.smart.im.entity.MemberDtoSelect;
import com.dalmetor.smart.mass.activity.MassActivity;
import com.dalmetor.util.DialogUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The member entries of the smart-store menu (face binding, arrivals, follow-up tasks, messages,
 * the guide's QR code) and the private tag groups of the Members tab.
 */
public class MemberMenusTest extends Screens {

    @Test
    public void aMenuListRowShowsTheEntrysTitleAndIcon() {
        // The adapter is built by hand on a bare ListView, so only the adapter's row binding is
        // checked, not the menu screen around it.
        MainActivity main = TestApp.login();
        // Entry 0 of the first group's list is the one the first rendered row must match.
        List<SmartRetailsBean> entries = MemberMenuManager.getInstance().loadSmartBeans(main).get(0).getSmartRetailsBeanList();
        ListView list = new ListView(main);
        list.setAdapter(new SmartRetailsListAdapter(main, entries));
        View row = TestApp.row(list, 0);
        assertEquals(entries.get(0).getTitle(), TestApp.text(row, R.id.tv3_smart_title));
        // A non-null drawable shows the adapter set the entry's icon, whatever picture it is.
        assertNotNull(((ImageView) row.findViewById(R.id.iv3_smart_img)).getDrawable());
    }

    @Test
    public void aCapturedFaceIsBoundToTheMemberWhoBought() {
        TestApp.openSmartMenu("会员绑定");
        MemberBingdingActivity binding = TestApp.startNext(MemberBingdingActivity.class);
        RecyclerView list = (RecyclerView) Screens.waitShown(binding, R.id.mMemberFace_recyclerView);
        // Three unbound faces are seeded, so the full list must reach three rows before the search
        // narrows it.
        TestApp.waitUntil(() -> Screens.rows(list) == 3);
        // the keyboard's search key looks the member up by name
        EditText keyword = binding.findViewById(R.id.edit_keyword);
        keyword.setText("刘洋");
        // Masking imeOptions with IME_MASK_ACTION passes the field's own action id, the same one
        // its search key would send to the editor listener.
        keyword.onEditorAction(keyword.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        TestApp.waitUntil(() -> Screens.rows(list) == 1);
        // The short idle lets the RecyclerView lay out the filtered row before Screens.row looks
        // it up by text.
        TestApp.idleFor(50);
        Screens.row(list, "会员名：刘洋").findViewById(R.id.mHome_face_btn_item).performClick();
        // The bind button opens a face-picking dialog; the latest dialog is taken to be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView faces = dialog.findViewById(R.id.mRecyclerView);
        TestApp.idleFor(50);
        // The first face in the dialog is chosen, then the confirm button sends the binding.
        faces.getChildAt(0).findViewById(R.id.item_member_header).performClick();
        dialog.findViewById(R.id.mFace_tv_sure).performClick();
        // A bound face leaves the list, so the single remaining row dropping to zero shows the
        // bind went through.
        TestApp.waitUntil(() -> Screens.rows(list) == 0);
        Map<String, Object> bound = backend.store().table("faceBinds").get(0);
        // The first faceBinds row must pair the member searched for (customId 80003) with the face
        // picked (F7001).
        assertEquals("80003", bound.get("customId"));
        assertEquals("F7001", bound.get("faceId"));
    }

    @Test
    public void arrivalsOfTodayAreListed() {
        TestApp.openSmartMenu("会员到店");
        MemberToStoreActivity arrivals = TestApp.startNext(MemberToStoreActivity.class);
        RecyclerView list = (RecyclerView) Screens.waitShown(arrivals, R.id.myRecyclerView);
        // Today's seed gives three arrivals; the short idle after it lets the rows bind their text
        // before it is read.
        TestApp.waitUntil(() -> Screens.rows(list) == 3);
        TestApp.idleFor(50);
        Screens.assertShows(list, "顾客信息：陈静 13900000002");
        Screens.assertShows(list, "本次消费信息：无成交");
        // 张敏 came in yesterday too
        assertEquals("历史到店/消费记录：历史到店2次 /成交3次", TestApp.text(Screens.row(list, "顾客信息：张敏 13900000001"), R.id.mItem_face_enter_hostory));

        // a member's row opens the member card with the face captured on arriving
        Screens.row(list, "顾客信息：陈静 13900000002").findViewById(R.id.mFace_item_instore).performClick();
        Intent card = TestApp.nextStarted();
        assertEquals(MemberUserInfosActivity.class.getName(), card.getComponent().getClassName());
        // The started card carries the arriving face's picture address in its imgUrl extra, built
        // from face id F7011.
        assertEquals("http://img.invalid/face/F7011.jpg", card.getStringExtra("imgUrl"));
    }

    @Test
    public void aSecondArrivalReplacesTheSlidingPopUp() {
        // a dialog an earlier test left open went with that test's main looper
        ReflectionHelpers.setStaticField(DialogUtils.class, "dialog", null);
        MainActivity main = TestApp.login();
        // frames come as the clock runs, one each 15 ms
        ShadowChoreographer.setPaused(true);
        // An empty customId with memberStatus 0 marks a non-member, so the first pop-up's text
        // carries no grade in front of the name.
        Dialog first = arrive(main, "{\"enter\":{\"customId\":\"\",\"faceId\":\"F7021\",\"customName\":\"赵晓雪\",\"memberStatus\":\"0\"}}");
        assertEquals("赵晓雪进店了~", TestApp.text(first.getWindow().getDecorView(), R.id.mText_name));
        // the first frame of its slide
        first.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // The second arrival is a member with a grade: its pop-up must close the first one and put
        // the grade before the name.
        Dialog second = arrive(main, "{\"enter\":{\"customId\":\"80002\",\"faceId\":\"F7011\",\"customName\":\"陈静\",\"customGrade\":\"金卡会员\",\"memberStatus\":\"1\"}}");
        assertFalse(first.isShowing());
        assertEquals("金卡会员陈静进店了~", TestApp.text(second.getWindow().getDecorView(), R.id.mText_name));
        // 4800 ms in 15 ms steps is 320 frames; the pop-up must still show after them, and after
        // 40 more (600 ms) it must be gone, so it closes between 4800 and 5400 ms.
        for (int ms = 0; ms < 4800; ms += 15) {
            TestApp.idleFor(15);
        }
        assertTrue(second.isShowing());
        for (int ms = 0; ms < 600; ms += 15) {
            TestApp.idleFor(15);
        }
        assertFalse(second.isShowing());
    }

    @Test
    public void aTappedArrivalNoticeListsTheLatestArrivalsKind() {
        // Only logging in, with no screen opened, leaves the app in the background, so the pushes
        // end as a notification rather than a pop-up.
        TestApp.loginOnly();
        TestApp.pushInBackground("face_{\"enter\":{\"customId\":\"\",\"faceId\":\"F7021\",\"customName\":\"赵晓雪\",\"memberStatus\":\"0\"}}");
        TestApp.pushInBackground("face_{\"enter\":{\"customId\":\"80002\",\"faceId\":\"F7011\",\"customName\":\"陈静\",\"memberStatus\":\"1\"}}");
        // the notice now tells of 陈静, a member: its tap lists the members who came in
        Notification notice = shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getNotification(1);
        // The content intent's saved Intent is what a tap would start, so building the activity
        // from it stands for the tap.
        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        MemberToStoreActivity arrivals = Robolectric.buildActivity(MemberToStoreActivity.class, tapped).setup().get();
        RecyclerView list = (RecyclerView) Screens.waitShown(arrivals, R.id.myRecyclerView);
        // Two rows here against three from the menu show the tapped notice opens a list narrowed
        // to the latest arrival's kind.
        TestApp.waitUntil(() -> Screens.rows(list) == 2);
        TestApp.idleFor(50);
        Screens.assertShows(list, "顾客信息：陈静 13900000002");
        // 张敏 stayed from 09:50 to 10:30, in minutes as the row's label says
        Screens.assertShows(list, "停留时长(分)：40");
    }

    /**
     * A face push reaches the push service, whose broadcast Android hands the screen's receiver with
     * the screen as its context (Robolectric hands it the base context); returns the pop-up.
     */
    private static Dialog arrive(MainActivity screen, String face) {
        TestApp.pushInBackground("face_" + face);
        // Every broadcast the app sent is recorded in order, so the last one is the push that was
        // just handled.
        List<Intent> sent = shadowOf(TestApp.app()).getBroadcastIntents();
        // The receiver is called directly with the activity as context so the dialog it shows is
        // attached to that screen.
        ReflectionHelpers.<BroadcastReceiver>getField(screen, "faceBindReceiver").onReceive(screen, sent.get(sent.size() - 1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pullingTheArrivalsDownListsWhoCameInSince() {
        TestApp.openSmartMenu("会员到店");
        MemberToStoreActivity arrivals = TestApp.startNext(MemberToStoreActivity.class);
        RecyclerView list = (RecyclerView) Screens.waitShown(arrivals, R.id.myRecyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 3);
        // A HashMap copy of the first arrival is changed, so the seeded row is left as it was and
        // only the new row has face F7013 and time 16:30.
        Map<String, Object> came = new java.util.HashMap<>(backend.store().table("arrivals").get(0));
        came.put("faceId", "F7013");
        came.put("customId", "80005");
        came.put("arriveTime", "16:30:00");
        backend.store().table("arrivals").add(came);

        // a finger pulls the list down from its top
        int[] at = new int[2];
        // Window coordinates place the finger on the list, whatever sits above it on the screen.
        list.getLocationInWindow(at);
        // Moves are given in dp and scaled by density: at density 2 the final 200 becomes 400 px
        // below the touch-down point.
        float dp = list.getResources().getDisplayMetrics().density;
        // Down 20 px inside the list's top-left corner, a small move, a long move, then release at
        // the last position.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            arrivals.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], at[0] + 20, at[1] + 20 + step[1] * dp, 0));
        }
        // The refresh must bring in the added arrival as a fourth row.
        TestApp.waitUntil(() -> Screens.rows(list) == 4);
        TestApp.idleFor(50);
        Screens.assertShows(list, "顾客信息：孙涛 13900000005");
    }

    @Test
    public void followUpTaskCountsWhoIsStillToCall() {
        TestApp.openSmartMenu("会员跟进");
        MemberToRecordActivity task = TestApp.startNext(MemberToRecordActivity.class);
        // The pending count must read 2 before the list of pending members is checked.
        Screens.waitText(task, R.id.tvPeople, "2");
        RecyclerView pending = (RecyclerView) Screens.waitShown(task, R.id.myRecyclerView);
        TestApp.waitUntil(() -> Screens.rows(pending) == 2);
        TestApp.idleFor(50);
        Screens.assertShows(task.getWindow().getDecorView(), "待回访2");
        Screens.assertShows(pending, "陈静");
        // a task row counts no calls or messages, so shows no empty 电话/短信 words
        assertFalse(Screens.texts(pending).contains("电话 "));

        // 说明 shows what the task asks for
        task.findViewById(R.id.tv_member_explain).performClick();
        Screens.assertShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本周回访上月购买连衣裙的会员，询问穿着感受");
    }

    @Test
    public void messageCentreShowsTheConversations() {
        TestApp.openSmartMenu("消息");
        MessageCenterActivity messages = TestApp.startNext(MessageCenterActivity.class);
        // 100 ms lets the fragment transaction commit, so the fragment is found and added.
        TestApp.idleFor(100);
        assertNotNull(messages.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        assertTrue(messages.getSupportFragmentManager().findFragmentById(R.id.frameLayout).isAdded());
    }

    @Test
    public void guideQrCodeIsFetchedAndKept() throws Exception {
        TestApp.openSmartMenu("导购码");
        AddMemberCodeActivity code = TestApp.startNext(AddMemberCodeActivity.class);
        LocalStorage storage = new LocalStorage(code);
        // The address kept in LocalStorage under brandWeChatUrl must be the backend's base URL
        // plus the QR path for scene 1 of staff 50001.
        TestApp.waitUntil(() -> (backend.baseUrl() + "qrcode/10029/scene_1_50001.png").equals(storage.getItem("brandWeChatUrl")));
        // the address serves the QR code of the staff's scene
        BufferedImage qr = ImageIO.read(new URL(storage.getItem("brandWeChatUrl")));
        // getRGB fills an ARGB array with a row stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        assertEquals("scene_1_50001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Write storage is granted before sharing, so the share flow can go on without a
        // permission prompt.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        code.findViewById(R.id.img_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_send_to_member).performClick();
        // The share dialog leads to the member list, whose search button opens the search screen.
        TestApp.startNext(IMMemberListActivity.class).findViewById(R.id.immember_list_search).performClick();
        SearchViewActivity search = TestApp.startNext(SearchViewActivity.class);
        ((EditText) search.findViewById(R.id.edit_search_content)).setText("13900000001");
        search.findViewById(R.id.confirm).performClick();
        // Searching by phone number must list the matching member as name with number in brackets.
        TestApp.waitUntil(() -> Screens.texts(search.findViewById(R.id.search_result_list)).contains("张敏(13900000001)"));
    }

    @Test
    public void aTagCountsTheMembersItOpensOnAndAllArePickedForAMassMessage() {
        MainActivity main = Screens.membersTab();
        Screens.waitShown(main, R.id.mMembers_bq).performClick();
        TagsMemberActivity tags = TestApp.startNext(TagsMemberActivity.class);
        // The tag rows load asynchronously, so the test waits for the tag name before looking up
        // its clickable row.
        TestApp.waitUntil(() -> TestApp.withText(tags.getWindow().getDecorView(), "高消费") != null);
        View row = TestApp.clickableWithText(tags.getWindow().getDecorView(), "高消费");
        // of the two members tagged 高消费 only 张敏 is hers
        assertEquals("1", TestApp.text(row, R.id.person));
        row.performClick();
        TagsNewActivity tag = TestApp.startNext(TagsNewActivity.class);
        RecyclerView members = (RecyclerView) Screens.waitShown(tag, R.id.recyclerView);
        // The tag screen must list the one member counted on its row.
        TestApp.waitUntil(() -> Screens.rows(members) == 1);
        // the tick picks every member listed, who go on to the mass message
        tag.findViewById(R.id.member_checkImg).performClick();
        tag.findViewById(R.id.mMember_sendMessage).performClick();
        TestApp.startNext(MassActivity.class);
        // The shared selection singleton is what the mass-message screen reads; its first member
        // must be 80001.
        assertEquals("80001", MemberDtoSelect.instance().getSelectMembers().iterator().next().getCustomId());
    }

    @Test
    public void privateTagGroupIsCreatedWithTheChosenMembers() {
        MainActivity main = Screens.membersTab();
        Screens.waitShown(main, R.id.mMembers_bq).performClick();
        TagsMemberActivity tags = TestApp.startNext(TagsMemberActivity.class);
        // tag2 is tapped and the screen idles before the new-tag button is looked for.
        tags.findViewById(R.id.tag2).performClick();
        TestApp.idleFor(100);
        Screens.waitShown(tags, R.id.mTags_new).performClick();
        Intent newIntent = TestApp.nextStarted();
        // The started intent is only recorded, so the create screen is built from it by hand.
        TagsNewActivity create = Robolectric.buildActivity(TagsNewActivity.class, newIntent).setup().get();
        create.findViewById(R.id.txt_finish).performClick();
        // The name is checked before the members: with neither, the toast asks for a tag name.
        assertEquals("请填写标签", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_tags)).setText("周末到店");
        create.findViewById(R.id.txt_finish).performClick();
        // With a name but no members, the toast asks for members.
        assertEquals("请添加会员", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.btn_add_tags).performClick();
        Intent pickIntent = TestApp.nextStarted();
        TagsAddMemberActivity pick = Robolectric.buildActivity(TagsAddMemberActivity.class, pickIntent).setup().get();
        RecyclerView members = (RecyclerView) Screens.waitShown(pick, R.id.mymember_recyclerView);
        // Two members are offered for picking; the tick picks all of them.
        TestApp.waitUntil(() -> Screens.rows(members) == 2);
        pick.findViewById(R.id.member_checkImg).performClick();
        pick.findViewById(R.id.mMember_sendActivity).performClick();
        // The picker's result is handed to the create screen under TagsNewActivity's request code,
        // as the framework would on return.
        shadowOf(create).receiveResult(pickIntent, TagsNewActivity.Companion.getRequestCode(), shadowOf(pick).getResultIntent());
        create.findViewById(R.id.txt_finish).performClick();
        // The screen finishing marks a saved tag.
        TestApp.waitUntil(create::isFinishing);
        Store.Tag created = null;
        // Tags are scanned by name; the last match is kept.
        for (Store.Tag t : backend.store().tags) {
            if ("周末到店".equals(t.tagName)) {
                created = t;
            }
        }
        assertNotNull(created);
        assertEquals("50001", created.staffId);
        // Both picked members must now carry the new tag's id.
        assertTrue(backend.store().member("80001").tagIds.contains(created.tagId));
        assertTrue(backend.store().member("80002").tagIds.contains(created.tagId));
    }
}
