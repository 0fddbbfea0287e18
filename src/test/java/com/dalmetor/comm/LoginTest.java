package com.dalmetor.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        StartScreens.bindServices();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void passwordLoginOpensMainWithFiveTabs() {
        MainActivity main = TestApp.login();
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        assertEquals(5, tabs.getmViewList().size());
        TestApp.waitUntil(() -> "3296".equals(((TextView) main.findViewById(R.id.mHome_tv_money)).getText().toString()));
    }
}
