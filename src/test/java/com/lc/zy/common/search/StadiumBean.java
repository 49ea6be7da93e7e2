package com.lc.zy.common.search;

import org.apache.solr.client.solrj.beans.Field;

/**
 * A SearchBean of the tests and the example, indexed in the core of the Solr home under src/test/resources/solr.
 */
public class StadiumBean implements SearchBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Static and shared by every instance; getRestUrl returns null until setRestUrl is called.
	 */
	private static String restUrl = null;
	@Field
	private String id;
	@Field
	private String name;
	@Field
	private String city;
	@Field
	private Integer rank;

	/**
	 * The SolrJ binder needs a no-argument constructor to build beans from query results.
	 */
	public StadiumBean() {
	}

	public StadiumBean(String id, String name, String city, Integer rank) {
		this.id = id;
		this.name = name;
		this.city = city;
		this.rank = rank;
	}

	public static void setRestUrl(String restUrl) {
		StadiumBean.restUrl = restUrl;
	}

	@Override
	public String getRestUrl() {
		return restUrl;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public Integer getRank() {
		return rank;
	}

}
