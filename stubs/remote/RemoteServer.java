/*
 * Stand-in for the remote device server that RemoteDAL dials on port 16000, which can't be had here.
 * It greets on connect, answers the 0x65 byte, then reads one login and replies
 * "device ipaddress:<address>" and CRLF with that user's next device; ResetLogin starts the user's
 * list over. When the list is done or the login is wrong, the reply lacks that text.
 * Users come from a data file, one a line: user password address...
 * Run: java stubs/remote/RemoteServer.java stubs/remote/users.txt
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class RemoteServer {
	static final Map<String, String[]> users = new HashMap<>();
	static final Map<String, Integer> next = new HashMap<>();

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			String[] words = line.trim().split("\\s+");
			if (words.length > 1 && !words[0].startsWith("#")) {
				users.put(words[0], words);
			}
		}
		try (ServerSocket server = new ServerSocket(16000, 50, InetAddress.getLoopbackAddress())) {
			while (true) {
				try (Socket s = server.accept()) {
					s.setSoTimeout(5000);
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					out.write("remote server ready\r\n".getBytes(StandardCharsets.UTF_8));
					out.flush();
					if (in.read() != 0x65) {
						continue;
					}
					out.write("send login\r\n".getBytes(StandardCharsets.UTF_8));
					out.flush();
					byte[] login = new byte[4096];
					int length = in.read(login);
					out.write(reply(new String(login, 0, Math.max(length, 0), StandardCharsets.UTF_8))
							.getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (IOException e) {
					System.out.println(e);
				}
			}
		}
	}

	static String reply(String login) {
		Map<String, String> fields = new HashMap<>();
		for (String line : login.split("\r\n")) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				fields.put(line.substring(0, colon), line.substring(colon + 1));
			}
		}
		String user = fields.get("user name");
		String[] entry = users.get(user);
		if (entry == null || !entry[1].equals(fields.get("user password"))) {
			return "login failed\r\n";
		}
		int device = fields.containsKey("ResetLogin") ? 0 : next.getOrDefault(user, 0);
		if (device + 2 >= entry.length) {
			return "no more devices\r\n";
		}
		next.put(user, device + 1);
		return "device ipaddress:" + entry[device + 2] + "\r\n";
	}
}
