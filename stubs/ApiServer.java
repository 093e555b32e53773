// Stand-in for the app's web API server, which can't be had here. It answers every POST with 200
// and, one a line, the FDAUAutorise and Cookie header lines it got and each form field decoded;
// a request without a Cookie gets a new session cookie. Run: java stubs/ApiServer.java 8080
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.UUID;

public class ApiServer {
	
	public static void main(String[] args) throws IOException {
		serve(new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress()));
	}
	
	public static void serve(ServerSocket server) {		// one connection at a time, until closed
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line, sSetCookie = "Set-Cookie: SID=" + UUID.randomUUID() + "\r\n";
				int nLength = 0;
				while (!(line = in.readLine()).isEmpty()) {
					String name = line.split(":", 2)[0].toLowerCase();
					if (name.equals("cookie"))
						sSetCookie = "";
					if (name.equals("cookie") || name.equals("fdauautorise"))
						body.append(line).append('\n');
					if (name.equals("content-length"))
						nLength = Integer.parseInt(line.substring(15).trim());
				}
				char[] form = new char[nLength];		// the form is url-encoded: a char a byte
				for (int n = 0; n < nLength; )
					n += in.read(form, n, nLength - n);
				for (String field : new String(form).split("&"))
					body.append(URLDecoder.decode(field, "UTF-8")).append('\n');
				byte[] out = body.toString().getBytes("UTF-8");
				s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\n" + sSetCookie
						+ "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
				s.getOutputStream().write(out);
			} catch (IOException e) {		// a broken connection, or the server closed
			}
		}
	}
}
