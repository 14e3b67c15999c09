/*
 * Pins down how the app shows and sends values: server time strings parsed and formatted in
 * several patterns and as "time ago" text, counts written with w, amount subtraction, the JSON
 * "param" string from four builders, and the order friends sort in. Each test builds its inputs on
 * the JVM's default clock and zone and compares the helpers' results with fixed text; may1() gives
 * the shared reference instant, and the one test that swaps the zone puts it back in finally.
 */
package com.torvania.miyou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.bean.MessageFriendsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** What the screens show and send: times, counts, amounts, and the "param" field the server reads. */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    /** 2024-05-01 20:30:05 on this machine's clock */
    private static long may1() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time before the fields are set, so the milliseconds are 0 and
        // the result matches a parsed string that carries no fraction.
        c.clear();
        c.set(2024, Calendar.MAY, 1, 20, 30, 5);
        return c.getTimeInMillis();
    }

    @Test
    public void timesFromTheServer() {
        long ms = may1();
        // "yyyy-MM-dd HH:mm:ss" strings, with or without the ".0" some rows carry
        assertEquals(ms, TimeUtils.parseDateTime("2024-05-01 20:30:05"));
        assertEquals(ms, TimeUtils.parseDateTime("2024-05-01 20:30:05.0"));
        assertEquals(0, TimeUtils.parseDateTime(""));
        assertEquals("2024-05-01", TimeUtils.formatDate(ms));
        assertEquals("2024.05.01", TimeUtils.formatDotDate(ms));
        assertEquals("2024-05-01 20", TimeUtils.formatDateHour(ms));
        // seconds (10 digits) and milliseconds give the same text
        assertEquals("2024-05-01 20:30", TimeUtils.formatTimestamp(ms / 1000, "yyyy-MM-dd HH:mm"));
        assertEquals("2024-05-01 20:30", TimeUtils.formatTimestamp(ms, "yyyy-MM-dd HH:mm"));
        assertEquals("", TimeUtils.formatTimestamp(0, "yyyy-MM-dd HH:mm"));
        // "time ago": no time, just now (in seconds or milliseconds), and over a week ago as a date
        long now = System.currentTimeMillis();
        assertEquals("", TimeUtils.formatTimeAgo(0));
        assertEquals("刚刚", TimeUtils.formatTimeAgo(now / 1000 - 30));
        assertEquals("刚刚", TimeUtils.formatTimeAgo(now - 30_000));
        // may1 lies far more than a week before any run, so the text is the date, two spaces, then
        // hours and minutes, for milliseconds and seconds alike.
        assertEquals("2024-05-01  20:30", TimeUtils.formatTimeAgo(ms));
        assertEquals("2024-05-01  20:30", TimeUtils.formatTimeAgo(ms / 1000));
        assertEquals("2024-05-01  20:30", TimeUtils.formatSmartDate(ms / 1000));
    }

    @Test
    public void timeAgoCountsDaysOnThePhonesClock() {
        // The expected text depends on which calendar day an instant falls on, so the zone is
        // fixed; the saved zone goes back in finally even when an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // eight days back at 23:00 is over a week and shows its date; seven days back at 10:00 is not
            assertTrue(TimeUtils.formatTimeAgo(daysBack(8, 23)).endsWith("  23:00"));
            // Run at 12:00, 10:00 seven days back is 170 hours ago, more than 168, yet it must
            // still get relative text, so the week is counted in calendar days, not elapsed hours.
            assertFalse(TimeUtils.formatTimeAgo(daysBack(7, 10)).endsWith("  10:00"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** hour:00 on the day that many days before today */
    private static long daysBack(int days, int hour) {
        Calendar c = Calendar.getInstance();
        // add on the day field rolls over into the previous month or year, so eight days back from
        // the 3rd lands in the month before.
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void countsOfTenThousandAndMoreInW() {
        assertEquals("0", CountFormatUtils.format(0));
        assertEquals("9999", CountFormatUtils.format(9999));
        // 19999 is 1.9999w and 123456 is 12.3456w; the expected 1.9w and 12.3w keep one decimal by
        // cutting off, where rounding would give 2.0w.
        assertEquals("1.9w", CountFormatUtils.format(19999));
        assertEquals("12.3w", CountFormatUtils.format(123456));
    }

    @Test
    public void clubFundBalanceIsIncomeMinusExpenditureWithoutFloatNoise() {
        // ClubDiamondPoolActivity shows String.valueOf(subtract(income, expenditure))
        assertEquals("70.0", String.valueOf(AmountUtils.subtract(120, 50)));
        // Plain double subtraction of 0.9 from 1.1 gives 0.20000000000000007; the expected "0.2"
        // means the helper removes that error.
        assertEquals("0.2", String.valueOf(AmountUtils.subtract(1.1, 0.9)));
        assertEquals("-0.2", String.valueOf(AmountUtils.subtract(0.3, 0.5)));
        assertEquals("0.0", String.valueOf(AmountUtils.subtract(8.8, 8.8)));
    }

    @Test
    public void paramFieldIsAJsonObjectOfTheMap() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", 10001);
        params.put("nickName", "小\"明\" & co");
        params.put("sex", "1");
        params.put("ids", Arrays.asList(3, 4));
        // All four builders go through the same checks, so each must produce JSON that parses to
        // the same field types and values.
        for (String param : new String[]{JsonUtils.toJson(params), JsonUtils.toJson(params, true),
                ParamUtil.getParam(params), ParamEncoder.encode(params)}) {
            JSONObject read = JSON.parseObject(param);
            // fastjson reads a small whole number as an Integer, so this passes only if 10001 is
            // written as a bare number, not a quoted string.
            assertEquals(10001, read.get("userId"));
            assertEquals("小\"明\" & co", read.get("nickName"));
            assertEquals("1", read.get("sex"));
            assertEquals(Arrays.asList(3, 4), read.getJSONArray("ids"));
        }
    }

    @Test
    public void friendsSortedByPinyinWithOthersUnderHashLast() {
        List<MessageFriendsBean> friends = new ArrayList<>();
        // Alice, bob, 陈晨 (chen) and 张三 (zhang) give A, B, C and Z; the digit-led and the empty
        // name both fall under #, which sorts after every letter.
        for (String name : new String[]{"9号", "张三", "bob", "", "Alice", "陈晨"}) {
            MessageFriendsBean friend = new MessageFriendsBean();
            friend.setT_nickName(name);
            friends.add(friend);
        }
        Collections.sort(friends);
        StringBuilder letters = new StringBuilder();
        for (MessageFriendsBean friend : friends) {
            letters.append(friend.getFirstLetter());
        }
        assertEquals("ABCZ##", letters.toString());
    }
}
