/*
 * Stand-in for the app's highscore and feedback server, which can't be had here. It listens on
 * 127.0.0.1 port 65480 and speaks the line protocol that ServerConnection writes, keeping all it
 * is sent in memory:
 *   top50                     -> one line with the best scores, at most 50
 *   feedback, category, text  -> kept and printed
 *   register, "name, score"   -> kept; answers the new id
 *   highscore, "id, score"    -> the id's score becomes score
 *   personalscore, id         -> answers the id's score
 * Start: java stubs/server/GQuizServer.java
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GQuizServer {

	private final Map<Integer, String> names = new LinkedHashMap<>();
	private final Map<Integer, Integer> scores = new LinkedHashMap<>();
	private final List<String> feedback = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		GQuizServer server = new GQuizServer();
		try (ServerSocket listener = new ServerSocket(65480, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("GQuizServer listening on 127.0.0.1:65480");
			while (true) {
				try (Socket sock = listener.accept()) {
					server.serve(sock);
				} catch (Exception e) {
					System.out.println("connection failed: " + e);
				}
			}
		}
	}

	void serve(Socket sock) throws Exception {
		// The app writes in its default charset (UTF-8) and reads ISO-8859-1.
		BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
		PrintWriter out = new PrintWriter(new OutputStreamWriter(sock.getOutputStream(), StandardCharsets.ISO_8859_1), true);
		String command = in.readLine();
		if (command == null)
			return;
		switch (command) {
		case "top50":
			out.println(top50());
			break;
		case "feedback":
			String entry = in.readLine() + ": " + in.readLine();
			feedback.add(entry);
			System.out.println("feedback " + entry);
			break;
		case "register": {
			String[] nameScore = splitLast(in.readLine());
			int id = names.size() + 1;
			names.put(id, nameScore[0]);
			scores.put(id, Integer.parseInt(nameScore[1]));
			out.println(id);
			break;
		}
		case "highscore": {
			String[] idScore = splitLast(in.readLine());
			int id = Integer.parseInt(idScore[0]);
			if (names.containsKey(id))
				scores.put(id, Integer.parseInt(idScore[1]));
			break;
		}
		case "personalscore":
			out.println(scores.get(Integer.parseInt(in.readLine().trim())));
			break;
		default:
			System.out.println("unknown command " + command);
		}
	}

	private String top50() {
		StringBuilder line = new StringBuilder("<highscores>");
		scores.entrySet().stream()
				.sorted((a, b) -> b.getValue() - a.getValue())
				.limit(50)
				.forEach(e -> line.append("<score name=\"").append(names.get(e.getKey()).replace("\"", "&quot;"))
						.append("\" points=\"").append(e.getValue()).append("\"/>"));
		return line.append("</highscores>").toString();
	}

	// "name, score" and "id, score": the score follows the last comma, so names may hold commas.
	private static String[] splitLast(String line) {
		int comma = line.lastIndexOf(',');
		return new String[] { line.substring(0, comma).trim(), line.substring(comma + 1).trim() };
	}
}
