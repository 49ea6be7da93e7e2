/*
 * Fixed names for message queues and topics. Each constant's value is spelled the same as its own
 * name. Because they are interface constants, code can refer to one shared spelling of each
 * destination name.
 */
package com.lc.zy.common.mq;

public interface QueueNames {
	public final static String MESSAGE_QUEUE = "MESSAGE_QUEUE";
	public final static  String SYNC_STATIUM_QUEUE = "SYNC_STATIUM_QUEUE";
	public final static  String SYNC_COACH_QUEUE = "SYNC_COACH_QUEUE";
	public final static  String SYNC_ACTIVITY_QUEUE = "SYNC_ACTIVITY_QUEUE";
	public final static  String SYNC_BOOK_QUEUE = "SYNC_BOOK_QUEUE";
	public final static  String APP_ORDER_QUEUE = "APP_ORDER_QUEUE";
	public final static  String SYNC_USER_MOBILE = "SYNC_USER_MOBILE";
	public final static  String SYNC_INTEGRAL = "SYNC_INTEGRAL";
	public final static  String TOPIC_RELOAD_BAD_WORDS = "TOPIC_RELOAD_BAD_WORDS";	
	public final static  String SYNC_WX_OPENID = "SYNC_WX_OPENID";
	
}
