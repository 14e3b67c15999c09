/*
 * Carries one chat message and orders messages by creation time: compareTo turns both t_createTime
 * strings into epoch milliseconds through dateToStamp and compares the longs, so sorting puts
 * older messages first.
 */
package com.torvania.miyou.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.torvania.miyou.base.BaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImMessageBean extends BaseBean implements Comparable<ImMessageBean> {
	public String t_id;
	public String t_channel_id;
	public String t_anthorId;
	//上下文：如果type是文字消息，t_context表示文字内容，如果type是图片或者语音，表示图片或者语音的url地址
	public String t_context;

	//这个是图片
	public Uri t_context_uri;
	public String t_userId;
	public String t_createTime;
	public int t_type;
	public int index;
	public int duration;
	public byte[] data;

	@Override
	public int compareTo(ImMessageBean o) {
		long a = dateToStamp(t_createTime);
		long b = dateToStamp(o.t_createTime);
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	public String otherImage;

	/**
	 * 将字符串转为时间戳
	 */
	private long dateToStamp(String time) {
		
		// Null, empty and unparseable times all map to 0, so such messages compare equal to each
		// other and sort before any time after the epoch.
		if(TextUtils.isEmpty(time))
		    return 0;
		
		// Anything after the first dot, such as a fractional-seconds suffix, is dropped so the
		// seconds-precision pattern can parse the rest.
		if(time.contains(".")) {
        	String[] s = time.split("\\.");
        	
        	time = s[0];
        }
		
		// The formatter uses the device's default time zone, so the same string can give different
		// stamps on devices in different zones.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		long ts = date.getTime();
		return ts;
	}
}
