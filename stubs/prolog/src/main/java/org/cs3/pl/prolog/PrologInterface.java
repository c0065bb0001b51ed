/*
 * Stand-in for the Prolog interface library: one swipl child process, driven by driver.pl beside
 * this class. Requests are served one at a time; swipl's stderr goes to the JVM's stderr.
 */
package org.cs3.pl.prolog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.ProcessBuilder.Redirect;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrologInterface {
	private static File driver;
	private Process process;
	private Writer toProlog;
	private BufferedReader fromProlog;
	private List<LifeCycleHook> hooks;

	/**
	 * The kind of session is not told apart: all sessions share the one process. Without a
	 * process a session cannot connect, as with the library's Prolog server.
	 */
	public PrologSession getSession(int kind) throws PrologInterfaceException {
		if (process == null) {
			throw new PrologInterfaceException("Prolog is not running",
					new ConnectException("Prolog is not running"));
		}
		return new PrologSession(this);
	}

	/**
	 * Starts swipl, consults the files and calls the hooks' start-up methods.
	 */
	public synchronized void start(List<String> files, List<LifeCycleHook> hooks)
			throws PrologInterfaceException {
		this.hooks = hooks;
		try {
			process = new ProcessBuilder("swipl", getDriver().getPath())
					.redirectError(Redirect.INHERIT).start();
		} catch (IOException e) {
			throw new PrologInterfaceException("Could not start swipl", e);
		}
		toProlog = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		fromProlog = new BufferedReader(new InputStreamReader(process.getInputStream(),
				StandardCharsets.UTF_8));
		PrologSession session = getSession(0);
		for (String file : files) {
			session.queryOnce("consult('" + file.replace("'", "\\'") + "')");
		}
		for (LifeCycleHook hook : hooks) {
			hook.onInit(this, session);
		}
		for (LifeCycleHook hook : hooks) {
			hook.afterInit(this);
		}
		for (LifeCycleHook hook : hooks) {
			hook.lateInit(this);
		}
	}

	/**
	 * Ends the process; later requests throw PrologInterfaceException.
	 */
	public synchronized void stop() {
		if (process == null) {
			return;
		}
		for (LifeCycleHook hook : hooks) {
			hook.beforeShutdown(this, new PrologSession(this));
		}
		process.destroy();
		process = null;
	}

	/**
	 * Sends a goal in mode "all" or "once" and returns its solutions.
	 */
	@SuppressWarnings("unchecked")
	synchronized List<Map<String, Object>> request(String mode, String goal)
			throws PrologInterfaceException {
		String answer = null;
		IOException cause = null;
		try {
			toProlog.write(mode + "\n" + goal.codePointCount(0, goal.length()) + "\n" + goal);
			toProlog.flush();
			answer = fromProlog.readLine();
		} catch (IOException e) {
			cause = e;
		}
		if (answer == null) {
			for (LifeCycleHook hook : hooks) {
				hook.onError(this);
			}
			process.destroy();
			process = null;
			throw new PrologInterfaceException("The Prolog process has ended", cause);
		}
		Map<String, Object> result = (Map<String, Object>) parse(answer, new int[1]);
		if (result.containsKey("error")) {
			throw new PrologException((String) result.get("error"));
		}
		return (List<Map<String, Object>>) result.get("rows");
	}

	/**
	 * Reads the JSON value at at[0] of the driver's answer, which holds objects, arrays and strings
	 * only, and moves at[0] behind it.
	 */
	private static Object parse(String json, int[] at) {
		char c = next(json, at);
		if (c == '"') {
			StringBuilder text = new StringBuilder();
			while ((c = json.charAt(at[0]++)) != '"') {
				if (c == '\\') {
					c = json.charAt(at[0]++);
					if (c == 'u') {
						c = (char) Integer.parseInt(json.substring(at[0], at[0] + 4), 16);
						at[0] += 4;
					} else if ("bfnrt".indexOf(c) >= 0) {
						c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
					}
				}
				text.append(c);
			}
			return text.toString();
		}
		boolean isObject = c == '{';
		Map<String, Object> object = new HashMap<String, Object>();
		List<Object> array = new ArrayList<Object>();
		while (next(json, at) != (isObject ? '}' : ']')) {
			at[0]--;
			if (isObject) {
				String key = (String) parse(json, at);
				next(json, at); // the ':'
				object.put(key, parse(json, at));
			} else {
				array.add(parse(json, at));
			}
			if (next(json, at) != ',') {
				at[0]--;
			}
		}
		return isObject ? object : array;
	}

	/**
	 * Returns the next character that is no white space and moves at[0] behind it.
	 */
	private static char next(String json, int[] at) {
		while (Character.isWhitespace(json.charAt(at[0]))) {
			at[0]++;
		}
		return json.charAt(at[0]++);
	}

	private static synchronized File getDriver() throws IOException {
		if (driver == null) {
			driver = File.createTempFile("driver", ".pl");
			driver.deleteOnExit();
			try (InputStream in = PrologInterface.class.getResourceAsStream("driver.pl")) {
				Files.copy(in, driver.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return driver;
	}
}
