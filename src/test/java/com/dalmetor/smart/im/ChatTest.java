/*
 * Drives the member chat screens end to end against a backend started for each test: each test
 * logs in, opens a chat or a screen reached from it, clicks through, and polls the views until the
 * expected rows show. It then checks the screen text or the backend's store tables. Pickers opened
 * from the chat (quick replies, goods) finish with a result that the test hands back to the chat
 * by hand, and each message count is awaited only after that hand-back. Message counts come from
 * shownMessages, which leaves header and footer rows out.
 */
package com.dalmetor.smart.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.im.adapter.QuickReplyAdapter;
import com.dalmetor.im.api.ImMessageUtil;
import com.dalmetor.member.activity.MessageCenterActivity;
import com.dalmetor.smart.im.activity.ChattingActivity;
import com.dalmetor.smart.distribution.activity.DistributionActivity;
import com.dalmetor.smart.distribution.activity.DistributionSpecialActivity;
import com.dalmetor.smart.im.activity.GoodsSelectActivity;
import com.dalmetor.smart.im.activity.IMMemberListActivity;
import com.dalmetor.smart.im.activity.QuickReplyActivity;
import com.dalmetor.smart.im.activity.QuickReplyListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Job 57: chat with a member: a text, a quick reply and a goods card are sent, and the conversation is opened
 * again from the message centre with its messages; a special is shared to a member of the recent chats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ChatTest {

    /**
     * The backend of the running test; the tests both seed and read its store tables directly.
     */
    private Backend backend;

    /**
     * Each test starts a backend of its own before any screen is opened.
     */
    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    /**
     * Stops the backend that the matching setUp started.
     */
    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The chat with a member, opened as the member pages open it (the member's IM button calls
     * ImMessageUtil.openChat with brandId_0_customId).
     */
    private ChattingActivity chatWith(String customId) {
        MainActivity main = TestApp.login();
        // The chat id joins brand 10029, a 0 and the member id, so chatWith("80001") opens
        // "10029_0_80001".
        ImMessageUtil.openChat(main, null, "10029_0_" + customId);
        // startNext hands back the ChattingActivity that openChat started.
        ChattingActivity chat = TestApp.startNext(ChattingActivity.class);
        // Waiting for the message adapter lets callers count messages at once; before it is set,
        // shownMessages reports 0 whether or not messages exist.
        TestApp.waitUntil(() -> ((ListView) chat.findViewById(R.id.list_chat_message)).getAdapter() != null);
        return chat;
    }

    /**
     * Counts message rows only: the adapter count less header and footer views. An adapter of 4
     * items with one header and no footer gives 3, and a list with no adapter yet counts 0.
     */
    private static int shownMessages(ChattingActivity chat) {
        ListView list = chat.findViewById(R.id.list_chat_message);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aTextAQuickReplyAndAGoodsCardAreSentAndTheConversationReopened() {
        ChattingActivity chat = chatWith("80001");
        // the member's IM profile carries the name the brand's server holds
        TestApp.waitUntil(() -> "张敏".equals(TestApp.text(chat, R.id.txt_chat_title)));
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("您好，新品到了");
        // The conversation is expected to start empty here, so the sent text becomes the first and
        // only shown message.
        chat.findViewById(R.id.btn_chat_send).performClick();
        TestApp.waitUntil(() -> shownMessages(chat) == 1);
        assertNotNull(TestApp.withText(chat.getWindow().getDecorView(), "您好，新品到了"));

        chat.findViewById(R.id.chatting_quickReply).performClick();
        QuickReplyListActivity replies = TestApp.startNext(QuickReplyListActivity.class);
        RecyclerView list = replies.findViewById(R.id.quickReplyList_recyclerView);
        // The picker lists two quick replies; the one at position 1 is selected and sent.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.getLayoutManager().findViewByPosition(1).performClick();
        replies.findViewById(R.id.quickReplyList_send).performClick();
        // The picker's finishing result code and intent are handed to the chat through
        // receiveResult, with the picker class as the request intent; the second message is
        // awaited only after this.
        shadowOf(chat).receiveResult(new Intent(chat, QuickReplyListActivity.class),
                shadowOf(replies).getResultCode(), shadowOf(replies).getResultIntent());
        TestApp.waitUntil(() -> shownMessages(chat) == 2);
        // The reply picked at position 1 is the one shown as the second message.
        assertNotNull(TestApp.withText(chat.getWindow().getDecorView(), "新品已经到店，欢迎来店试穿。"));

        // A goods card, picked from the brand's goods.
        chat.findViewById(R.id.chatting_goods).performClick();
        GoodsSelectActivity goods = TestApp.startNext(GoodsSelectActivity.class);
        ListView goodsList = goods.findViewById(R.id.goodsSelect_listView);
        // More than one goods row is awaited before the first row (position 0, id 0) is clicked,
        // so the click lands on a bound list.
        TestApp.waitUntil(() -> goodsList.getAdapter() != null && goodsList.getAdapter().getCount() > 1);
        goodsList.performItemClick(goodsList.getChildAt(0), 0, 0);
        goods.findViewById(R.id.goodsSelect_send).performClick();
        // Handed back the same way as the quick reply; the goods card becomes the third message.
        shadowOf(chat).receiveResult(new Intent(chat, GoodsSelectActivity.class),
                shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        TestApp.waitUntil(() -> shownMessages(chat) == 3);

        TestApp.openSmartMenu("消息");
        MessageCenterActivity centre = TestApp.startNext(MessageCenterActivity.class);
        // The conversation list, newest first: the member just written to comes first.
        RecyclerView conversations = (RecyclerView) centre.getSupportFragmentManager().getFragments().get(0).getView();
        TestApp.waitUntil(() -> conversations.getAdapter() != null && conversations.getAdapter().getItemCount() >= 1);
        TestApp.idleFor(50);
        // The name on the first row matches the chat title checked at the start of the test.
        View row = conversations.getLayoutManager().findViewByPosition(0);
        assertEquals("张敏", TestApp.text(row, R.id.txt_name));
        // The click listener may sit on an ancestor of the row view, so the loop climbs parents to
        // the first clickable view, the row itself included.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ChattingActivity again = TestApp.startNext(ChattingActivity.class);
        // Three messages in the reopened chat show that the text, the quick reply and the goods
        // card were all kept.
        TestApp.waitUntil(() -> shownMessages(again) == 3);
    }

    /**
     * Shares a special from the distribution screens to a member found among the recent chats.
     * SuppressWarnings covers the cast of the plugin row's codes to a list.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aSpecialIsSharedToAMemberOfTheRecentChats() {
        ((List<Object>) backend.store().table("plugins").get(0).get("codes")).add("distribute");
        // The distribute code was added to the first plugin row's codes before this login.
        MainActivity main = TestApp.login();
        ImMessageUtil.openChat(main, null, "10029_0_80001");
        ChattingActivity chat = TestApp.startNext(ChattingActivity.class);
        TestApp.waitUntil(() -> ((ListView) chat.findViewById(R.id.list_chat_message)).getAdapter() != null);
        // the stand-in keeps the conversations of the process: this one may hold earlier messages
        int before = shownMessages(chat);
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("您好");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // Sending a text first puts this member in the recent chats, which the row search below
        // depends on.
        TestApp.waitUntil(() -> shownMessages(chat) == before + 1);

        // This overload opens the distribution menu from the main activity obtained above.
        TestApp.openSmartMenu(main, "爱分销");
        TestApp.startNext(DistributionActivity.class).findViewById(R.id.distribution_special).performClick();
        DistributionSpecialActivity specials = TestApp.startNext(DistributionSpecialActivity.class);
        ListView list = specials.findViewById(R.id.distributionSpecial_listView);
        TestApp.waitUntil(() -> list.getAdapter().getCount() > 0);
        // The first special's share button opens a dialog whose send-to-member entry leads to the
        // member list.
        TestApp.row(list, 0).findViewById(R.id.distributionSpecialItem_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_send_to_member).performClick();

        IMMemberListActivity members = TestApp.startNext(IMMemberListActivity.class);
        ListView recent = members.findViewById(R.id.immember_list);
        TestApp.waitUntil(() -> recent.getAdapter() != null && recent.getAdapter().getCount() > 0);
        // Scans rows from the top until one shows the chatted member's name; that member must be
        // listed, as the scan has no other stop.
        int row = 0;
        while (!"张敏".equals(TestApp.text(TestApp.row(recent, row), R.id.item_immember_name))) {
            row++;
        }
        // Clicking the row shows a preview dialog with the special's card and a send button.
        TestApp.clickRow(recent, row);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("夏季新品专题", TestApp.text(card, R.id.item_message_special_title));
        card.findViewById(R.id.item_immember_message_send).performClick();
        ChattingActivity again = TestApp.startNext(ChattingActivity.class);
        // Two more than before: the text sent above and the shared special card.
        TestApp.waitUntil(() -> shownMessages(again) == before + 2);
        assertNotNull(TestApp.withText(again.getWindow().getDecorView(), "夏季新品专题"));
    }

    /**
     * Deletes the first quick reply and, before the deletion is answered, picks the second one.
     * The reply left must be the second, so the delete acts on the row it was started from, not on
     * the row selected later.
     */
    @Test
    public void aDeletedQuickReplyIsTheOneRemovedWhenAnotherIsPickedMeanwhile() {
        ChattingActivity chat = chatWith("80001");
        chat.findViewById(R.id.chatting_quickReply).performClick();
        QuickReplyListActivity replies = TestApp.startNext(QuickReplyListActivity.class);
        RecyclerView list = replies.findViewById(R.id.quickReplyList_recyclerView);
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_quickReply_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the other reply is picked before the deletion's answer comes
        list.getLayoutManager().findViewByPosition(1).performClick();
        // One reply is left once the deletion is answered, and its content is the second reply's.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新品已经到店，欢迎来店试穿。", ((QuickReplyAdapter) list.getAdapter()).getItem(0).getContent());
    }

    /**
     * An empty quick reply is refused by a toast read right after the click, with no wait; a
     * filled one is stored as the newest quickReplies row.
     */
    @Test
    public void aQuickReplyIsAddedAndAnEmptyOneRefused() {
        ChattingActivity chat = chatWith("80002");
        chat.findViewById(R.id.chatting_quickReply).performClick();
        QuickReplyListActivity replies = TestApp.startNext(QuickReplyListActivity.class);
        replies.findViewById(R.id.tab_creat).performClick();
        QuickReplyActivity add = TestApp.startNext(QuickReplyActivity.class);
        add.findViewById(R.id.quickReply_save).performClick();
        assertEquals("请输入快捷回复内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.quickReply_content)).setText("周末全场九折");
        add.findViewById(R.id.quickReply_save).performClick();
        TestApp.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> stored = backend.store().table("quickReplies");
        // The newest row holds the typed content and staff id 50001.
        assertEquals("周末全场九折", stored.get(stored.size() - 1).get("content"));
        assertEquals("50001", stored.get(stored.size() - 1).get("staffId"));
    }
}
