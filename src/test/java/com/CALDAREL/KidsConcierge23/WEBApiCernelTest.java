/*
 * Checks getPostData: true turns "a b" and "x y" into "a+b=x+y", false encodes only the key,
 * giving "a+b=x y", and an empty map gives zero bytes.
 */
package com.CALDAREL.KidsConcierge23;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class WEBApiCernelTest {
	
	@Test
	public void encodesKeysAlwaysAndValuesOnlyWhenAsked() throws Exception {
		HashMap<String, String> fields = new HashMap<>();
		fields.put("a b", "x y");
		assertEquals("a+b=x+y", new String(WEBApiCernel.getPostData(fields, true), "UTF-8"));
		assertEquals("a+b=x y", new String(WEBApiCernel.getPostData(fields, false), "UTF-8"));
		assertEquals(0, WEBApiCernel.getPostData(new HashMap<>(), true).length);
	}
}
