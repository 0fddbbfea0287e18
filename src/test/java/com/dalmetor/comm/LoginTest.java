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
        TestApp.idleFor(3000);
        for (int i = 0; i < 100; i++) { TestApp.idleFor(50); try { Thread.sleep(20);} catch (Exception e) {} }
        System.out.println("MONEY=" + ((TextView) main.findViewById(R.id.mHome_tv_money)).getText() + " TB=" + ((TextView) main.findViewById(R.id.mHome_tv_tb)).getText()+ " HB=" + ((TextView) main.findViewById(R.id.mHome_tv_hb)).getText()+ " P=" + ((TextView) main.findViewById(R.id.mHome_tv_person)).getText()+ " AP=" + ((TextView) main.findViewById(R.id.mHome_tv_allperson)).getText()+ " T=" + ((TextView) main.findViewById(R.id.mHome_target)).getText());
    }
}
