/*
 * Turns a text into a JSON log record tagged with a collection name and hands it to TopicPublisher
 * for the BALL_LOG_TOPIC topic. The one-argument write takes the collection name from the injected
 * "configs" map under "bizLogColl". Text that parses as a JSON object keeps its fields. Other text
 * is wrapped under "comment". Any failure is logged rather than thrown to the caller.
 */
package com.lc.zy.common.mq;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BizLog {
	private static Logger logger = LoggerFactory.getLogger(BizLog.class);
	@Resource(name = "configs")
	private Map<String, Object> configs = null;
	@Autowired
	private TopicPublisher topicPublisher = null;
	
	public Map<String, Object> getConfigs() {
		return configs;
	}

	public void setConfigs(Map<String, Object> configs) {
		this.configs = configs;
	}
	
	public TopicPublisher getTopicPublisher() {
		return topicPublisher;
	}

	public void setTopicPublisher(TopicPublisher topicPublisher) {
		this.topicPublisher = topicPublisher;
	}

	private String BALL_LOG_TOPIC = "BALL_LOG_TOPIC";
	
	@PostConstruct
	public void init(){
		System.out.println("######################");
		System.out.println("## BizLog started.");
		System.out.println(topicPublisher.toString());
		System.out.println("######################");
	}
	
	public void write(String coll, String text) {
		logger.debug("coll={} , text={}", coll, text);
		JSONObject json = null;
		try {
			try {
				// Example with coll "x": text {"a":1} becomes {"a":1,"coll":"x"}, while plain text
				// hello becomes {"comment":"hello","coll":"x"}.
				json = new JSONObject(text);
			} catch (Exception e) {
				json = new JSONObject();
				json.put("comment", text);
			}
			// Put after parsing, so a "coll" key already present in the text is overwritten.
			json.put("coll", coll);
			// push only enqueues the string; the broker send happens later on TopicPublisher's
			// worker thread.
			topicPublisher.push(BALL_LOG_TOPIC, json.toString());
		} catch (Exception e) {
			logger.error("biz_log_write_error", e);
		}
	}
	
	public void write(String text) {
		String bizLogColl = (String) configs.get("bizLogColl");
		write(bizLogColl, text);
	}

}
