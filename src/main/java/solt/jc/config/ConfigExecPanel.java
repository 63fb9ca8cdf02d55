/*
 * Lets the user edit the project's run entries, each a title, a main class, argument words and
 * Java option words, through a one-column table and a form. onSelected rebuilds the table from the
 * project's execs and appends a "(New)" placeholder row. Picking a row calls valueChanged, which
 * loads that row into the form and enables the controls. onOk checks the form, builds a JcExec,
 * passes it to the project at the selected row index and, when the placeholder was used, appends a
 * fresh one. onRemove deletes the selected entry from both the project and the table. getParams
 * splits the argument and option fields into words, getStringFromArray joins them again, and the
 * monitor box writes straight to the project info.
 */
package solt.jc.config;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcExec;
import solt.view.event.SelectableInterface;
import solt.view.layout.BasicPanelLayout;

/**
 * 
 * This is a panel for define Execute Object.
 * <P>
 * 
 */

public class ConfigExecPanel extends JPanel implements SelectableInterface, ListSelectionListener {
	
	
//=======================================================
//  Static Members.
//=======================================================
	
	public static final String NEW = "(New)";
	
	
//=======================================================
//  Members.
//=======================================================
	
	protected JcApplicationInfo info;
	protected ConsoleInterface console;
	/**
	 * setDividerLocation(0.5) is applied only on the first onSelected, so a divider the user moves
	 * later is not reset each time the tab is shown.
	 */
	protected boolean bFirst = true;

	
	protected JSplitPane pnlConf;
	protected JTextField txtExecName;
	protected JTextField txtExecClass;
	protected JTextField txtParamString1;
	protected JTextField txtParamString2;
	protected JButton btnOk;
	protected JButton btnRemove;
	protected JCheckBox chkMonitor;
	
	/**
	 * Rows hold either JcExec objects or the NEW string. After onSelected, the placeholder is the
	 * last row.
	 */
	protected DefaultTableModel dataModel;
	protected JTable table;
	
	
//=======================================================
//  Constructor.
//=======================================================

	
public ConfigExecPanel( ConsoleInterface console, JcApplicationInfo info ) {
	
	super( new BasicPanelLayout( 300, 20 ) );
	

	this.console = console;
	this.info = info;

	JPanel pnl = new JPanel(new BasicPanelLayout(160, 30));
	pnl.setBorder(new EtchedBorder());

	//各入力欄
	this.txtExecName = new JTextField();
	this.txtExecClass = new JTextField();
	this.txtParamString1 = new JTextField();
	this.txtParamString2 = new JTextField();

	Container container = new JPanel(new GridLayout(8, 1));
	
	this.dataModel = new DefaultTableModel() {
		
		
		// One fixed column with no cell editing; entries are changed only through the form and the
		// buttons.
		public int getColumnCount() {
			return 1;
		}
		public String getColumnName( int col ) {
			return "List";
		}
		public boolean isCellEditable(int x, int y) {
			return false;
		}
		 
	};
	
	this.table = new JTable( this.dataModel );
	// valueChanged receives this selection model as its event source.
	this.table.getSelectionModel().addListSelectionListener(this);
	JComponent tblScroll = new JScrollPane(this.table);
	tblScroll.setBorder( new EtchedBorder() );

	//ラベルとテキストフィールドを追加
	container.add(new JLabel(" Title"));
	container.add(this.txtExecName);
	container.add(new JLabel(" Execute Class"));
	container.add(this.txtExecClass);
	container.add(new JLabel(" Argument(s)"));
	container.add(this.txtParamString1);
	container.add(new JLabel(" Java Option(s)"));
	container.add(this.txtParamString2);
	

	this.pnlConf = new JSplitPane();
	this.pnlConf.setLeftComponent ( tblScroll );
	this.pnlConf.setRightComponent ( container );

	pnl.add( this.pnlConf, "HEAD" );


	

	//////////////////////////////////////////////////////////////////
	//OkButton/DeleteButton
	//////////////////////////////////////////////////////////////////
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	this.btnOk = new JButton("Ok");
	this.btnRemove = new JButton("Remove");
	
	this.btnOk.setPreferredSize( new Dimension( 80, 20 ) );
	this.btnRemove.setPreferredSize( new Dimension( 80, 20 ) );
	
	this.btnOk.addActionListener(new ActionListener() {
		
		public void actionPerformed( ActionEvent actionEvent ) {
			onOk();	
		} 
		
	});
	this.btnRemove.addActionListener(new ActionListener() {
		
		public void actionPerformed( ActionEvent actionEvent ) {
			onRemove();		
		} 
	});

	layout.setConstraints(this.btnOk, gbc);
	layout.setConstraints(this.btnRemove, gbc);
	container = new JPanel(layout);
	
	container.add( this.btnOk );    	
	container.add( this.btnRemove);	
	
	//記録ボタン、や削除ボタンが配されたコンポーネントをフレームの南に追加
	pnl.add( container, "FOOT" );

	JPanel pnlMonitor = new JPanel( new GridLayout(2, 1) );
	pnlMonitor.setBorder( new EtchedBorder() );
	
	
	//////////////////////////////////////////////////////////////////
	//モニタ使用
	//////////////////////////////////////////////////////////////////
	this.chkMonitor = new JCheckBox("Use Monitor: If you use tiny monitor. You will please append 'winona.jar' to JAR.", false);
	this.chkMonitor.addItemListener(new CheckListener());

	pnlMonitor.add(this.chkMonitor);
	
	
	container = new JPanel( new BasicPanelLayout( 190, 110 ) );
	container.add( "HEAD", pnl );
	container.add( "FOOT", pnlMonitor );
	
	
	//各パネルを追加
	this.add("HEAD",  container );
	this.add("BODY", new JPanel() );

}	

	
//=======================================================
//  Logic.
//=======================================================

	/**
	 * set all components values empty
	 */
	protected void clear() {

		this.txtExecName.setText("");
		this.txtExecClass.setText("");
		this.txtParamString1.setText("");
		this.txtParamString2.setText("");
	}
	
	/**
	 * ダブルクオーテーションを考慮し、半角スペース文字で分割して文字列配列に変換する。
	 * ex)  abc -Jdef "USER"	=> {"abc", "-Jdef", "\"USER\""} 
	 * @param str 分割前の文字列
	 * @return 分割後の文字列配列
	 */
	protected String[] getParams(String str) {

		Vector vec = new Vector();

		String dq = null;
		// Spaces come back as tokens of their own, so words stay apart and lone spaces are dropped
		// in the " " branch.
		StringTokenizer st = new StringTokenizer(str, " ", true);
		while (st.hasMoreTokens()) {
			if (dq != null) {
				// Switching the delimiter to the quote reads up to the closing quote. For "a b" c,
				// the open token "a gains " b and a quote, giving "a b" with its quotes kept.
				dq = dq + st.nextToken("\"") + "\"";
				if (st.hasMoreTokens()) {
					// With the delimiter back to a space, the next token is the closing quote
					// itself, which is discarded; any space after it is skipped in the next pass.
					st.nextToken(" ");//まだなにか残っていたら[ " ]の一つ読み飛ばし
			}
				vec.addElement(dq);
				dq = null;
			} else {
				dq = st.nextToken(" ");
				// Opens a quoted run when the word starts with a quote but is not a whole quoted
				// word. "a opens one; "USER" is added at once, and a lone quote of length 1 also
				// opens one.
				if (dq.startsWith("\"") && !(dq.length() > 1 && dq.endsWith("\""))) {
					continue;
				} else if (dq.equals(" ")) {
					dq = null;
					continue; 
				} else{
					vec.addElement(dq.trim());
					dq = null;
				}
			}
		}
		// A quote that is never closed keeps the rest as the last item.
		if (dq != null) {
			vec.addElement(dq);
		}
		String[] dest = new String[vec.size()];
		for (int i = 0; i < dest.length; i++) {
			dest[i] = (String)vec.elementAt(i);
		}
		return dest;
	}

	/**
	 * 配列の各要素を半角スペース付きで連結する。
	 */
	protected String getStringFromArray(String[] params)
	{
		// Every element is followed by a space, so {"a","b"} gives "a b ". onOk trims that before
		// splitting again.
		String result = "";

		if (params == null) {
			return  result;
		}

		for (int i = 0; i < params.length; i++) {
			result += params[i] + " ";
		}

		return result;
	}


	/**
	 * Process, when you put execute record button.
	 */
	protected void onOk() {

		this.console.clear();
		
		int selectedRow = this.table.getSelectedRow();
		JcExec data = new JcExec();
		
		String title =  this.txtExecName.getText().trim();
		 // The placeholder text is refused as a title, so a saved entry can't look like the
		 // "(New)" row.
		 if (title.equals( NEW ) || ((title).length() == 0 )) {
		 	this.console.println("Input something Title.");
		 	this.txtExecName.requestFocus();
		 	return;
		 } else {
		 	data.setName( title );
		 } 
		
		 String execClass = this.txtExecClass.getText().trim();
		 if ( execClass.length() == 0  ) {
		 	this.console.println("Input something ClassName.");
		 	this.txtExecClass.requestFocus();
		 	return;
		 } else {
		 	data.setClassName( execClass );
		 }
		 
		String param1 = this.txtParamString1.getText().trim();
		if (param1.length() != 0) {
			data.setParams( this.getParams( param1 ) );
		} else {
			// An empty field stores an empty array rather than null.
			data.setParams( new String[0] );
		}

		String param2 = this.txtParamString2.getText().trim();
		if (param2.length() != 0) {
			data.setOptions( this.getParams( param2 ) );
		} else {
			data.setOptions( new String[0] );
		}      

		// The row index is passed as is; for the placeholder row it equals the number of existing
		// entries.
		this.info.getProjectInfo().replaceExec( selectedRow, data );
		// The cell holds the JcExec object itself, so the table shows its toString and onRemove
		// can pass it back as the key.
		this.dataModel.setValueAt( data, selectedRow, 0 );
		
		// Saving on the placeholder row turns it into an entry, so a new placeholder is added to
		// keep one at the end.
		if( selectedRow == this.dataModel.getRowCount() - 1 ) {
			Object[] row = {NEW};
			this.dataModel.addRow( row );
		}
	}
	
	/**
	 * 選択された行を削除する。
	 */
	protected void onRemove() {
		
		this.console.clear();
		int selectedRow = this.table.getSelectedRow();
		// Remove is disabled on the placeholder row, so the key here is a stored JcExec, which the
		// project removes by object.
		Object key = this.table.getValueAt( selectedRow, 0 );
		this.info.getProjectInfo().removeExec( key );
		this.dataModel.removeRow( selectedRow );
		this.clear();
		// No row is picked now, so fields and buttons stay off until valueChanged enables them.
		this.setUIEnabled(false);
	}
	
	/**
	 * 選択された時の動作を行う。
	 */
	public void onSelected( ) {
		
		this.console.clear();
		
		if ( this.bFirst ) {
			this.pnlConf.setDividerLocation( 0.5 );
			this.bFirst = false;
		}
		
		// Empties the model first, so each showing mirrors the project's current exec list
		// exactly.
		while ( this.dataModel.getRowCount() > 0 ) {
			this.dataModel.removeRow( 0 );
		}
		
		Object[] execs = this.info.getProjectInfo().getExecs();

		// addRow copies the array into a new row vector, so one array can be reused for every row.
		Object[] row = new Object[1];
		for( int i = 0; i < execs.length; i++ ) {
			row[0] = execs[i];
			this.dataModel.addRow( row );
		}
		row[0] = NEW;
		this.dataModel.addRow( row );
		
		this.chkMonitor.setSelected( this.info.getProjectInfo().useMonitor() );
		
		this.clear(); 
		// Nothing is selected after the rebuild, so the form stays disabled until a row is picked.
		this.setUIEnabled( false );
	}

	/**
	 * setEnabled
	 * @param value switch.
	 */	
	protected void setUIEnabled( boolean value ) {
		
		this.btnOk.setEnabled( value );
		this.btnRemove.setEnabled( value );
		
		this.txtExecName.setEnabled( value );
		this.txtExecClass.setEnabled( value );
		this.txtParamString1.setEnabled( value );
		this.txtParamString2.setEnabled( value );
	}

	
	/**
	 * Event Method. 
	 * when you change table selection.
	 * set value on each component, and set clear to console.
	 */
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		
		this.console.clear();
		// The cast relies on this listener being registered only on the table's default selection
		// model.
		DefaultListSelectionModel selection = ( DefaultListSelectionModel ) listSelectionEvent.getSource();

		//何も選択されていないのにイベントは呼び出される。
		if( selection.isSelectionEmpty() ) {
			return;
		} 
		
		int selectedRow = this.table.getSelectedRow();
		
		Object key = this.table.getValueAt( selectedRow, 0 );
		// Only the placeholder row holds a String, so picking it just empties the form for a new
		// entry.
		if ( key instanceof String ) {
			this.clear();
		} else if ( key instanceof JcExec ) {
		
			JcExec data = ( JcExec ) key;
			this.txtExecName.setText( data.getName() );
			this.txtExecClass.setText( data.getClassName() );
			this.txtParamString1.setText( this.getStringFromArray( data.getParams() ) );
			this.txtParamString2.setText( this.getStringFromArray( data.getOptions() ) );
		}	
		
		this.setUIEnabled( true );
		// Remove stays off on the last row, the placeholder, which has no project entry behind it.
		this.btnRemove.setEnabled( selectedRow != this.dataModel.getRowCount() - 1 );
		
	}

	
//=======================================================
//  Inner Class.
//=======================================================

	/**
	 * checkのリスナー
	 */
	class CheckListener implements ItemListener {
		/**
		 * 状態が変化したときの処理を行う。
		 * @param itemEvent 状態変化を表すイベント。
		 */
		public void itemStateChanged(ItemEvent itemEvent) {
			
			// Runs on every state change, including the one onSelected causes when it loads the
			// stored value.
			info.getProjectInfo().setMonitor( chkMonitor.isSelected() );

		}
	}
	
}
