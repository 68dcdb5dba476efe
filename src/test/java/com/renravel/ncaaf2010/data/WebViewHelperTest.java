/*
 * One test of getUrlKeyValues: escapes are decoded, an empty value is kept as an empty string, and
 * a pair without '=' is skipped, so three pairs give two entries.
 */
package com.renravel.ncaaf2010.data;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

/** What the screen tests don't reach in the helper's decoding: empty values and pairs without '='. */
public class WebViewHelperTest {

	@Test
	public void getUrlKeyValuesKeepsEmptyValuesAndSkipsPairsWithoutAValue() {
		HashMap<String, String> query = WebViewHelper.getUrlKeyValues("filter=conference%3A%3Ac.acc&empty=&flag");
		assertEquals("conference::c.acc", query.get("filter"));
		assertEquals("", query.get("empty"));
		assertEquals(2, query.size());
	}
}
