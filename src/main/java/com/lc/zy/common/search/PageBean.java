/*
 * Carries one page of search results: the documents on that page, the page number and page size
 * asked for, and the match count across all pages.
 */
package com.lc.zy.common.search;

import java.util.List;

public class PageBean<T> {
	private List<T> data = null;
	private int pageNo;
	private int pageSize;
	/**
	 * Counts every match of the query, not only those in data: the search tests expect 3 with a
	 * page size of 2.
	 */
	private long totalCount;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

}
