/*
 * Holds the parts of one Solr query (a bean name, the main query, filter queries, extra parameters
 * and sort clauses) and writes them as a single info-level log line when writeLog is called.
 */
package com.lc.zy.common.search;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryLog {
	private static Logger logger = LoggerFactory.getLogger(QueryLog.class);
	private String beanName = null;
	private String q = null;
	private String[] filterQueries = null;
	private Map<String, String> params = null;
	private List<SolrQuery.SortClause> sortList = null;

	public QueryLog(String beanName, String q, String[] filterQueries, Map<String, String> params) {
		// Passes a null sort list, which the log line then shows as null.
		this(beanName, q, filterQueries, params, null);
	}

	public QueryLog(String beanName, String q, String[] filterQueries, Map<String, String> params,
			List<SolrQuery.SortClause> sortList) {
		this.beanName = beanName;
		this.q = q;
		this.filterQueries = filterQueries;
		this.params = params;
		this.sortList = sortList;
	}

	public void writeLog() {
		// Arrays.toString prints the filter queries' contents rather than the array's identity,
		// and prints null for a null array.
		logger.info("bean={} , q={} , fq={} , params={} , sort={}", beanName, q, Arrays.toString(filterQueries),
				params, sortList);
	}

}
