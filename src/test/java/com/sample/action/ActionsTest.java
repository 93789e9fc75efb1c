/*
 * Drives the shipped process through jBPM the way RunProcess does, then checks the files the
 * actions leave in DIR. Each test builds a fresh instance with its own fileName, signals it, and
 * compares the file text with the root token's string form.
 */
package com.sample.action;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.jbpm.graph.def.DelegationException;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.junit.Test;

/**
 * Runs the shipped process through jBPM as RunProcess does, and reads what each action wrote.
 */
public class ActionsTest {
	/**
	 * The directory must already exist, since the tests list it and read from it.
	 */
	private static final File DIR = new File("/content/temp");

	private static ProcessInstance create(String fileName) {
		ProcessInstance instance = new ProcessInstance(ProcessDefinition.parseXmlResource("processdefinition.xml"));
		instance.getContextInstance().setVariable("fileName", fileName);
		return instance;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void createUpdateFileWritesNewTimestampedFile() throws Exception {
		// Names present before signalling, so only files new to this run count.
		List<String> before = Arrays.asList(DIR.list());
		ProcessInstance instance = create("create" + System.nanoTime());
		instance.signal();
		File[] written = DIR.listFiles((d, n) -> n.startsWith("testScheduleExecution_") && !before.contains(n));
		assertEquals(1, written.length);
		assertEquals("Invoked the template with token :ExecutionContext[" + instance.getRootToken() + "]\n", read(written[0]));
	}

	@Test
	public void multipleExecutionAppendsToTokenFile() throws Exception {
		// The nanoTime suffix gives a fresh file name, so the appended file holds exactly one
		// line.
		String name = "multiple" + System.nanoTime();
		ProcessInstance instance = create(name);
		instance.signal();
		long id = instance.getRootToken().getId();
		assertEquals("Invoked the template with token :ExecutionContext[" + instance.getRootToken() + "] , woId:" + id + "\n",
				read(new File(DIR, name + "_" + id + ".txt")));
	}

	@Test
	public void multipleExecutionRejectsNameOutsideDir() throws Exception {
		ProcessInstance instance = create("../x");
		try {
			instance.signal();
			fail();
		} catch (DelegationException e) {
			// jBPM wraps the action's exception in DelegationException, so the message sits on its
			// cause.
			assertEquals("Invalid file name: ../x", e.getCause().getMessage());
		}
		// Checks that nothing was written into the parent directory.
		assertFalse(new File(DIR.getParentFile(), "x_" + instance.getRootToken().getId() + ".txt").exists());
	}
}
