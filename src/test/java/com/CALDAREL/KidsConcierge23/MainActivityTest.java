/*
 * Launches the activity twice against a local server on a free loopback port, checking the
 * device-ID header, the decoded fields and a kept session cookie, then once against a closed port,
 * where the exception text is shown.
 */
package com.CALDAREL.KidsConcierge23;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	@Test
	public void postsTheFieldsAndKeepsTheSession() throws Exception {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> ApiServer.serve(server)).start();
		String sUrl = "http://localhost:" + server.getLocalPort() + "/login";
		// Launch decodes "a+b%26c" to "a b&c", so that reply line shows the space and ampersand
		// survived the post.
		String first = Launch.start(sUrl, "name=Minji&note=a+b%26c");
		String second = Launch.start(sUrl, "name=Minji");
		server.close();
		assertTrue(first, first.contains("FDAUAutorise: device-7\n") && first.contains("name=Minji\n") && first.contains("note=a b&c\n"));
		assertFalse(first, first.contains("Cookie"));
		assertTrue(second, second.contains("Cookie: SID="));
	}
	
	@Test
	public void showsTheErrorWhenNoServerListens() throws Exception {
		ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Closing at once leaves a port nothing listens on, so the connection is refused.
		free.close();
		String shown = Launch.start("http://localhost:" + free.getLocalPort() + "/login", "name=Minji");
		assertTrue(shown, shown.startsWith("java.net.ConnectException"));
	}
}
