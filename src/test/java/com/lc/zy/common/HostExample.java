/*
 * Plays the host application's side in one JVM. It starts an embedded Solr and points StadiumBean
 * at its core, then builds a Spring context from the mq package around a configs map and
 * subscribes a listener to BALL_LOG_TOPIC. Next it writes two business logs and indexes three
 * stadiums. It then queries and deletes them, printing the count after each step, and stops
 * everything at the end.
 */
package com.lc.zy.common;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.lc.zy.common.mq.BizLog;
import com.lc.zy.common.mq.TopicPublisher;
import com.lc.zy.common.search.PageBean;
import com.lc.zy.common.search.Searcher;
import com.lc.zy.common.search.StadiumBean;

/**
 * The example: does a host application's part, with an in-process Solr 4.7.2 and an embedded ActiveMQ broker.
 */
public class HostExample {

	public static void main(String[] args) throws Exception {
		// Port 0 lets Jetty pick a free port, which getLocalPort reads back on the next line.
		JettySolrRunner solr = new JettySolrRunner("src/test/resources/solr", "/solr", 0);
		solr.start();
		String restUrl = "http://127.0.0.1:" + solr.getLocalPort() + "/solr/collection1";
		// Becomes what StadiumBean.getRestUrl returns; the setDocs call below is given no URL of
		// its own.
		StadiumBean.setRestUrl(restUrl);

		// An in-process broker over the vm transport that keeps no messages on disk; both the
		// context and the listener use this same URL.
		String brokerUrl = "vm://localhost?broker.persistent=false";
		Map<String, Object> configs = new HashMap<String, Object>();
		configs.put("brokerUrl", brokerUrl);
		configs.put("bizLogColl", "biz_log");
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// Registered before scan and refresh so that the mq components can use the configs bean
		// when they are created; brokerUrl and bizLogColl are the keys set here.
		context.getBeanFactory().registerSingleton("configs", configs);
		context.scan("com.lc.zy.common.mq");
		context.refresh();

		Connection connection = new ActiveMQConnectionFactory(brokerUrl).createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// Subscribes before any write, because a non-durable topic subscriber only gets messages
		// published after it exists.
		session.createConsumer(session.createTopic("BALL_LOG_TOPIC")).setMessageListener(new MessageListener() {
			@Override
			public void onMessage(Message message) {
				try {
					System.out.println("BALL_LOG_TOPIC received: " + ((TextMessage) message).getText());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Deliveries to the listener begin only once the connection is started.
		connection.start();

		BizLog bizLog = context.getBean(BizLog.class);
		bizLog.write("orders", "{\"id\":7,\"stadium\":\"a\"}");
		// With no collection argument, the coll comes from bizLogColl, so this message is marked
		// biz_log.
		bizLog.write("court a booked");

		Searcher.setDocs(new StadiumBean("a", "North Court", "Beijing", 3),
				new StadiumBean("b", "South Court", "Beijing", 1), new StadiumBean("c", "East Court", "Shanghai", 2));
		// Page 0 of size 10 for city:Beijing matches a and b, so the total printed is 2.
		PageBean<StadiumBean> page = Searcher.query(StadiumBean.class, restUrl, 0, 10, "city:Beijing", null, null,
				null);
		System.out.println("page of city:Beijing, " + page.getTotalCount() + " found:");
		for (StadiumBean bean : page.getData()) {
			System.out.println("  " + bean.getId() + " " + bean.getName() + " " + bean.getCity() + " " + bean.getRank());
		}
		// Prints 3, then 2 after b is removed, then 0 after delAll.
		System.out.println("count after setDocs: " + count(restUrl));
		Searcher.delDocs(restUrl, "b");
		System.out.println("count after delDocs b: " + count(restUrl));
		Searcher.delAll(restUrl);
		System.out.println("count after delAll: " + count(restUrl));

		context.getBean(TopicPublisher.class).shutdown();
		connection.close();
		context.close();
		solr.stop();
	}

	private static long count(String restUrl) throws Exception {
		// Uses only the total count; a page size of 0 with no query counts every document in the
		// core.
		return Searcher.query(StadiumBean.class, restUrl, 0, 0, null, null, null, null).getTotalCount();
	}

}
