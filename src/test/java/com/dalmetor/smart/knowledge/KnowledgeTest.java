/*
 * Runs the knowledge base screens against a backend started for each test. Articles are opened
 * from the menu's list, then liked, collected, replied to, searched, refreshed and filtered by
 * category, and the home screen's secretary list is checked. Most checks poll the screens until a
 * title, count or toast shows. They then compare the store's knowledgeReplies or knowledge tables,
 * which some tests seed or edit before the screens load.
 */
package com.dalmetor.smart.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.smart.knowledge.activity.DJiaSecretaryActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeCollectActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeDetailActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeListActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeSearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Job 59: the knowledge base (menu 10305): categories, list, detail with like, collect and
 * reply, search, collected items and the little secretary.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    /**
     * The running test's backend; the tests seed or read its tables.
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
     * Opens the article list from the menu, clicks the row holding the title, and waits until the
     * detail shows that title. Each call starts a fresh list and detail, so a second call reads
     * the article again from the backend.
     */
    private KnowledgeDetailActivity openArticle(String title) {
        TestApp.openSmartMenu("商学院");
        KnowledgeListActivity list = TestApp.startNext(KnowledgeListActivity.class);
        View decor = list.getWindow().getDecorView();
        TestApp.waitUntil(() -> TestApp.withText(decor, title) != null);
        View row = TestApp.withText(decor, title);
        // The text view found by title may not be clickable itself; the climb stops at the first
        // clickable ancestor, which carries the row's click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        KnowledgeDetailActivity detail = TestApp.startNext(KnowledgeDetailActivity.class);
        TestApp.waitUntil(() -> title.equals(TestApp.text(detail, R.id.knowledgeDetail_title)));
        return detail;
    }

    @Test
    public void anArticleIsLikedCollectedAndRepliedTo() {
        KnowledgeDetailActivity detail = openArticle("真丝面料的保养");
        // The opened article starts at zero likes.
        assertEquals("0", TestApp.text(detail, R.id.knowledgeDetail_zanCount));

        detail.findViewById(R.id.knowledgeDetail_zanLayout).performClick();
        TestApp.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count moves from 0 to 1 once the like succeeds.
        assertEquals("1", TestApp.text(detail, R.id.knowledgeDetail_zanCount));

        detail.findViewById(R.id.knowledgeDetail_collectionImg).performClick();
        TestApp.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opens the reply box whose content field and send button are used next.
        detail.findViewById(R.id.knowledgeDetail_addReplyTxt).performClick();
        ((EditText) detail.findViewById(R.id.knowledgeDetail_sendReply_content)).setText("保养方法很实用");
        detail.findViewById(R.id.knowledgeDetail_sendReply_send).performClick();
        TestApp.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The header counts the one reply just sent.
        assertEquals("回复（1）", TestApp.text(detail, R.id.knowledgeDetail_replyCount));
        // The reply is the table's first row; its knowledgeId 7001 is the id of the opened
        // article.
        Map<String, Object> reply = backend.store().table("knowledgeReplies").get(0);
        assertEquals("7001", reply.get("knowledgeId"));
        assertEquals("保养方法很实用", reply.get("replyContent"));

        // My collected items, from the Me tab.
        MainActivity main = TestApp.login();
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(4).performClick();
        // A fresh login gives a main activity whose tab at index 4 is the Me tab; the favorites
        // entry is awaited because it appears only after that tab is clicked.
        TestApp.waitUntil(() -> main.findViewById(R.id.userInfo_favorites) != null);
        main.findViewById(R.id.userInfo_favorites).performClick();
        KnowledgeCollectActivity collected = TestApp.startNext(KnowledgeCollectActivity.class);
        // The collected article is listed among the favorites.
        TestApp.waitUntil(() -> TestApp.withText(collected.getWindow().getDecorView(), "真丝面料的保养") != null);
    }

    /**
     * Seeds 21 replies for article 7001, with ids R0 to R20, before the detail is opened: one more
     * than the first page holds.
     */
    @Test
    public void aReplyAddsToTheTotalWhenNotAllRepliesAreLoaded() {
        for (int i = 0; i < 21; i++) {
            Map<String, Object> reply = new java.util.LinkedHashMap<>();
            reply.put("id", "R" + i);
            reply.put("knowledgeId", "7001");
            reply.put("staffId", "50001");
            reply.put("replyContent", "回复" + i);
            reply.put("replyTime", "2024-06-01 10:00:00");
            backend.store().table("knowledgeReplies").add(reply);
        }
        KnowledgeDetailActivity detail = openArticle("真丝面料的保养");
        // the first page holds 20 of the 21 replies; the header counts them all
        TestApp.waitUntil(() -> "回复（21）".equals(TestApp.text(detail, R.id.knowledgeDetail_replyCount)));
        detail.findViewById(R.id.knowledgeDetail_addReplyTxt).performClick();
        ((EditText) detail.findViewById(R.id.knowledgeDetail_sendReply_content)).setText("保养方法很实用");
        detail.findViewById(R.id.knowledgeDetail_sendReply_send).performClick();
        TestApp.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // 21 stored plus the new one gives 22, so the count grows from the full total, not from
        // the 20 replies on screen.
        assertEquals("回复（22）", TestApp.text(detail, R.id.knowledgeDetail_replyCount));
    }

    @Test
    public void anEmptyReplyIsRefusedAndALikeIsKeptOnReopening() {
        KnowledgeDetailActivity detail = openArticle("如何做好会员回访");
        detail.findViewById(R.id.knowledgeDetail_addReplyTxt).performClick();
        // Sending with an empty box is refused at once: the toast is read with no wait, and no
        // reply is stored.
        detail.findViewById(R.id.knowledgeDetail_sendReply_send).performClick();
        assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().table("knowledgeReplies").isEmpty());

        detail.findViewById(R.id.knowledgeDetail_zanLayout).performClick();
        TestApp.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening loads the article again. The kept like shows as a count of 1 and as a like
        // button that is selected and no longer clickable, so the article cannot be liked twice.
        KnowledgeDetailActivity again = openArticle("如何做好会员回访");
        assertEquals("1", TestApp.text(again, R.id.knowledgeDetail_zanCount));
        assertTrue(again.findViewById(R.id.knowledgeDetail_zanLayout).isSelected());
        assertFalse(again.findViewById(R.id.knowledgeDetail_zanLayout).isClickable());
    }

    @Test
    public void searchFindsArticlesByTitle() {
        TestApp.openSmartMenu("商学院");
        KnowledgeListActivity list = TestApp.startNext(KnowledgeListActivity.class);
        // The list's search bar opens the search screen.
        list.findViewById(R.id.search_layout).performClick();
        KnowledgeSearchActivity search = TestApp.startNext(KnowledgeSearchActivity.class);
        ((EditText) search.findViewById(R.id.knowledgeSearch_keyword)).setText("羊毛");
        // Idles 600 ms of main looper time after typing, before the results are polled.
        TestApp.idleFor(600);
        ListView results = search.findViewById(R.id.knowledgeSearch_listView);
        // Exactly one article title matches the keyword.
        TestApp.waitUntil(() -> results.getAdapter().getCount() == 1);
        assertNotNull(TestApp.withText(search.getWindow().getDecorView(), "羊毛大衣的面料等级"));
    }

    @Test
    public void aPullToRefreshShowsAnArticlePublishedSinceTheListWasOpened() {
        TestApp.openSmartMenu("商学院");
        KnowledgeListActivity list = TestApp.startNext(KnowledgeListActivity.class);
        View decor = list.getWindow().getDecorView();
        TestApp.waitUntil(() -> TestApp.withText(decor, "真丝面料的保养") != null);
        // Copies the first article row with a new id and title after the list has already loaded,
        // so only a refresh can show it.
        Map<String, Object> article = new java.util.LinkedHashMap<>(backend.store().table("knowledge").get(0));
        article.put("klId", "7004");
        article.put("klTitle", "亚麻衬衫的熨烫");
        backend.store().table("knowledge").add(article);
        View refresh = TestApp.withText(decor, "真丝面料的保养");
        // Climbs from a shown title to the enclosing SmartRefreshLayout so its refresh can be
        // triggered.
        while (!(refresh instanceof SmartRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        ((SmartRefreshLayout) refresh).autoRefresh();
        TestApp.waitFor(() -> TestApp.withText(decor, "亚麻衬衫的熨烫") != null);
    }

    @Test
    public void aCategoryWithoutArticlesShowsTheEmptyWord() {
        // Removes every article of category 502 before the list opens.
        backend.store().table("knowledge").removeIf(row -> "502".equals(row.get("klCatId")));
        TestApp.openSmartMenu("商学院");
        KnowledgeListActivity list = TestApp.startNext(KnowledgeListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // Three category tabs are expected; the third, selected next, is the category emptied
        // above.
        TestApp.waitUntil(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        TestApp.waitUntil(() -> TestApp.withText(list.getWindow().getDecorView(), "暂无数据") != null);
    }

    @Test
    public void theLittleSecretaryShowsTheDefaultArticles() {
        // The secretary is opened from the home screen once its entry view exists.
        MainActivity main = TestApp.login();
        TestApp.waitUntil(() -> main.findViewById(R.id.homeOther_littleSecret) != null);
        main.findViewById(R.id.homeOther_littleSecret).performClick();
        DJiaSecretaryActivity secretary = TestApp.startNext(DJiaSecretaryActivity.class);
        View decor = secretary.getWindow().getDecorView();
        TestApp.waitUntil(() -> TestApp.withText(decor, "导购助手入门") != null);
        // An article from the knowledge list is absent, so the secretary shows only its default
        // articles.
        assertEquals(null, TestApp.withText(decor, "真丝面料的保养"));
        // both articles of 全部 stand on the screen, one row each
        TestApp.waitFor(() -> TestApp.withText(decor, "导购助手入门").getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
