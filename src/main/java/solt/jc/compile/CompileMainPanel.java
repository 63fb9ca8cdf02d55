/*
 * Compile tab that lays the control panel out in BasicPanelLayout's HEAD area and the compile
 * console below it in BODY.
 */
package solt.jc.compile;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.view.event.SelectableInterface;
import solt.view.layout.BasicPanelLayout;

public class CompileMainPanel extends JPanel
    implements SelectableInterface {

    protected JcApplicationInfo info;
    protected ConsoleInterface console;

    protected CompileControlPanel pnlCompileControl;

    public CompileMainPanel(ConsoleInterface console, JcApplicationInfo info) {
        super(new BasicPanelLayout(80, 0));
        this.console = console;
        this.info = info;

        CompileConsolePanel pnl = new CompileConsolePanel();
        pnl.setBorder(new EtchedBorder());

        // null is passed as ci and only reaches the CompileManager.
        pnlCompileControl = new CompileControlPanel(console, info, null, pnl);
        this.add("HEAD", pnlCompileControl);
        this.add("BODY", pnl);
    }

    /**
     * Each time the tab is selected, the general console is cleared and the controls are rebuilt
     * from the current project settings.
     */
    public void onSelected() {
        console.clear();
        pnlCompileControl.onSelected();
    }
}
