/*
 * Robolectric tests that drive the staff message screens against a backend that is started before
 * each test, with a login, and stopped after it. Each list test opens MessageActivity with a
 * messageType extra and waits for the list adapter. It then taps, long-presses or follows links,
 * and checks both the screens and the rows in the backend's staffMessages and orderRemind tables.
 * The push tests go through pushOrder, which lets MainActivity set its order-message flag before a
 * payload is delivered, so notification 1 can be read afterwards.
 */
package com.dalmetor.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.member.activity.ReVisitRecordActivity;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.smart.message.activity.MessageActivity;
import com.dalmetor.smart.message.activity.MessageDetailActivity;
import com.dalmetor.smart.message.activity.MessageLinkActivity;
import com.dalmetor.smart.message.activity.OrderMessageSetActivity;
import com.dalmetor.smart.message.activity.TaskIterationActivity;
import com.dalmetor.smart.shop.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Job 70: the staff's notices (read, opened, deleted), a task notice's members to revisit and the
 * order-message reminder switch. A tapped order push opens the order messages; the tests open the
 * other types with the message type such a push would send.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffMessagesTest {

    /**
     * Created in setUp and stopped in tearDown; message() and the reminder test read its store
     * directly to see what the screens sent.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        TestApp.loginOnly();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so no backend is left running into
        // the next test.
        backend.stop();
    }

    /**
     * Scans staffMessages in order and returns the first row whose msgId matches, or null when
     * there is none; the delete tests rely on that null. Calling equals on the argument means rows
     * without a msgId are simply skipped.
     */
    private Map<String, Object> message(String msgId) {
        for (Map<String, Object> row : backend.store().table("staffMessages")) {
            if (msgId.equals(row.get("msgId"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * setup() takes the screen through create, start and resume, so its first load has been
     * requested by the time it is returned.
     */
    private static MessageActivity open(int messageType) {
        Intent intent = new Intent(TestApp.app(), MessageActivity.class).putExtra("messageType", messageType);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void noticesAreListedNewestFirstOpenedAndDeleted() {
        MessageActivity notices = open(1);
        ListView list = notices.findViewById(R.id.swipeMenuListView);
        // The exact count of two also shows that no other type's messages were mixed into this
        // list.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("通知消息", TestApp.text(notices, R.id.title));
        // Opening the list reads the type's messages.
        assertEquals("1", message("M7001").get("readStatus"));
        // M7003 stays at readStatus "0" while the list is open, so marking read does not touch
        // every row of the table.
        assertEquals("0", message("M7003").get("readStatus"));

        // Position 0 is the first row; the detail title asserted next shows which notice sorts
        // first.
        list.performItemClick(null, 0, 0);
        MessageDetailActivity detail = TestApp.next(MessageDetailActivity.class);
        assertEquals("门店盘点通知", TestApp.text(detail, R.id.title));
        WebView page = detail.findViewById(R.id.webview);
        // The detail screen puts its body into the WebView with loadDataWithBaseURL; the shadow
        // records that call, so waitFor idles until it is non-null and then the HTML is searched
        // for text.
        TestApp.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("全店盘点"));

        // The long-press listener is called directly for position 1, id 1; it shows an AlertDialog
        // whose positive button confirms the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // The list shrinking to one row and M7002 leaving the table together show that the row at
        // position 1 was M7002.
        assertNull(message("M7002"));
    }

    @Test
    public void aShortLinkInANoticeOpensTheLinkPage() {
        ListView list = open(1).findViewById(R.id.swipeMenuListView);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        WebView page = TestApp.next(MessageDetailActivity.class).findViewById(R.id.webview);
        TestApp.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // Handing the URL to the page's WebViewClient is how a link tap reaches the app; the next
        // started screen must be MessageLinkActivity carrying the same URL in its url extra.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.dalmetor.com/?id=7");
        assertEquals("https://m.dalmetor.com/?id=7",
                TestApp.startNext(MessageLinkActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void aTaskNoticesLinkListsItsMembersToCallAndOpen() {
        // The members tab that the login's main screen offers fills the staff's member cache.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(3).performClick();
        // Both members must be present under staff 50001 in the local database before the task is
        // opened; waitUntil polls findMemberDb until each returns non-null.
        TestApp.waitUntil(() -> LocalDbHelper.findMemberDb(main, "80001", "50001") != null
                && LocalDbHelper.findMemberDb(main, "80002", "50001") != null);
        // Type 3 is used here for task notices; any row is enough, and row 0 is opened.
        ListView tasks = open(3).findViewById(R.id.swipeMenuListView);
        TestApp.waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() > 0);
        TestApp.clickRow(tasks, 0);
        WebView page = TestApp.next(MessageDetailActivity.class).findViewById(R.id.webview);
        TestApp.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String data = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The link is the text between the first href=" (skipping its 6 characters) and the quote
        // that closes the revisit anchor. For a body holding href="X">开始回访, this yields X, so the
        // first href in the body must belong to that anchor.
        String link = data.substring(data.indexOf("href=\"") + 6, data.indexOf("\">开始回访"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);

        TaskIterationActivity task = TestApp.startNext(TaskIterationActivity.class);
        RecyclerView list = task.findViewById(R.id.recyclerView);
        // getChildCount counts only laid-out children, so idling 50 ms first lets the RecyclerView
        // bind and lay out both member rows.
        TestApp.idleFor(50);
        assertEquals(2, list.getChildCount());
        assertEquals("张敏", TestApp.text(list.getChildAt(0), R.id.txt_member_name));
        assertEquals("陈静", TestApp.text(list.getChildAt(1), R.id.txt_member_name));
        list.getChildAt(0).findViewById(R.id.img_message_more).performClick();
        // The call entry is clicked by its text in the latest dialog; nothing is asserted about
        // it, so this step only has to run without throwing.
        TestApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打电话").performClick();
        list.getChildAt(0).findViewById(R.id.layout_member_info).performClick();
        // Tapping the member info opens NormalActivity with a url extra ending in the
        // customer-detail page.
        NormalActivity detail = TestApp.startNext(NormalActivity.class);
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("customer-center/customer-detail.html"));
        // The detail page shows the member's revisits through its bridge: the call is the newest of 张敏's three.
        ShopScreens.bridge(detail).changPageReturnVisit("80001");
        ListView records = TestApp.next(ReVisitRecordActivity.class).findViewById(R.id.visitRecord_ListView);
        // Revisit records arrive asynchronously, so the test waits for exactly three rows before
        // reading row 0.
        TestApp.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 3);
        assertEquals("电话回访", TestApp.text(TestApp.row(records, 0), R.id.custom_visit_typeView));
    }

    @Test
    public void orderMessagesOfferTheReminderSwitch() {
        MessageActivity orders = open(4);
        ListView list = orders.findViewById(R.id.swipeMenuListView);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The settings text opens OrderMessageSetActivity, and a tap on pushMessage makes the
        // screen send its reminder choice.
        orders.findViewById(R.id.txt_setting).performClick();
        OrderMessageSetActivity set = TestApp.next(OrderMessageSetActivity.class);
        set.findViewById(R.id.pushMessage).performClick();
        // The write lands asynchronously, so the first orderRemind row is read only once the table
        // is non-empty; after one tap it holds remind "0".
        TestApp.waitFor(() -> !backend.store().table("orderRemind").isEmpty());
        assertEquals("0", backend.store().table("orderRemind").get(0).get("remind"));
    }

    @Test
    public void deletingTheLastTaskLeavesTheEmptyWord() {
        MessageActivity tasks = open(3);
        ListView list = tasks.findViewById(R.id.swipeMenuListView);
        // Here the task list must hold exactly one row, M7004, so deleting it empties the list.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // isShown needs the view and all its ancestors to be visible, so the empty layout has to
        // be really on screen.
        TestApp.waitFor(() -> tasks.findViewById(R.id.no_mesaage_layout).isShown());
        assertNull(message("M7004"));
        assertNotNull(TestApp.withText(tasks.getWindow().getDecorView(), "暂无消息"));
    }

    @Test
    public void aTappedOrderPushOpensTheOrderMessages() {
        // The payload ends with a split number after the order number; the next test sends the
        // same payload without it.
        pushOrder("order_新订单提醒_订单号：S1001 拆单号1");

        // Notification id 1 is read from the shadow NotificationManager, and its content intent's
        // saved Intent is replayed into MainActivity as a tap on it would be.
        Notification notification = shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getNotification(1);
        Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        Intent next;
        // Robolectric only records started intents, so the loop drains them until one targets
        // MessageActivity, skipping any other screens MainActivity starts first.
        do {
            next = TestApp.nextStarted();
        } while (!MessageActivity.class.getName().equals(next.getComponent().getClassName()));
        // The found intent is built into a real MessageActivity, because recording the start did
        // not run it.
        MessageActivity orders = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        ListView list = orders.findViewById(R.id.swipeMenuListView);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("订单消息", TestApp.text(orders, R.id.title));
    }

    @Test
    public void anOrderPushWithoutASplitNumberStillNotifies() {
        pushOrder("order_新订单提醒_订单号：S1001");

        Notification notification = shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getNotification(1);
        // Without a split number, the notification's text is just the order-number part of the
        // payload.
        assertEquals("订单号：S1001", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** Pushes an order message once the main screen has switched order messages on. */
    private static void pushOrder(String payload) {
        // Setting up MainActivity is what turns order messages on; waitUntil polls LocalStorage
        // until orderMessageState reads "1", and only then is the payload pushed on a background
        // thread.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitUntil(() -> "1".equals(new LocalStorage(TestApp.app()).getItem("orderMessageState")));
        TestApp.pushInBackground(payload);
    }
}
