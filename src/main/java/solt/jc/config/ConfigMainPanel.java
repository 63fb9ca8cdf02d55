/*
 * Builds a tabbed pane of eight configuration panels, all sharing one console and one application
 * info object. Five of the tabs are ConfigDirFileTabPanel instances that differ only in their kind
 * key, extension string and two boolean flags. The other three are the compile option, execute and
 * system panels. onSelected clears the console and then passes the selection on to whichever tab
 * is showing, provided that tab implements SelectableInterface.
 */
package solt.jc.config;

import javax.swing.JTabbedPane;

import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.view.event.SelectableInterface;
import solt.view.event.TabListener;

/**
 * 各種設定をするためのメインとなるパネルです
 * JdkPath
 * ClassPath
 * Jar
 * SourcePath
 * CompileOption
 * Exec
 * Batch
 * System をそれぞれTabとして生成します
 *
 */
public class ConfigMainPanel extends JTabbedPane implements SelectableInterface
{
	/** エラーなどを出力するための窓 */
	protected ConsoleInterface console;

	/** cp(クラスパス)の設定をするためのパネルです */
	protected ConfigDirFileTabPanel pnlClassPath;

	/** jar ファイルを指定するためのパネル */
	protected ConfigDirFileTabPanel pnlJarFile;

	/** sp(ソースパス)の設定をするためのパネルです */
	protected ConfigDirFileTabPanel pnlSourcePath;

	/** jdkパスの一覧を管理するためのパネル */
	protected ConfigDirFileTabPanel pnlJdkPath;

	/** バッチファイルを指定するためのパネル */
	protected ConfigDirFileTabPanel pnlBatch;

	/** javac のオプション類を指定するためのパネル */
	protected ConfigCompileOptionPanel pnlCompileOption;

	/** java.exe のオプション類を指定するためのパネル */
	protected ConfigExecPanel pnlExec;

	/** システム情報を確認するためのパネル */
	protected ConfigSystemPanel pnlSystem;

	/**
	 *初期化
	 * @param console
	 * @param info
	 */
	public ConfigMainPanel(ConsoleInterface console , JcApplicationInfo info)
	{
		super();

		this.console = console;
		pnlClassPath = new ConfigDirFileTabPanel(console, info, "CLASSPATH", ".class", true, false);
		pnlJarFile = new ConfigDirFileTabPanel(console, info, "JARFILE", ".jar", false, true);
		pnlSourcePath = new ConfigDirFileTabPanel(console, info, "SOURCEPATH", ".java", true, false);
		// The cast gives the null extension argument the static type String, which is needed for
		// the call to resolve against the constructor's String parameter.
		pnlJdkPath = new ConfigDirFileTabPanel(console, info, "JDKPATH", (String)null, true, false);
		pnlBatch = new ConfigDirFileTabPanel(console, info, "BATCH", ".bat", false, true);
		pnlCompileOption = new ConfigCompileOptionPanel(console, info);
		pnlExec = new ConfigExecPanel(console, info);
		pnlSystem = new ConfigSystemPanel(console, info);

		// The order of the add calls sets the tab order, so JDK PATH appears first even though it
		// is constructed fourth.
		add("JDK PATH", pnlJdkPath);
		add("CLASS PATH", pnlClassPath);
		add("JAR", pnlJarFile);
		add("SOURCE PATH", pnlSourcePath);
		add("COMPILE OPTION", pnlCompileOption);
		add("EXECUTE", pnlExec);
		add("BATCH", pnlBatch);
		add("SYSTEM", pnlSystem);
		addChangeListener(new TabListener());
	}

	/**
	 * タブが選択される
	 */
	public void onSelected()
	{
		// The console is cleared before delegating, so any output the selected tab writes in its
		// own onSelected starts on an empty console.
		console.clear();

		if( getSelectedComponent() instanceof SelectableInterface )
		{
			((SelectableInterface)getSelectedComponent()).onSelected();
		}
	}
}
