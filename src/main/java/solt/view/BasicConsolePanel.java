/*
 * Read-only monospaced text area in a scroll pane that serves as a console; print and println
 * append text and scroll to the bottom.
 */
package solt.view;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import solt.io.ConsoleInterface;

/**
 * コンソール表示パネル.
 */
public class BasicConsolePanel extends JScrollPane implements ConsoleInterface {
	
	private JTextArea txaOutputWindow = new JTextArea();
    
    // コンストラクタ
    
    public BasicConsolePanel() {
        super();
        
		this.setViewportView(txaOutputWindow);
		// Both bars stay visible even when the content fits.
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		
		txaOutputWindow.setFont(new Font("monospaced", Font.PLAIN, 14));
		
		txaOutputWindow.setTabSize(8);
		txaOutputWindow.setEditable(false);
    }
    
    // インターフェースメソッド
    
    public void clear() {
        txaOutputWindow.setText("");
    }
    
    public void print(Object obj) {
        // Appends obj.toString(). The scroll bar model clamps Integer.MAX_VALUE to its maximum,
        // which keeps the newest output in view.
        txaOutputWindow.append(obj.toString());
        
        //set scrollbar value to max
        this.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
    }
    
    public void println(Object obj) {
        // Same as print, with a newline added after the text.
        txaOutputWindow.append(new StringBuffer(obj.toString()).append("\n").toString());
        
        //set scrollbar value to max
        this.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
    } 
}
