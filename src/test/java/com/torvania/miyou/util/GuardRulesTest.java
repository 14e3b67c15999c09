/*
 * Checks the gates that let an action through or stop it: the tap throttle, the mobile number and
 * scanned link tests, the lock on a paid file, and starring out banned chat words. Some tests lean
 * on process-wide state: canClick() takes no arguments yet answers differently between calls, the
 * file check reads the user set on AppManager's instance, and the word filter is a shared instance
 * loaded with the words.
 */
package com.torvania.miyou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.helper.SensitiveWordFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checks that let an action through or stop it: double taps, phone numbers, scanned links, VIP, chat words. */
@RunWith(RobolectricTestRunner.class)
public class GuardRulesTest {

    @Test
    public void secondTapWithinHalfASecondIsDropped() throws Exception {
        // Waiting past half a second first puts any tap accepted earlier in this process outside
        // the window, since the last tap time is shared.
        Thread.sleep(550);
        assertTrue(ClickUtils.canClick());
        assertFalse(ClickUtils.canClick());
        Thread.sleep(200);
        assertFalse(ClickUtils.canClick());
        // a dropped tap does not restart the wait
        Thread.sleep(350);
        // This is 550 ms after the accepted tap, so it passes; had the dropped tap at 200 ms
        // restarted the wait, only 350 ms would count and this would fail.
        assertTrue(ClickUtils.canClick());
    }

    @Test
    public void mainlandMobileNumbersOnly() {
        assertTrue(PhoneUtil.isPhoneNumber("13812345678"));
        assertTrue(PhoneUtil.isPhoneNumber("19912345678"));
        // A second digit of 2 is refused while 3 and 9 pass, so the check looks past the leading
        // 1.
        assertFalse(PhoneUtil.isPhoneNumber("12812345678"));
        assertFalse(PhoneUtil.isPhoneNumber("1381234567"));
        assertFalse(PhoneUtil.isPhoneNumber("138123456789"));
        assertFalse(PhoneUtil.isPhoneNumber("1381234567a"));
        assertFalse(PhoneUtil.isPhoneNumber(""));
        assertFalse(PhoneUtil.isPhoneNumber(null));
    }

    @Test
    public void scannedCodeMustBeALinkWithAQuery() {
        // CodeScanActivity appends "&tableId=..." to it
        assertTrue(PhoneUtil.isValidFormat("https://app.example/table.html?barId=3"));
        assertTrue(PhoneUtil.isValidFormat("http://app.example/table.html?barId=3"));
        // A link with no "?" fails, since appending "&tableId=" to it would not form a query.
        assertFalse(PhoneUtil.isValidFormat("https://app.example/table.html"));
        assertFalse(PhoneUtil.isValidFormat("table.html?barId=3"));
        assertFalse(PhoneUtil.isValidFormat(null));
    }

    @Test
    public void paidFileIsLockedUnlessBoughtOwnOrVipMan() {
        ChatUserInfo me = new ChatUserInfo();
        me.t_id = 7;
        // The file check reads this same user object, so the field changes below take effect
        // without setting it again.
        AppManager.getInstance().setUserInfo(me);
        ActiveFileBean file = new ActiveFileBean();
        file.t_gold = 10;
        assertFalse("a new user is no VIP", me.isVipOrSVip());
        assertTrue(file.judgePrivate(8));
        assertFalse("own file", file.judgePrivate(7));
        me.t_sex = 1;
        me.t_is_vip = 0;
        assertFalse("VIP man", file.judgePrivate(8));
        // Only the sex field changes here, so the lock depends on sex as well as on the VIP
        // fields.
        me.t_sex = 0;
        assertTrue("VIP woman still pays", file.judgePrivate(8));
        me.t_sex = 1;
        me.t_is_vip = 1;
        me.t_is_svip = 0;
        assertFalse("SVIP man", file.judgePrivate(8));
        me.t_is_svip = 1;
        file.isConsume = 1;
        assertFalse("bought", file.judgePrivate(8));
        file.isConsume = 0;
        file.t_gold = 0;
        assertFalse("free", file.judgePrivate(8));
    }

    @Test
    public void chatTextHasTheServersWordsStarredOut() {
        SensitiveWordFilter filter = SensitiveWordFilter.getInstance();
        filter.saveFilterWords(AppManager.getInstance(), "傻瓜|坏蛋");
        // Every occurrence of each word becomes one "*" per character, while spaces and
        // punctuation around them stay as they were.
        assertEquals("你这个**, ** **!", filter.switchFilterWord("你这个傻瓜, 坏蛋 傻瓜!"));
        assertEquals("你好", filter.switchFilterWord("你好"));
        assertEquals("", filter.switchFilterWord(""));
    }
}
