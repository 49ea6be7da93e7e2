/*
 * Serializable document type that tells Searcher which Solr URL to send it to.
 */
package com.lc.zy.common.search;

import java.io.Serializable;

public interface SearchBean extends Serializable {

	public String getRestUrl();
	
}
