/*
 * Tests BizLog and TopicPublisher against an embedded non-persistent broker. Before each test,
 * start opens a JMS session and builds a fresh Spring context from the mq package with brokerUrl
 * and bizLogColl in a configs map. After each test, stop closes both. Each test subscribes first,
 * then publishes through a component bean and reads the messages back with a timeout.
 */
package com.lc.zy.common.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class MqComponentsTest {
	/**
	 * The test session and the Spring components share one in-process broker because they use the
	 * same URL.
	 */
	private static final String BROKER_URL = "vm://localhost?broker.persistent=false";
	private AnnotationConfigApplicationContext context = null;
	private Connection connection = null;
	private Session session = null;

	@Before
	public void start() throws Exception {
		connection = new ActiveMQConnectionFactory(BROKER_URL).createConnection();
		connection.start();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		Map<String, Object> configs = new HashMap<String, Object>();
		configs.put("brokerUrl", BROKER_URL);
		configs.put("bizLogColl", "biz_log");
		context = new AnnotationConfigApplicationContext();
		context.getBeanFactory().registerSingleton("configs", configs);
		context.scan("com.lc.zy.common.mq");
		context.refresh();
	}

	@After
	public void stop() throws Exception {
		context.close();
		connection.close();
	}

	/**
	 * Must be called before publishing: a non-durable topic consumer misses anything sent before
	 * it was created.
	 */
	private MessageConsumer subscribe(String topic) throws Exception {
		return session.createConsumer(session.createTopic(topic));
	}

	/**
	 * Waits up to timeout milliseconds and returns null if nothing arrived; the cast assumes every
	 * message is a TextMessage.
	 */
	private static String receive(MessageConsumer consumer, long timeout) throws Exception {
		TextMessage message = (TextMessage) consumer.receive(timeout);
		return message == null ? null : message.getText();
	}

	@Test
	public void writePublishesJsonWithColl() throws Exception {
		MessageConsumer consumer = subscribe("BALL_LOG_TOPIC");
		BizLog bizLog = context.getBean(BizLog.class);
		bizLog.write("orders", "{\"id\":7}");
		// Text that is not JSON is wrapped as an object holding comment and coll, which is why the
		// second message below has exactly two keys.
		bizLog.write("orders", "court booked");
		// A JSON body keeps its own fields and gains coll, here the collection passed to write.
		JSONObject json = new JSONObject(receive(consumer, 5000));
		assertEquals(7, json.getInt("id"));
		assertEquals("orders", json.getString("coll"));
		json = new JSONObject(receive(consumer, 5000));
		assertEquals(2, json.length());
		assertEquals("court booked", json.getString("comment"));
		assertEquals("orders", json.getString("coll"));
	}

	@Test
	public void writeTakesCollFromConfigs() throws Exception {
		MessageConsumer consumer = subscribe("BALL_LOG_TOPIC");
		context.getBean(BizLog.class).write("{\"id\":8}");
		// The single-argument write takes coll from the bizLogColl entry of configs.
		assertEquals("biz_log", new JSONObject(receive(consumer, 5000)).getString("coll"));
	}

	@Test
	public void pushSendsTheTextToTheNamedTopic() throws Exception {
		MessageConsumer consumer = subscribe(QueueNames.SYNC_BOOK_QUEUE);
		TopicPublisher topicPublisher = context.getBean(TopicPublisher.class);
		// An empty string is still sent and comes back as an empty string; the JSON text after it
		// is delivered unchanged.
		topicPublisher.push(QueueNames.SYNC_BOOK_QUEUE, "");
		topicPublisher.push(QueueNames.SYNC_BOOK_QUEUE, "{\"book\":\"a:b, c\"}");
		assertEquals("", receive(consumer, 5000));
		assertEquals("{\"book\":\"a:b, c\"}", receive(consumer, 5000));
	}

	@Test
	public void shutdownStopsSending() throws Exception {
		MessageConsumer consumer = subscribe("TOPIC_A");
		TopicPublisher topicPublisher = context.getBean(TopicPublisher.class);
		topicPublisher.push("TOPIC_A", "before");
		topicPublisher.shutdown();
		topicPublisher.push("TOPIC_A", "after");
		assertEquals("before", receive(consumer, 5000));
		// Only the message pushed before shutdown arrives; a one-second wait for the second one
		// returns null.
		assertNull(receive(consumer, 1000));
	}

}
