/*
 * Drives Feedback_Activity and ServerConnection against a real ServerSocket, which listen binds on
 * the loopback before each test and close releases after it. listen also sets the gquiz.server
 * system property to the loopback address. serve queues a task on the single worker thread that
 * accepts one connection, reads a fixed number of lines and may answer with one line; the test
 * compares those lines through the returned Future. Each test calls serve before the code that
 * connects, and reads every Future with a 10-second limit.
 */
package de.talvetix.geographiequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import de.talvetix.geographiequiz.server.ServerConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The feedback form and ServerConnection, talking to a socket peer on loopback at port 65480.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServerTest {

	/**
	 * Bound anew for each test. accept gives up after 10 seconds, so a client that never connects
	 * fails the Future instead of hanging the test.
	 */
	private ServerSocket peer;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@Before
	public void listen() throws Exception {
		System.setProperty("gquiz.server", "127.0.0.1");
		peer = new ServerSocket();
		// Lets the fixed port be bound again while the previous test's closed connections still
		// linger.
		peer.setReuseAddress(true);
		peer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 65480));
		peer.setSoTimeout(10000);
	}

	@After
	public void close() throws Exception {
		// Stops waiting serve tasks first; closing the socket then also ends an accept that is
		// still blocked.
		executor.shutdownNow();
		peer.close();
	}

	@Test
	public void feedbackWithTextReachesTheServer() throws Exception {
		Activity form = Robolectric.buildActivity(Feedback_Activity.class).setup().get();
		Spinner spinner = (Spinner) form.findViewById(R.id.feedback_spinner);
		spinner.setSelection(1);
		// Runs the main-looper work queued by the selection before the text is set and OK is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) form.findViewById(R.id.feedback_form)).setText("Mehr Flüsse bitte");
		form.findViewById(R.id.feedback_ok_bt).performClick();

		assertEquals(form.getString(R.string.feedback_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// The form only asks for the service; the test starts it by hand once serve is waiting.
		Intent service = shadowOf(form).getNextStartedService();
		assertEquals(ServerConnection.class.getName(), service.getComponent().getClassName());

		// Three lines arrive: the command, the category label of spinner position 1 and the typed
		// text. No reply is sent.
		Future<List<String>> received = serve(3, null);
		Robolectric.buildService(ServerConnection.class, service).create().startCommand(0, 1);
		assertEquals(Arrays.asList("feedback", "Vorschlag", "Mehr Flüsse bitte"), received.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void emptyFeedbackStaysAndCancelCloses() {
		Activity form = Robolectric.buildActivity(Feedback_Activity.class).setup().get();
		form.findViewById(R.id.feedback_ok_bt).performClick();
		assertEquals(form.getString(R.string.feedback_toast_nomessage), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertNull(shadowOf(form).getNextStartedService());

		form.findViewById(R.id.feedback_cancel_bt).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void commandZeroAsksForTheTop50() throws Exception {
		Future<List<String>> received = serve(1, "<highscores/>");
		Intent intent = new Intent().putExtra("command", 0);
		ServerConnection connection = Robolectric.buildService(ServerConnection.class, intent).create()
				.startCommand(0, 1).get();
		assertEquals(Arrays.asList("top50"), received.get(10, TimeUnit.SECONDS));
		// The reply lands in the private xml field asynchronously, so the field is polled every 20
		// ms for up to 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!"<highscores/>".equals(ReflectionHelpers.getField(connection, "xml")) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals("<highscores/>", ReflectionHelpers.getField(connection, "xml"));

		// A sticky restart hands in no intent.
		assertEquals(Service.START_STICKY, connection.onStartCommand(null, 0, 2));
	}

	@Test
	public void registerSendAndPersonalScoreTalkTheServersLines() throws Exception {
		ServerConnection connection = new ServerConnection();

		// registerHighscore returns the answer line "17", which the next call uses as the id.
		Future<List<String>> received = serve(2, "17");
		assertEquals("17", connection.registerHighscore("Anna", 300));
		assertEquals(Arrays.asList("register", "Anna, 300"), received.get(10, TimeUnit.SECONDS));

		// No reply is sent, and sendHighscore returns without one.
		received = serve(2, null);
		connection.sendHighscore("17", 450);
		assertEquals(Arrays.asList("highscore", "17, 450"), received.get(10, TimeUnit.SECONDS));

		received = serve(2, "450");
		assertEquals("450", connection.getPersonalScore(17));
		assertEquals(Arrays.asList("personalscore", "17"), received.get(10, TimeUnit.SECONDS));
	}

	/** Accepts one connection, reads its lines, and answers one line if an answer is given. */
	private Future<List<String>> serve(final int lines, final String answer) {
		return executor.submit(new Callable<List<String>>() {
			@Override
			public List<String> call() throws Exception {
				try (Socket sock = peer.accept()) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
					List<String> read = new ArrayList<String>();
					for (int i = 0; i < lines; i++)
						read.add(in.readLine());
					if (answer != null)
						new PrintWriter(sock.getOutputStream(), true).println(answer);
					return read;
				}
			}
		});
	}
}
