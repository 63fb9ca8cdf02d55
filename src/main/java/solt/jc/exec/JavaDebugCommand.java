/*
 * Builds the jdb command line for the exec selected in the project. The line holds jdb under the
 * chosen JDK directory, an optional -classpath made of the project's CLASSPATH entries followed by
 * its JARFILE entries, the exec's JVM options, its main class and its params. The exec is captured
 * when the object is constructed, so later selection changes do not affect it.
 */
package solt.jc.exec;

import java.io.File;
import java.util.Vector;

import solt.jc.JcApplicationInfo;
import solt.jc.project.JcExec;
import solt.process.ExecCommandInterface;

/**
 * A class that returns command array to debug a Java class with jdb.
 */
class JavaDebugCommand implements ExecCommandInterface{
	static final String JDB = "jdb";
	static final String CLASSPATH = "-classpath";
	protected JcApplicationInfo info;
	protected JcExec execInfo;
	JavaDebugCommand(JcApplicationInfo info){
		super();
		this.info = info;
		execInfo = info.getProjectInfo().getSelectedExec();
	}
	public String[] getCommands() {
		//< Obtain execution information.
		Vector vec = new Vector();
		Object oJdk = info.getProjectInfo().getSelectedJdkPath();
		String sDirOfJava = "";
		if(oJdk != null){
			sDirOfJava = oJdk.toString();
		}else{
			sDirOfJava = "";
		}
		// Adds a separator only to a non-empty directory that lacks one. On Linux /opt/jdk/bin
		// becomes /opt/jdk/bin/jdb, and with no JDK the command is a bare jdb.
		if(!sDirOfJava.endsWith(File.separator) && sDirOfJava.length() != 0){
			sDirOfJava += File.separator;
		}
		vec.add(sDirOfJava + JDB);
		//< get classpath.
		String sCp = "";
		Object[] oCp = info.getProjectInfo().get("CLASSPATH");
		if(oCp != null && oCp.length != 0){
			for(int i = 0 ; i < oCp.length ; i ++){
				// Entries are joined with File.pathSeparator. For example, on Linux dir a and b.jar
				// give "a:b.jar".
				sCp += (sCp.length() > 0 ? File.pathSeparator : "") + oCp[i].toString();
			}
		}
		Object[] oJar = info.getProjectInfo().get("JARFILE");
		if(oJar != null && oJar.length != 0){
			for(int i = 0 ; i < oJar.length ; i ++){
				sCp += (sCp.length() > 0 ? File.pathSeparator : "") + oJar[i].toString();
			}
		}
		// The -classpath pair is added only when at least one CLASSPATH or JARFILE entry exists.
		if(sCp.length() > 0){
			vec.add(CLASSPATH);
			vec.add(sCp);
		}
		//< JVM Options.
		String[] options = execInfo.getOptions();
		for(int i = 0 ; i < options.length ; i ++){
			vec.add(options[i]);
		}
		
		//< Main class.
		vec.add(execInfo.getClassName());
		// The params come after the class name, so jdb passes them to the debugged program.
		String[] params = execInfo.getParams();
		for(int i = 0 ; i < params.length ; i ++){
			vec.add(params[i]);
		}
		String[] asCommands = new String[vec.size()];
		for(int i = 0 ; i < asCommands.length ; i ++){
			asCommands[i] = vec.elementAt(i).toString();
		}
		return asCommands;
	}
	public String getName() {
		return execInfo.getName() + " -DebugMode- ";
	}
}
