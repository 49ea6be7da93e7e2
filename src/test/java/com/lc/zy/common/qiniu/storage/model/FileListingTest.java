/*
 * Checks that FileListing.isEOF stays true while marker is null or empty, and turns false once
 * marker holds text.
 */
package com.lc.zy.common.qiniu.storage.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileListingTest {

	@Test
	public void isEOFUntilMarkerIsSet() {
		FileListing listing = new FileListing();
		assertTrue(listing.isEOF());
		listing.marker = "";
		assertTrue(listing.isEOF());
		listing.marker = "next";
		assertFalse(listing.isEOF());
	}

}
