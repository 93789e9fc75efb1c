/*
 * Appends one line describing the current jBPM execution to a text file under /content/temp/,
 * named from the process variable "fileName" and the token id, then holds the calling thread for
 * ten seconds. execute delegates straight to writeToFile.
 */
package com.sample.action;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.logging.Logger;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class MultipleExecution implements ActionHandler{
	private final String dir = "/content/temp/";
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(MultipleExecution.class.getName());
	
	private void writeToFile(ExecutionContext executionContext) throws Exception {
		String filename = (String)executionContext.getVariable("fileName");
		long woId = executionContext.getToken().getId();
		// For fileName "report" and token id 42 the file is report_42.txt.
		String fname = filename + "_" + woId + ".txt";
		File file = new File(dir + fname);
		String basePath = new File(dir).getCanonicalPath();
		// Names that resolve outside the base directory, such as "../x", are rejected before any
		// file is created.
		if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
			throw new Exception("Invalid file name: " + filename);
		}
		logger.info("!!Custom Action Called with : " + filename);
		if (!file.exists()) {
			file.createNewFile();
		}
		if(file.canWrite()){
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
			try {
				bw.write("Invoked the template with token :" + executionContext.toString() + " , woId:" + woId + "\n");
			} finally {
				bw.close();
			}
			// Reached only after a successful write.
			Thread.sleep(10000);
		}else{
			throw new Exception("Not able to write to the file");
		}
	}

	public void execute(ExecutionContext executionContext) throws Exception {
		writeToFile(executionContext);
	}

}
