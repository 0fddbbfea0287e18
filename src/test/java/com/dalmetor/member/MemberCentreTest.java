package com.dalmetor.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Members tab: my members (cached locally and filtered), claiming, marketing groups, search.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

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
    public void myMembersAreCachedAndFilteredByTag() {
        MainActivity main = Screens.membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        TestApp.waitUntil(() -> "2".equals(Screens.text(main, R.id.mymember_person)));
        RecyclerView list = main.findViewById(R.id.mymember_recyclerView);
        TestApp.waitUntil(() -> Screens.rows(list) == 2);

        main.findViewById(R.id.mymember_labelLayout).performClick();
        TestApp.waitUntil(() -> {
            Screens.layout(main);
            return Screens.texts(main.findViewById(R.id.mymember_select_content)).contains("高消费");
        });
        View panel = main.findViewById(R.id.mymember_select_content);
        ((CheckBox) Screens.withText(panel, "高消费")).setChecked(true);
        panel.findViewById(R.id.labelSelection_finsh).performClick();
        TestApp.idleFor(100);
        assertEquals(1, Screens.rows(list));
        assertEquals("高消费", Screens.text(main, R.id.mymember_labelLayout_text));
        Screens.layout(main);
        assertTrue(Screens.texts(list).contains("张敏"));
    }
}
