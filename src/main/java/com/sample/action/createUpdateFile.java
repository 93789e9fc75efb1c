/*
 * Action handler that writes the execution context's string form as one line into a new text file
 * under /content/temp/ on each call, without reading any process variables.
 */
package com.sample.action;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.logging.Logger;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class createUpdateFile implements ActionHandler{
	private final String dir = "/content/temp/";
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(createUpdateFile.class.getName());
	
	private void writeToFile(String contextText) throws Exception {
		// The name depends only on the current millisecond, so two calls in the same millisecond
		// share one file and, with append mode, both lines land in it.
		String fname = "testScheduleExecution_" + System.currentTimeMillis() + ".txt";
		File file = new File(dir + fname);
		logger.info("!!Custom Action Called!!");
		if (!file.exists()) {
			file.createNewFile();
		}
		if(file.canWrite()){
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
			try {
				bw.write("Invoked the template with token :" + contextText + "\n");
			} finally {
				bw.close();
			}
		}else{
			throw new Exception("Not able to write to the file");
		}
	}

	public void execute(ExecutionContext executionContext) throws Exception {
		writeToFile(executionContext.toString());
	}

}
