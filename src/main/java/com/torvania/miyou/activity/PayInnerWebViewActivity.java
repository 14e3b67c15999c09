/*
 * In-app pay page (PayHelper pay type -3): same as PayWebViewActivity, with the title and url
 * put into the intent by PayHelper ("title", "url").
 */
package com.torvania.miyou.activity;

public class PayInnerWebViewActivity extends PayWebViewActivity {
}
