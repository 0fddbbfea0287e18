/*
 * Robolectric tests for the store's marketing activity list, opened from the smart-store menu or
 * built directly, against a fake backend that is started before and stopped after each test.
 * openActivities returns once either the list has an adapter or the empty view shows, so tests
 * start after the first load in both cases. The tests check which seeded activities are listed,
 * and what a tap starts: a web screen with a url, and an activity id saved to LocalStorage. They
 * also check the select mode, which picks one activity and returns it as the screen's result.
 */
package com.dalmetor.smart.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.ShopHandlers;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.smart.action.activity.ActionActivity;
import com.dalmetor.smart.action.entity.ActionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 71: the store's marketing activities (menu 10306) and an activity's H5 detail. The tall
 * screen lays out every group of the smart-store tab, down to the marketing group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ShopActionTest {

    /**
     * A new backend for each test, so clearing its activities in one test leaves the others their
     * seeded rows.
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

    private ListView openActivities() {
        TestApp.openSmartMenu("门店活动");
        ActionActivity screen = TestApp.startNext(ActionActivity.class);
        ListView list = screen.findViewById(R.id.action_listView);
        // Returns even when only the empty view shows, so callers that expect rows must check the
        // adapter themselves.
        TestApp.waitUntil(() -> list.getAdapter() != null || screen.findViewById(R.id.action_no).getVisibility() == View.VISIBLE);
        return list;
    }

    private ActionInfo item(ListView list, int position) {
        return (ActionInfo) list.getAdapter().getItem(position);
    }

    @Test
    public void runningActivitiesOfTheStoreAreListedAndOneOpensItsDetailPage() {
        ListView list = openActivities();
        // of six seeded: a type the screen does not ask for, an ended one and another store's are left out
        assertEquals(3, list.getAdapter().getCount());
        // The first row is activity 61001, whose id the tap below stores.
        assertEquals("夏季新品满500减50", item(list, 0).getName());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = TestApp.nextStarted();
        // The tap opens the web page screen NormalActivity, with the page address under "url".
        assertEquals(NormalActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").endsWith("marketing/detail.html"));
        // The id reaches the page through LocalStorage, not through the intent.
        assertEquals("61001", new LocalStorage(TestApp.app()).getItem("activityId"));
    }

    @Test
    public void aGiftActivityOpensItsOwnPageWithItsIdsAndAnEmptyListShowsTheEmptyView() {
        ListView list = openActivities();
        // Position 2 is the gift activity 61003; its page url carries activityId and storageId as
        // query parameters.
        list.performItemClick(null, 2, 0);
        String url = TestApp.nextStarted().getStringExtra("url");
        assertTrue(url, url.contains("views/marketing/gift-senior/index.html") && url.contains("activityId=61003")
                && url.contains("storageId=20001"));

        // Clears the activities the backend serves, then builds a new list screen to reach the
        // empty state.
        ShopHandlers.data(backend.store()).activities.clear();
        ActionActivity again = org.robolectric.Robolectric.buildActivity(ActionActivity.class).setup().get();
        TestApp.waitUntil(() -> again.findViewById(R.id.action_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.action_listView).getVisibility());
    }

    @Test
    public void pickingForAChatTheSendWaitsForAPickAndHandsThePickedActivityBack() {
        TestApp.loginOnly();
        Intent intent = new Intent(TestApp.app(), ActionActivity.class)
                .putExtra(ActionActivity.EXTRA_OPERATE_TYPE, ActionActivity.MODE_SELECT);
        ActionActivity screen = org.robolectric.Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.action_listView);
        TestApp.waitUntil(() -> list.getAdapter() != null);
        View send = screen.findViewById(R.id.action_send);
        // Send stays disabled until a row is picked.
        assertFalse(send.isEnabled());
        list.performItemClick(null, 1, 0);
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The picked ActionInfo comes back serialized under actionInfo, with position 1 being
        // activity 61002.
        assertEquals("61002", ((ActionInfo) shadowOf(screen).getResultIntent().getSerializableExtra("actionInfo")).getActivityId());
    }
}
