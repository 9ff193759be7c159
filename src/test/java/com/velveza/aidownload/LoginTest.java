package com.velveza.aidownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {
    @Test
    public void logInOpensTheMainScreenWithTheSession() {
        MainActivity main = login();
        assertEquals("admin", LoginInfoProvider.getInstance().getAccount());
        assertEquals(mNas.hostId(), LoginInfoProvider.getInstance().getHostId());
        assertTrue(LoginInfoProvider.getInstance().getSid().length() > 0);
        assertTrue(Ui.texts(main.getWindow().getDecorView()).contains("Search"));
    }
}
