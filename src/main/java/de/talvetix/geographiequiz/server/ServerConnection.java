/*
 * Talks to a quiz server over TCP on port 65480 with a line protocol: each request opens a fresh
 * socket, sends a command word on one line and its arguments on the next, reads at most one reply
 * line, then closes. Commands arriving through startService run on new threads, while the public
 * register, highscore and personal-score methods run on the caller's thread and share the
 * connection fields. Replies are decoded as ISO-8859-1.
 */
package de.talvetix.geographiequiz.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class ServerConnection extends Service {

	// Serveradresse; die System-Property gquiz.server setzt eine andere
	private String ip = System.getProperty("gquiz.server", "203.0.113.10");
	private Socket sock;
	private BufferedReader serverIn;
	private PrintWriter serverOut;
	/**
	 * Last reply of each kind; the methods return these even when a request fails, giving the
	 * previous value, or null before any success.
	 */
	private String id, personalScore, xml;
	private String category, feedback;

	// Constructor
	public ServerConnection() {
		xml = "";
	}

	// GET TOP50
	private class GetTop50 implements Runnable {
		// each thread its own connection
		private Socket sock;
		private BufferedReader serverIn;
		private PrintWriter serverOut;

		@Override
		public void run() {
			try {
				System.out.println("GET 50 runnable gestartet");
				sock = new Socket(ip, 65480);
				System.out.println("SocketVerbindung aufgebaut");
				// Autoflush is on, so each println goes out at once and the server has the command
				// before readLine waits.
				serverOut = new PrintWriter(sock.getOutputStream(), true);
				System.out.println("OutputStream aufgebaut");
				serverIn = new BufferedReader(new InputStreamReader(sock.getInputStream(), "iso-8859-1"));
				System.out.println("InputStream aufgebaut");
				serverOut.println("top50");
				System.out.println("Befehl abgesetzt");
				System.out.println("Warte auf antwort:");
				// Blocks until the server sends a line; the reply lands in the outer xml field,
				// since run returns nothing.
				xml = serverIn.readLine();
				System.out.println(xml);
				System.out.println("Antwort bekommen");
				serverOut.close();
				serverIn.close();
				sock.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	// SEND FEEDBACK
	private class SendFeedback implements Runnable {
		// own connection, and the texts as they were when the command came
		private Socket sock;
		private PrintWriter serverOut;
		/**
		 * These initializers run when startAction constructs the runnable, on the service thread,
		 * so a later command cannot change what this thread sends.
		 */
		private final String category = ServerConnection.this.category, feedback = ServerConnection.this.feedback;

		@Override
		public void run() {
			System.out.println(category + " -- " + feedback);
			try {
				sock = new Socket(ip, 65480);
				serverOut = new PrintWriter(sock.getOutputStream(), true);
				serverOut.println("feedback");
				serverOut.println(category);
				serverOut.println(feedback);
				serverOut.close();
				sock.close();
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}

	}

	// REGISTER
	public String registerHighscore(String name, int score) {
		try {
			sock = new Socket(ip, 65480);
			serverOut = new PrintWriter(sock.getOutputStream(), true);
			serverIn = new BufferedReader(new InputStreamReader(sock.getInputStream(), "iso-8859-1"));
			serverOut.println("register");
			// Payload is name and score joined by a comma and a space, e.g. "Player, 120".
			serverOut.println(name + ", " + score);
			id = serverIn.readLine();
			serverOut.close();
			serverIn.close();
			sock.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		// The server's reply line is taken as the player's id.
		return id;
	}

	// HIGHSCORE
	public void sendHighscore(String id, int score) {
		try {
			sock = new Socket(ip, 65480);
			serverOut = new PrintWriter(sock.getOutputStream(), true);
			serverIn = new BufferedReader(new InputStreamReader(sock.getInputStream(), "iso-8859-1"));
			serverOut.println("highscore");
			// No reply is read for this command.
			serverOut.println(id + ", " + score);
			serverOut.close();
			serverIn.close();
			sock.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	// PERSONAL SCORE
	public String getPersonalScore(int id) {
		try {
			sock = new Socket(ip, 65480);
			serverOut = new PrintWriter(sock.getOutputStream(), true);
			serverIn = new BufferedReader(new InputStreamReader(sock.getInputStream(), "iso-8859-1"));
			serverOut.println("personalscore");
			serverOut.println(id);
			personalScore = serverIn.readLine();
			serverOut.close();
			serverIn.close();
			sock.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return personalScore;
	}

	// Service
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// a sticky restart hands in no intent, and so no command
		if (intent == null) {
			return START_STICKY;
		}
		// getInt returns 0 when the key is missing, so an intent with extras but no command asks
		// for the top 50 list.
		int command = intent.getExtras().getInt("command");
		// Stored before startAction so the SendFeedback constructor can copy them.
		if (command == 1) {
			category = intent.getExtras().getString("category");
			feedback = intent.getExtras().getString("feedback");
		}
		startAction(command);
		System.out.println(command);
		System.out.println("Service gestart");
		return START_STICKY;
	}

	// wird in onStartCommand aufgerufen
	private void startAction(int command) {
		// Each command gets its own thread, so onStartCommand returns without waiting on the
		// network.
		switch (command) {
		case 0:
			Thread top50 = new Thread(new GetTop50());
			top50.start();
			break;
		case 1:
			Thread feedbackSend = new Thread(new SendFeedback());
			feedbackSend.start();
			break;
		default:
			System.out.println("Kommando: " + command + " noch nicht implementiert!!");
		}

	}

	@Override
	public IBinder onBind(Intent intent) {

		// Binding is not supported; clients use startService with a command extra.
		return null;
	}
}
