package com.landeno.leyland;

import android.content.Intent;

import com.landeno.leyland.views.HomeDriverActivity;
import com.landeno.leyland.views.HomeMSUActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccountJobsTest extends AppTest {

    @Test
    public void anMSULogsInToItsHomeScreen() throws Exception {
        Intent home = logIn("9000000001", "msu123");
        assertEquals(HomeMSUActivity.class.getName(), home.getComponent().getClassName());
        HomeMSUActivity activity = open(HomeMSUActivity.class, home);
        shadowOfLooperIdle();
        assertEquals(true, activity.getSupportFragmentManager().findFragmentByTag("MapMSUFragment") != null);
    }

    private void shadowOfLooperIdle() throws Exception {
        waitFor(() -> true);
    }
}
