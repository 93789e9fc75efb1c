package com.sample;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;

/**
 * Starts the shipped process, whose transition calls both actions, with the "fileName" variable from the first argument.
 */
public class RunProcess {
	public static void main(String[] args) {
		ProcessDefinition definition = ProcessDefinition.parseXmlResource("processdefinition.xml");
		ProcessInstance instance = new ProcessInstance(definition);
		// Needs at least one argument, or this throws ArrayIndexOutOfBoundsException before the
		// process starts.
		instance.getContextInstance().setVariable("fileName", args[0]);
		instance.signal();
	}
}
