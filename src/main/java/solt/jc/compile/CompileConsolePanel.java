/*
 * Console panel handed to the compile controls as their compile console; it adds nothing to
 * BasicConsolePanel.
 */
package solt.jc.compile;

import solt.view.BasicConsolePanel;

public class CompileConsolePanel extends BasicConsolePanel {

}
