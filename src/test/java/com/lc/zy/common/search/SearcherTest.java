/*
 * Tests Searcher against an embedded Solr that loads the home under src/test/resources/solr. The
 * server starts once per class, and each test begins with an empty core via delAll. The helpers
 * fetch all documents in id order, pull out ids in page order, and index five stadiums, so that
 * filtering, sorting, paging, field lists and deletes can be checked against known data.
 */
package com.lc.zy.common.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrQuery.ORDER;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SearcherTest {
	/**
	 * Static because the server is shared by every test, from startSolr to stopSolr.
	 */
	private static JettySolrRunner solr = null;
	private static String restUrl = null;

	@BeforeClass
	public static void startSolr() throws Exception {
		solr = new JettySolrRunner("src/test/resources/solr", "/solr", 0);
		solr.start();
		restUrl = "http://127.0.0.1:" + solr.getLocalPort() + "/solr/collection1";
		// Needed before any setDocs call, since setDocs gets no URL argument.
		StadiumBean.setRestUrl(restUrl);
	}

	@AfterClass
	public static void stopSolr() throws Exception {
		solr.stop();
	}

	@Before
	public void emptyCore() throws Exception {
		// Clears documents left by the previous test so that counts start at zero.
		Searcher.delAll(restUrl);
	}

	private static PageBean<StadiumBean> all() throws Exception {
		// Page 0 of up to 100 documents, with no query or filters and sorted by id ascending, so
		// ids come back in a fixed order.
		return Searcher.query(StadiumBean.class, restUrl, 0, 100, null, null, null, null,
				new SolrQuery.SortClause("id", ORDER.asc));
	}

	private static List<String> ids(PageBean<StadiumBean> page) {
		List<String> ids = new ArrayList<String>();
		for (StadiumBean bean : page.getData()) {
			ids.add(bean.getId());
		}
		return ids;
	}

	/**
	 * Beijing holds a, b, c and e with ranks 3, 1, 5 and 2; d is the only Shanghai stadium, with
	 * rank 4.
	 */
	private static void indexFive() throws Exception {
		Searcher.setDocs(new StadiumBean("a", "North Court", "Beijing", 3),
				new StadiumBean("b", "South Court", "Beijing", 1), new StadiumBean("c", "East Court", "Beijing", 5),
				new StadiumBean("d", "West Court", "Shanghai", 4), new StadiumBean("e", "Old Court", "Beijing", 2));
	}

	@Test
	public void setDocsIndexesEveryBatch() throws Exception {
		StadiumBean[] beans = new StadiumBean[65];
		Set<String> expected = new HashSet<String>();
		for (int i = 0; i < beans.length; i++) {
			// Ids run from s00 to s64; comparing as sets below checks that each of the 65 arrived,
			// whatever the order.
			beans[i] = new StadiumBean(String.format("s%02d", i), "Court " + i, "Beijing", i);
			expected.add(beans[i].getId());
		}
		Searcher.setDocs(beans);
		PageBean<StadiumBean> page = all();
		assertEquals(65, page.getTotalCount());
		assertEquals(expected, new HashSet<String>(ids(page)));
	}

	@Test
	public void queryFiltersSortsAndPages() throws Exception {
		indexFive();
		// Beijing plus rank at least 2 leaves c5, a3 and e2, so the total is 3; by rank
		// descending, page 0 of size 2 holds c and a.
		PageBean<StadiumBean> page = Searcher.query(StadiumBean.class, restUrl, 0, 2, "city:Beijing",
				new String[] { "rank:[2 TO *]" }, null, null, new SolrQuery.SortClause("rank", ORDER.desc));
		assertEquals(3, page.getTotalCount());
		assertEquals(2, page.getPageSize());
		assertEquals(Arrays.asList("c", "a"), ids(page));
		StadiumBean first = page.getData().get(0);
		assertEquals("East Court", first.getName());
		assertEquals("Beijing", first.getCity());
		assertEquals(Integer.valueOf(5), first.getRank());
		// Page numbers count from 0, so page 1 of size 2 holds only the third match, e.
		page = Searcher.query(StadiumBean.class, restUrl, 1, 2, "city:Beijing", new String[] { "rank:[2 TO *]" },
				null, null, new SolrQuery.SortClause("rank", ORDER.desc));
		assertEquals(Arrays.asList("e"), ids(page));
	}

	@Test
	public void queryWithSortListFieldsAndParams() throws Exception {
		indexFive();
		List<SolrQuery.SortClause> sortList = Arrays.asList(new SolrQuery.SortClause("city", ORDER.desc),
				new SolrQuery.SortClause("rank", ORDER.asc));
		PageBean<StadiumBean> page = Searcher.query(StadiumBean.class, restUrl, 0, 10, null, null,
				new String[] { "id", "rank" }, Collections.singletonMap("fq", "rank:[2 TO 4]"), sortList);
		assertEquals(3, page.getTotalCount());
		assertEquals(Arrays.asList("d", "e", "a"), ids(page));
		assertEquals(Integer.valueOf(4), page.getData().get(0).getRank());
		assertNull(page.getData().get(0).getName());
		assertNull(page.getData().get(0).getCity());
	}

	@Test
	public void delDocsRemovesOnlyTheGivenIds() throws Exception {
		indexFive();
		// Ids are passed as varargs; only b and d go, and the rest keep their id order.
		Searcher.delDocs(restUrl, "b", "d");
		assertEquals(Arrays.asList("a", "c", "e"), ids(all()));
	}

	@Test
	public void delAllEmptiesTheCore() throws Exception {
		indexFive();
		Searcher.delAll(restUrl);
		assertEquals(0, all().getTotalCount());
	}

}
