/*
 * Drives bulk messaging against a backend started for each test. All of the staff's members are
 * selected, and a text, goods, an activity or a picture is composed for them. The store's
 * batchMsgs table, the sent history and the batch details are then checked. selectAllMembers,
 * composeForAllMembers and sendTextToAllMembers each build on the one before, so a test enters at
 * the step it needs. sentBatch opens the one sent batch from the history and shows it in a
 * MassActivity built from the row click's intent.
 */
package com.dalmetor.smart.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.Store;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.smart.action.activity.ActionActivity;
import com.dalmetor.smart.im.activity.GoodsSelectActivity;
import com.dalmetor.smart.im.entity.MemberDtoSelect;
import com.dalmetor.smart.mass.activity.MassActivity;
import com.dalmetor.smart.mass.activity.MassDetailsActivity;
import com.dalmetor.smart.mass.activity.MassListActivity;
import com.dalmetor.smart.mass.activity.MassMemberSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 60: bulk-send a message to selected members (menu 10304), then its history and its
 * details with the conversions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MassTest {

    /**
     * The backend of the running test; sales and batches are added to and read from its store.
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

    /**
     * Searches the group's children depth first, in child order, and returns the first
     * RecyclerView found at any depth. The group itself is not checked, and null comes back when
     * none is found.
     */
    private static RecyclerView recyclerIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            RecyclerView found = child instanceof RecyclerView ? (RecyclerView) child
                    : child instanceof ViewGroup ? recyclerIn((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** From the menu to the member list with all of the staff's members selected. */
    private MassMemberSelectActivity selectAllMembers() {
        TestApp.openSmartMenu("群发助手");
        MassListActivity list = TestApp.startNext(MassListActivity.class);
        list.findViewById(R.id.btn_sendMessage).performClick();
        MassMemberSelectActivity select = TestApp.startNext(MassMemberSelectActivity.class);
        // This tab brings up the member list page of the pager.
        select.findViewById(R.id.tag2).performClick();
        // The member list is the pager's second page: wait for the staff's two members.
        ViewGroup memberPage = (ViewGroup) ((ViewPager) select.findViewById(R.id.viewPager)).getChildAt(1);
        // recyclerIn runs on every poll, as the page's RecyclerView may not exist yet when polling
        // starts.
        TestApp.waitUntil(() -> {
            RecyclerView members = recyclerIn(memberPage);
            return members != null && members.getAdapter() != null && members.getAdapter().getItemCount() == 2;
        });
        select.findViewById(R.id.massMemberSelect_selectAll).performClick();
        // Submit turns enabled once members are selected, so waiting for it confirms that
        // select-all took effect.
        TestApp.waitUntil(() -> select.findViewById(R.id.massMemberSelect_submit).isEnabled());
        return select;
    }

    /** From the menu to the message screen with all of the staff's members selected. */
    private MassActivity composeForAllMembers() {
        selectAllMembers().findViewById(R.id.massMemberSelect_submit).performClick();
        MassActivity mass = TestApp.startNext(MassActivity.class);
        // The names line lists the selected members once the screen has loaded them.
        TestApp.waitUntil(() -> TestApp.text(mass, R.id.mass_message_memberNames).contains("张敏"));
        return mass;
    }

    /** Sends text to all of the staff's members, up to the screen's confirmation. */
    private void sendTextToAllMembers(String text) {
        MassActivity mass = composeForAllMembers();
        ((EditText) mass.findViewById(R.id.et_chat_content)).setText(text);
        mass.findViewById(R.id.btn_chat_send).performClick();
        TestApp.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTextIsSentToTheSelectedMembersAndItsConversionsShown() {
        sendTextToAllMembers("新品到店，欢迎试穿");
        // One batch row holds the send: customIds joins both members with commas, and type 0 marks
        // a text.
        List<Map<String, Object>> sent = backend.store().table("batchMsgs");
        assertEquals(1, sent.size());
        // Both id lists go into sorted sets, so the check does not depend on the order within
        // customIds.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("80001", "80002")),
                new java.util.TreeSet<>(java.util.Arrays.asList(((String) sent.get(0).get("customIds")).split(","))));
        assertEquals(0, ((Number) sent.get(0).get("type")).intValue());

        // One of the two members buys afterwards: a sale of the store, as the member list counts them.
        Map<String, Object> sale = new LinkedHashMap<>();
        // The sale is dated now: date is the first ten characters of Store.now() and time runs
        // from index 11 on, so this relies on Store.now() giving a date, one separator character
        // and a time in that layout.
        sale.put("saleId", "S9001");
        sale.put("date", Store.now().substring(0, 10));
        sale.put("time", Store.now().substring(11));
        sale.put("customId", "80002");
        sale.put("money", 398.0);
        sale.put("num", 2);
        backend.store().table("sales").add(sale);

        // Takes up the history screen that was started after the send.
        MassListActivity history = TestApp.startNext(MassListActivity.class);
        RecyclerView rows = history.findViewById(R.id.public_recycle_view);
        // The history holds one batch, the one just sent.
        TestApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        TestApp.waitUntil(() -> TestApp.withText(history.getWindow().getDecorView(), "新品到店，欢迎试穿") != null);
        View row = rows.getLayoutManager().findViewByPosition(0);
        row.performClick();

        MassDetailsActivity details = TestApp.startNext(MassDetailsActivity.class);
        View decor = details.getWindow().getDecorView();
        assertNotNull(TestApp.withText(decor, "群发详情"));
        // 陈静's row counts her sale as a conversion, and her spending is the member list's: 1999 + 899 + 398.
        TestApp.waitUntil(() -> TestApp.withText(decor, "3296.00元") != null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.mMember_list_below1).getVisibility());
        // Climbs from the member's name to the row that also holds the conversion count view.
        View chen = TestApp.withText(decor, "陈静");
        while (chen.findViewById(R.id.tv3_mass_count) == null) {
            chen = (View) chen.getParent();
        }
        // The count starts with the conversion word because the member bought after the send.
        assertTrue(TestApp.text(chen, R.id.tv3_mass_count).startsWith("成交"));
    }

    /**
     * Clears the held member selection after sending, then opens the sent batch; the details must
     * come from the batch itself, since no selection is left to read.
     */
    @Test
    public void aSentBatchOpenedWithoutAMemberSelectionShowsItsDetails() {
        sendTextToAllMembers("新品到店，欢迎试穿");
        // as in a new process: no member selection is held
        MemberDtoSelect.instance().setMemberDataList(null);
        MassActivity mass = sentBatch();
        assertEquals("群发详情", TestApp.text(mass, R.id.mass_title));
        assertTrue(TestApp.text(mass, R.id.mass_message_memberNames).contains("张敏"));
        assertEquals("新品到店，欢迎试穿", TestApp.text(mass, R.id.massMessageContent_txt));
    }

    /**
     * Sends an activity picked from the action list, then opens it from the sent batch. Its click
     * must start a NormalActivity and store activity id 61002 in local storage.
     */
    @Test
    public void aSentActivityOpensItsDetailPageFromTheSentBatch() {
        MassActivity mass = composeForAllMembers();
        mass.findViewById(R.id.chatting_action).performClick();
        ActionActivity pick = TestApp.startNext(ActionActivity.class);
        ListView actions = pick.findViewById(R.id.action_listView);
        TestApp.waitUntil(() -> actions.getAdapter() != null);
        // Picks the action at position 1, with no view and id 0.
        actions.performItemClick(null, 1, 0);
        pick.findViewById(R.id.action_send).performClick();
        // The picker's result goes to the mass screen by hand, with RESULT_OK and the picker's
        // result intent.
        shadowOf(mass).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        TestApp.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        MassActivity sent = sentBatch();
        sent.findViewById(R.id.massMessageContent_actionLayout).performClick();
        assertEquals(NormalActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertEquals("61002", new LocalStorage(TestApp.app()).getItem("activityId"));
    }

    /**
     * Goods sent straight from the member selection skip the message screen: the batch is stored
     * with type 3, and its details show the goods name.
     */
    @Test
    public void goodsAreSentToTheSelectedMembersAndShownInTheDetails() {
        selectAllMembers().findViewById(R.id.mMember_sendGoods).performClick();
        GoodsSelectActivity goods = TestApp.startNext(GoodsSelectActivity.class);
        ListView list = goods.findViewById(R.id.goodsSelect_listView);
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The first goods row is clicked only once more than one row is bound.
        list.performItemClick(list.getChildAt(0), 0, 0);
        goods.findViewById(R.id.goodsSelect_send).performClick();
        TestApp.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ((Number) backend.store().table("batchMsgs").get(0).get("type")).intValue());

        MassListActivity history = TestApp.startNext(MassListActivity.class);
        RecyclerView rows = history.findViewById(R.id.public_recycle_view);
        TestApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.getLayoutManager().findViewByPosition(0).performClick();
        MassDetailsActivity details = TestApp.startNext(MassDetailsActivity.class);
        assertNotNull(TestApp.withText(details.getWindow().getDecorView(), "亚麻阔腿裤"));
    }

    @Test
    public void theHomeMessageCardShowsTheLatestMassMessage() {
        sendTextToAllMembers("新品到店，欢迎试穿");
        // Takes up the history screen started after the send, before logging in again.
        TestApp.startNext(MassListActivity.class);
        MainActivity main = TestApp.login();
        // The home card shows the newest batch's text.
        TestApp.waitUntil(() -> "新品到店，欢迎试穿".equals(TestApp.text(main, R.id.mHome_bo_title)));
    }

    /**
     * A picture whose file is gone fails to upload: the failure toast shows, the last shown dialog
     * is no longer showing, and no batch is stored.
     */
    @Test
    public void aPictureThatFailsToUploadIsReportedAndTheScreenFreed() {
        MassActivity mass = composeForAllMembers();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Granting read access lets the picture button start the album for a result, which is then
        // answered with code 521 and a cache path to a file never created.
        mass.findViewById(R.id.chatting_picture).performClick();
        // The picture picked in the album is no longer on the device, so its upload fails.
        shadowOf(mass).receiveResult(shadowOf(mass).getNextStartedActivityForResult().intent, 521,
                new Intent().putExtra("path", new File(mass.getCacheDir(), "gone.jpg").getPath()));
        TestApp.waitForToast("上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.store().table("batchMsgs").isEmpty());
    }

    @Test
    public void anEmptyMessageIsRefusedOnTheScreen() {
        MassActivity mass = composeForAllMembers();
        // An empty send is refused at once: the toast is read with no wait, and nothing is stored.
        mass.findViewById(R.id.btn_chat_send).performClick();
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().table("batchMsgs").isEmpty());
    }

    /** Opens the sent batches, which hold one, and that batch's details. */
    private static MassActivity sentBatch() {
        // Expects exactly one batch in the history.
        MassListActivity history = TestApp.startNext(MassListActivity.class);
        RecyclerView rows = history.findViewById(R.id.public_recycle_view);
        TestApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.getLayoutManager().findViewByPosition(0).performClick();
        // Keeps the extras of the intent that the row click started but retargets it to
        // MassActivity, which is then built and brought up to resumed so the batch shows there.
        Intent item = new Intent(TestApp.nextStarted()).setClass(TestApp.app(), MassActivity.class);
        return Robolectric.buildActivity(MassActivity.class, item).setup().get();
    }

}
