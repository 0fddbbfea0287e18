package com.dalmetor.smart.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.smart.OthersAScreens;
import com.dalmetor.smart.commodity.activity.CommodityMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The goods part's jobs, each taken from the smart-store tab's menu as the user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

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
    public void goodsListShowsTheBrandsGoods() {
        com.dalmetor.comm.activity.MainActivity main = TestApp.login();
        com.dalmetor.comm.view.MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        tabs.getmViewList().get(2).performClick();
        TestApp.idleFor(3000);
        TestApp.waitUntil(() -> true);
        TestApp.idleFor(3000);
        dump(main.getWindow().getDecorView(), "");
        OthersAScreens.openSmartMenu("商品列表");
        CommodityMainActivity list = TestApp.startNext(CommodityMainActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() >= 5);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertTrue(true);
    }

    static void dump(android.view.View v, String indent) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + t);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
