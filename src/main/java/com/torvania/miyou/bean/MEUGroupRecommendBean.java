/*
 * One recommended activity with id, name, small image and classify, all kept as strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MEUGroupRecommendBean extends BaseBean {
	public String id;
	public String activityName;
	public String activitySmallImg;
	public String activityClassify;

}
