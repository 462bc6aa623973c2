package com.calvomex.base;

import static org.junit.Assert.*;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogUtilTest {
    /**
     * Parses only the newest AppLog line, so each assertion sees the most recent event.
     */
    static JSONObject lastEvent() throws JSONException {
        return new JSONObject(PlatformUtilTest.lastLog("AppLog"));
    }

    @Test
    public void gameEventsCarryTheirParams() throws JSONException {
        AppLogUtil.onEventRegister("phone", true);
        assertEquals("register", lastEvent().getString("event"));
        assertEquals("phone", lastEvent().getJSONObject("params").getString("method"));
        AppLogUtil.onEventPurchase("gift", "g1", "o9", 2, "gems", "wechat", true, 600);
        assertEquals("o9", lastEvent().getJSONObject("params").getString("orderId"));
        assertEquals(600, lastEvent().getJSONObject("params").getInt("payAmount"));
        AppLogUtil.onEventUpdateLevel(7);
        assertEquals(7, lastEvent().getJSONObject("params").getInt("level"));
    }

    @Test
    public void loginSetsUserIdOnSuccessOnly() throws JSONException {
        AppLogUtil.onEventLogin("u1", "wechat", true);
        assertEquals("log_in", lastEvent().getString("event"));
        assertEquals("u1", lastEvent().getString("user_unique_id"));
        // A failed login keeps the user ID set by the earlier successful one.
        AppLogUtil.onEventLogin("u2", "wechat", false);
        assertEquals("u1", lastEvent().getString("user_unique_id"));
        AppLogUtil.logOut();
        AppLogUtil.onEventUpdateLevel(1);
        // isNull is true both for a missing key and for a JSON null, so this holds whichever one
        // the cleared ID gives.
        assertTrue(lastEvent().isNull("user_unique_id"));
    }

    @Test
    public void customEventDroppedOnBadJson() throws JSONException {
        AppLogUtil.onCustomEvent("open_shop", "{\"tab\":\"gems\"}");
        assertEquals("gems", lastEvent().getJSONObject("params").getString("tab"));
        AppLogUtil.onCustomEvent("open_shop", "{tab");
        // The malformed params add no AppLog line, so only the first event's line remains.
        assertEquals(1, ShadowLog.getLogsForTag("AppLog").size());
    }
}
