/*
 * Turns the project's compile settings into a javac argument array for the process layer. All
 * values are read when getCommands runs, not at construction, so edits made to the shared
 * JcCompileInfo in between are picked up.
 */
package solt.jc.compile;

import java.io.File;
import java.util.Vector;

import solt.jc.JcApplicationInfo;
import solt.jc.project.JcCompileInfo;
import solt.process.ExecCommandInterface;

/**
 * Builds javac's arguments from project settings and compile info; each array element is one
 * argument, javac first, source files last.
 */
class CompileExecCommand
    implements ExecCommandInterface {

    static final String JAVAC = "javac";
    static final String CLASSPATH = "-classpath";
    static final String OUTPUTPATH = "-d";
    static final String DEBUG = "-g";
    static final String OPTIMIZE = "-O";
    static final String NOWARN = "-nowarn";
    static final String VERBOSE = "-verbose";
    static final String DEPRECATION = "-deprecation";
    static final String ENCODING = "-encoding";

    protected JcApplicationInfo info;
    protected JcCompileInfo compileInfo;

    CompileExecCommand(JcApplicationInfo info) {
        this.info = info;
        compileInfo = info.getProjectInfo().getCompileInfo();
    }

    /**
     * For example, a JDK path "/jdk/bin" gives "/jdk/bin/javac"; with no JDK path the bare "javac"
     * is left for the process launcher to find.
     */
    public String[] getCommands() {

        Vector result = new Vector();
        Object jdkpath = info.getProjectInfo().getSelectedJdkPath();
        String jdkPath;
        if (jdkpath != null) {
            jdkPath = jdkpath.toString();
        } else {
            jdkPath = "";
        }
        // A separator is added only to a non-empty path, so a missing JDK path never turns into
        // "/javac".
        if ((jdkPath.endsWith(File.separator) == false) &&
            (jdkPath.length() != 0)) {
            jdkPath += File.separator;
        }
        result.add(jdkPath + JAVAC);

        // CLASSPATH entries, then JARFILE entries, joined with File.pathSeparator: on Linux "lib"
        // and "a.jar" give "lib:a.jar".
        String cp = "";
        Object[] entries = info.getProjectInfo().get("CLASSPATH");
        if (entries != null && entries.length != 0) {
            for (int i = 0; i < entries.length; i++) {
                cp += (cp.length() > 0 ? File.pathSeparator : "") + entries[i].toString();
            }
        }
        Object[] jarFileEntries = info.getProjectInfo().get("JARFILE");
        if (jarFileEntries != null && jarFileEntries.length != 0) {
            for (int i = 0; i < jarFileEntries.length; i++) {
                cp += (cp.length() > 0 ? File.pathSeparator : "") + jarFileEntries[i].toString();
            }
        }

        // With neither CLASSPATH nor JARFILE entries, the -classpath option is left out entirely
        // rather than given an empty value.
        if (cp.length() > 0) {
            result.add(CLASSPATH);
            result.add(cp);
        }

        String outputPath = compileInfo.getOutputPath();
        if (outputPath == null || outputPath.length() == 0) {
            outputPath = System.getProperties().getProperty("user.dir");
        }
        // After the fallback, this fails only if the user.dir property itself is missing or empty.
        if (outputPath != null && outputPath.length() != 0) {
            result.add(OUTPUTPATH);
            result.add(outputPath);
        }

        if (compileInfo.isDebug()) {
            result.add(DEBUG);
        }
        if (compileInfo.isOptimize()) {
            result.add(OPTIMIZE);
        }
        if (compileInfo.isNowarn()) {
            result.add(NOWARN);
        }
        if (compileInfo.isVerbose()) {
            result.add(VERBOSE);
        }
        if (compileInfo.isDeprecation()) {
            result.add(DEPRECATION);
        }
        // -encoding takes its value as the following array element.
        if (compileInfo.isEncoding()) {
            result.add(ENCODING);
            result.add(compileInfo.getEncoding());
        }
        String sourcePath = compileInfo.getSourcePath();
        if (sourcePath == null || sourcePath.length() == 0) {
            sourcePath = System.getProperties().getProperty("user.dir");
        }
        // An empty file choice means the whole source directory.
        String file = compileInfo.getFile();
        if (file == null || file.length() == 0) {
            file = "*.java";
        }
        // No shell expands "*.java", so each .java file of the source path is passed instead; a
        // source path that cannot be listed keeps the wildcard, and javac reports it.
        String[] files = null;
        if (file.equals("*.java")) {
            files = new File(sourcePath).list(new CompileControlPanel.SourceFileFilter());
        }
        if (files == null) {
            files = new String[] {file};
        }
        // Each name is joined to the source path with exactly one separator: "src" or "src/" with
        // "A.java" both give "src/A.java" on Linux.
        for (int i = 0; i < files.length; i++) {
            String src;
            if (sourcePath.endsWith(File.separator)) {
                src = sourcePath + files[i];
            } else {
                src = sourcePath + File.separator + files[i];
            }
            result.add(src);
        }

        // Converts the Vector to a String[] in insertion order, which is the order javac receives
        // the arguments.
        String[] commands = new String[result.size()];
        for (int i = 0; i < commands.length; i++) {
            commands[i] = result.elementAt(i).toString();
        }
        return commands;
    }

    public String getName() {
        return "Compile";
    }
}
