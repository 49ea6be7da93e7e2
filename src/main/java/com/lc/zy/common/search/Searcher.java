/*
 * Static helpers that index, delete and page-query documents in a Solr core over HTTP with SolrJ.
 * Each call builds its own HttpSolrServer for one URL, sends one or more requests, commits after
 * any change and shuts the server down, so no connection state is kept between calls. setDocs
 * takes the URL from the first SearchBean, while the delete and query methods take it as an
 * argument. The two query overloads differ only in how sort clauses are passed, and both bind
 * results into beans of the requested class inside a PageBean.
 */
package com.lc.zy.common.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.beans.DocumentObjectBinder;
import org.apache.solr.client.solrj.impl.BinaryRequestWriter;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.UpdateResponse;
import org.apache.solr.common.SolrDocumentList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Searcher {
	
	private final static Logger logger = LoggerFactory.getLogger(Searcher.class);
	
	/**
	 * Adds the beans and commits. More than 30 beans are sent as 30-bean batches, each committed,
	 * and the add responses are joined with "__". Example: 65 beans give totalPage 65/30 = 2, plus
	 * 1 for the remainder of 5, so the batches are 0–29, 30–59 and 60–64, and the result is
	 * "r1__r2__r3__".
	 */
	public static String setDocs(SearchBean...beans) throws Exception{
		List<SearchBean> docs = new ArrayList<SearchBean>();
		String restUrl = null;
		for(SearchBean bean : beans){
			docs.add(bean);
			// Only the first bean's URL is read; every later bean is sent to that same core.
			if(restUrl==null){
				restUrl = bean.getRestUrl();
			}
		}
        int count = docs.size();
        int pageNo = 0;
        int pageSize = 30;
        
		// Exactly 30 beans still take the single-request branch below.
		if(count>pageSize){
			int totalPage = count/pageSize;
			if(count%pageSize!=0){
				totalPage +=1;
			}
			StringBuffer sb = new StringBuffer();
			while(pageNo<totalPage){
				
				int idx = pageNo*pageSize;
				List<SearchBean> sbl = null;
				try {
					// On the last partial batch idx+pageSize passes count, for example subList(60,
					// 90) with 65 beans, so the catch clamps the end to count.
					sbl = docs.subList(idx, idx+pageSize);
				} catch (IndexOutOfBoundsException ie) {
					sbl = docs.subList(idx, count);
				}
				// A fresh server per batch, shut down before the next batch starts.
				HttpSolrServer server = new HttpSolrServer(restUrl);
				server.setRequestWriter(new BinaryRequestWriter());//XML/BINARY
				UpdateResponse ur = server.addBeans(sbl.iterator());
				String rtn = ur.toString();
				ur = server.commit();
				logger.debug("{}", ur.toString());
				server.shutdown();
				// "__" is appended after every batch, the last one too.
				sb.append(rtn).append("__");
				
				pageNo+=1;
			}
			return sb.toString();
		}else{
			HttpSolrServer server = new HttpSolrServer(restUrl);
			server.setRequestWriter(new BinaryRequestWriter());//XML/BINARY
			UpdateResponse ur = server.addBeans(docs.iterator());
			String rtn = ur.toString();
			ur = server.commit();
			logger.debug("{}", ur.toString());
			server.shutdown();
			return rtn;
		}
	}

	/**
	 * Deletes the given ids and commits; the delete response goes to stdout and the commit
	 * response goes to the debug log.
	 */
	public static void delDocs(String restUrl, String...id) throws Exception {
		HttpSolrServer server = new HttpSolrServer(restUrl);
		List<String> ids = Arrays.asList(id);
		UpdateResponse ur = server.deleteById(ids);
		System.out.println(ur.toString());
		ur = server.commit();
		logger.debug("{}", ur.toString());
		server.shutdown();
	}
	
	/**
	 * Removes every document via the match-all query and commits; the returned text is the delete
	 * response, not the commit response.
	 */
	public static String delAll(String restUrl) throws Exception{
		HttpSolrServer server = new HttpSolrServer(restUrl);
		UpdateResponse ur = server.deleteByQuery("*:*");
		String res = ur.toString();
		server.commit();
		server.shutdown();
		return res;
	}
	
	/**
	 * pageNo is zero-based: pageNo 2 with pageSize 10 sets start 20 and rows 10, so documents
	 * 20–29. A null q becomes match-all, and the query is logged through QueryLog before any
	 * request is sent.
	 */
	public static <T> PageBean<T> query(Class<T> clazz,
			String restUrl, int pageNo, int pageSize, String q, String[] filterQueries,
			String[] fields, Map<String, String> params, SolrQuery.SortClause...sortClause)
			throws Exception {
		if (q == null)
			q = "*:*";
		new QueryLog(clazz.getSimpleName(), q, filterQueries, params).writeLog();// write query Log
		HttpSolrServer server = new HttpSolrServer(restUrl);
		SolrQuery query = new SolrQuery();
		query.setQuery(q);
		query.setStart(pageNo * pageSize);
		query.setRows(pageSize);

		if (filterQueries != null && filterQueries.length > 0) {
			query.setFilterQueries(filterQueries);
		}
		
		if(fields!=null&&fields.length>0){
			query.setFields(fields);
		}
		
		// Guards against a caller passing an explicit null array for the varargs.
		if(sortClause!=null)
			for(SolrQuery.SortClause s : sortClause){
				query.addSort(s);
		}
		
		// Applied after start, rows and the other settings, so an entry such as "rows" replaces
		// the value set from pageSize.
		if(params!=null&&!params.isEmpty()){
			for(Map.Entry<String, String> entry : params.entrySet()){
				query.setParam(entry.getKey(), entry.getValue());
			}
		}
		
		QueryResponse response = server.query(query);
		server.shutdown();
		
		SolrDocumentList list = response.getResults();
		
		DocumentObjectBinder binder = new DocumentObjectBinder();
		List<T> beanList = binder.getBeans(clazz, list);

		PageBean<T> page = new PageBean<T>();
		page.setData(beanList);
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		// numFound counts all matches, not just the rows in this page.
		page.setTotalCount(list.getNumFound());
		return page;
	}
	
	/**
	 * Same flow as the varargs overload; a null or empty sortList adds no sort clauses.
	 */
	public static <T> PageBean<T> query(Class<T> clazz,
			String restUrl, int pageNo, int pageSize, String q, String[] filterQueries,
			String[] fields, Map<String, String> params, List<SolrQuery.SortClause>sortList)
			throws Exception {
		if (q == null)
			q = "*:*";
		new QueryLog(clazz.getSimpleName(), q, filterQueries, params, sortList).writeLog();// write query Log
		HttpSolrServer server = new HttpSolrServer(restUrl);
		SolrQuery query = new SolrQuery();
		query.setQuery(q);
		query.setStart(pageNo * pageSize);
		query.setRows(pageSize);

		if (filterQueries != null && filterQueries.length > 0) {
			query.setFilterQueries(filterQueries);
		}
		
		if(fields!=null&&fields.length>0){
			query.setFields(fields);
		}
		
		if(CollectionUtils.isNotEmpty(sortList))
			for(SolrQuery.SortClause s : sortList){
				query.addSort(s);
		}
		
		if(params!=null&&!params.isEmpty()){
			for(Map.Entry<String, String> entry : params.entrySet()){
				query.setParam(entry.getKey(), entry.getValue());
			}
		}
		
		QueryResponse response = server.query(query);
		server.shutdown();
		
		SolrDocumentList list = response.getResults();
		
		DocumentObjectBinder binder = new DocumentObjectBinder();
		List<T> beanList = binder.getBeans(clazz, list);

		PageBean<T> page = new PageBean<T>();
		page.setData(beanList);
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		page.setTotalCount(list.getNumFound());
		return page;
	}
	
	
	
	/**
	 * TEST
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		List<String> l = new ArrayList<String>();
		l.add("1");
		l.add("2");
		l.add("3");
		l.add("4");
		l.add("5");
		l.add("6");
		// subList(3, 6) prints [4, 5, 6], the same end-clamped range that setDocs falls back to
		// for its last batch.
		int idx = 3;
		System.out.println(l.subList(idx, l.size()));
		
	}

}
