/*
 * Shows a tab of compiler options as six check boxes plus an encoding list, kept in step with the
 * project's JcCompileInfo. The boxes start from that compile info, and the item listeners write
 * each change back to it. onSelected copies the stored values back into the boxes whenever the tab
 * is shown. MessageManager watches the mouse, so hovering over an option fills the lower text area
 * with its long description, and leaving clears it. Listeners are attached only at the end of the
 * constructor, so the initial values are never written back.
 */
package solt.jc.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcCompileInfo;
import solt.view.event.SelectableInterface;
import solt.view.layout.BasicPanelLayout;

/**
 * This is a panel showing a configuration of compile options.
 */
public class ConfigCompileOptionPanel extends JPanel implements SelectableInterface {

	/**
	 * Console.
	 */
	protected ConsoleInterface console;
	
	/**
	 * Handlers fetch the compile info from here on every event instead of keeping a reference, so
	 * they always write to whatever compile info the project info returns at that moment.
	 */
	protected JcApplicationInfo info;
	
	
	/**
	 * complie option(debug).
	 */
	protected JCheckBox cbxDebug;
	/**
	 * compile option(optimize).
	 */
	protected JCheckBox cbxOptimize;
	/**
	 * compile option( nowarn).
	 */
	protected JCheckBox cbxNowarn;
	/**
	 * compile option(verbose).
	 */
	protected JCheckBox cbxVerbose;
	/**
	 * compile option(deprecation).
	 */
	protected JCheckBox cbxDeprecation;
	/**
	 * compile option(encoding).
	 */
	protected JCheckBox cbxEncoding;
	/**
	 * encoding combo box.
	 */
	protected JComboBox cboEncoding;
	/**
	 * description text area.
	 */
	protected JTextArea txaMessage;
	/**
	 * encoding panel.
	 */
	protected JPanel pnlEncoding;
	
	
	//カーソルが重なった時に表示されるメッセージ
	public static final String CBX_DEBUG = "-g : Enables generation of debugging tables."; 
	public static final String CBX_OPTIMIZE = "-O : Optimizes compiled code by inlining static, final and private methods.";
	public static final String CBX_NOWARN = "-nowarn : Turns off warnings.";
	public static final String CBX_VERBOSE = "-verbose : Causes the compiler and linker to print out messages.";
	public static final String CBX_DEPRECATION = "-deprication : Enables deprecation warnings.";
	public static final String CBX_ENCODING = "-encoding : Specify the source file encoding name.";
	/**
	 * The longer texts from here on are what showDescription puts in the text area; the short CBX_
	 * strings above are only the check box captions.
	 */
	public static final String DEBUG=
			"Enables generation of debugging tables. Debugging tables contain information " +
			"about line numbers and local variables - information used by Java debugging tools. " +
			"By default, only line numbers are generated, unless optimization (-O) is turned on.";
	public static final String OPTIMIZE =
			"Optimizes compiled code by inlining static, final and private methods. " +
			"Note that your classes may get larger in size.";
	public static final String NOWARN =
			"Turns off warnings. If used the compiler does not print out any warnings.";
	public static final String VERBOSE=
			"Causes the compiler and linker to print out messages about what source files " +
			"are being compiled and what class files are being loaded.";
	public static final String DEPRECATION =
			"Enables deprecation warnings. The compiler will emit a warning for each use of " +
			"a deprecated member or class (unless the deprecated member or class is also being " +
			"compiled or recompiled). A class or member is deprecated if it contains a documentation " +
			"comment with the tag @deprecated.";
	public static final String ENCODING =
			"Specify the source file encoding name, such as EUCJIS/SJIS. If this option is " +
			"not specified, then the platform default converter is used.";
	
//=======================================================
//  Constructor.
//=======================================================
	
	
	/**
	 * Constructor.
	 */
	public ConfigCompileOptionPanel ( ConsoleInterface console, JcApplicationInfo info ) {
		
		// Regions are filled by name further down: the option panel goes in HEAD and the
		// description panel in BODY.
		super ( new BasicPanelLayout( 150, 0 ) );
		
		
		this.console = console;
		this.info = info;
		
		// Fetched once, only to seed the initial states; later handlers look the compile info up
		// again.
		JcCompileInfo jcinfo = this.info.getProjectInfo().getCompileInfo();
		
		EtchedBorder border = new EtchedBorder();
		
		//////////////////////////////////////////////////////////////////
		//オプション表示部分の作成
		//////////////////////////////////////////////////////////////////
		JPanel panel = new JPanel(new GridLayout(6, 1));
		panel.setBorder(new EtchedBorder());

		//各オプションのチェックボックス
		this.cbxDebug = new JCheckBox(CBX_DEBUG, jcinfo.isDebug());
		// Each box starts from the stored flag. No item listener exists yet, so this seeding does
		// not call onChangeCheckBox.
		this.cbxOptimize = new JCheckBox(CBX_OPTIMIZE, jcinfo.isOptimize());
		this.cbxNowarn = new JCheckBox(CBX_NOWARN, jcinfo.isNowarn());
		this.cbxVerbose = new JCheckBox(CBX_VERBOSE, jcinfo.isVerbose());
		this.cbxDeprecation = new JCheckBox(CBX_DEPRECATION, jcinfo.isDeprecation());
		this.cbxEncoding = new JCheckBox(CBX_ENCODING, jcinfo.isEncoding());

		//エンコーディングリスト
		this.cboEncoding = new JComboBox();
		cboEncoding.addItem("SJIS");
		cboEncoding.addItem("EUCJIS");
		// Adding the first item to the empty combo selects SJIS. On this non-editable combo, a
		// stored name that is not one of the two listed keeps that selection. ComboListener is
		// attached only later, so this does not write back.
		cboEncoding.setSelectedItem(jcinfo.getEncoding());

		//エンコーディング設定用のパネル
		this.pnlEncoding = new JPanel(new GridBagLayout());
		JLabel lblEncoding = new JLabel("Encode ");
		lblEncoding.setHorizontalAlignment(JLabel.RIGHT);
		lblEncoding.setForeground(Color.black);

		// Builds one row: the check box and the label share the width weight, the combo also gets
		// vertical weight, and the REMAINDER filler label ends the row.
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1;
		pnlEncoding.add(cbxEncoding, gc);
		pnlEncoding.add(lblEncoding, gc);
		gc.weighty = 0.9;
		pnlEncoding.add( cboEncoding, gc );
		gc.gridwidth = GridBagConstraints.REMAINDER;
		pnlEncoding.add(new JLabel(""), gc);

		//オプション表示パネルに追加
		panel.add(cbxDebug);
		panel.add(cbxOptimize);
		panel.add(cbxNowarn);
		panel.add(cbxVerbose);
		panel.add(cbxDeprecation);
		panel.add(pnlEncoding);
		// Replaces the plain etched border set above with a titled one drawn on the shared etched
		// border.
		panel.setBorder(new TitledBorder(border, "Options", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));

		//////////////////////////////////////////////////////////////////
		//解説文表示部分の作成
		//////////////////////////////////////////////////////////////////
		JPanel pnlMessage = new JPanel(new BorderLayout());
		// Read-only, word-wrapped area that only showDescription and hideDescription write to.
		this.txaMessage = new JTextArea();
		txaMessage.setFont(new Font("monospaced",Font.PLAIN, 14));
		txaMessage.setEditable(false);
		txaMessage.setLineWrap(true);
		txaMessage.setWrapStyleWord(true);
		pnlMessage.add(txaMessage);
		pnlMessage.setBorder(new TitledBorder(border, "Description -excerpt from JDK Tool Documentation-", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));

		//各パネルを追加
		this.add("HEAD", panel);
		this.add("BODY", pnlMessage);

		// One listener serves all six boxes; onChangeCheckBox tells them apart by the event
		// source.
		CheckListener checkListener = new CheckListener();
		this.cbxDebug.addItemListener(checkListener);
		this.cbxOptimize.addItemListener(checkListener);
		this.cbxNowarn.addItemListener(checkListener);
		this.cbxVerbose.addItemListener(checkListener);
		this.cbxDeprecation.addItemListener(checkListener);
		this.cbxEncoding.addItemListener(checkListener);

		//各部品にカーソルが重なった時の処理を登録
		MessageManager messageManager = new MessageManager(this);
		// One MessageManager serves all eight components. pnlEncoding is included, so hovering
		// over the encoding row around its children also shows the encoding text.
		this.cbxDebug.addMouseListener(messageManager);
		this.cbxOptimize.addMouseListener(messageManager);
		this.cbxNowarn.addMouseListener(messageManager);
		this.cbxVerbose.addMouseListener(messageManager);
		this.cbxDeprecation.addMouseListener(messageManager);
		this.cbxEncoding.addMouseListener(messageManager);
		this.cboEncoding.addMouseListener(messageManager);
		this.pnlEncoding.addMouseListener(messageManager);
		
		// Registered after the initial setSelectedItem, so the constructor's selection never
		// reaches the compile info.
		this.cboEncoding.addItemListener(new ComboListener());
	}

	
//=======================================================
//  Logic.
//=======================================================
	/**
	 * Hide the description on the bottom panel.
	 */
	public void hideDescription( MouseEvent mouseEvent ) {
		// Clears the text whichever component was left; the event is not looked at.
		this.txaMessage.setText("");
	}

	/**
	 * when the state of a check box is changed.
	 * @param itemEvent Checke event.
	 */
	public void onChangeCheckBox( ItemEvent itemEvent ) {
		
		// Sources are compared by identity; an event from any other component matches no branch
		// and changes nothing.
		JcCompileInfo jcdata = info.getProjectInfo().getCompileInfo();
		Object source = itemEvent.getSource();
		
		if (source == cbxDebug) {
			jcdata.setDebug(cbxDebug.isSelected());
		} else if (source == cbxOptimize) {
			jcdata.setOptimize(cbxOptimize.isSelected());
		} else if (source == cbxNowarn) {
			jcdata.setNowarn(cbxNowarn.isSelected());
		} else if (source == cbxVerbose) {
			jcdata.setVerbose(cbxVerbose.isSelected());
		} else if (source == cbxDeprecation) {
			jcdata.setDeprecation(cbxDeprecation.isSelected());
		} else if (source == cbxEncoding) {
			// The encoding box sets only the boolean flag; the chosen name is stored separately by
			// onChangeEncode.
			jcdata.setEncoding(cbxEncoding.isSelected());
		}
	}

	/**
	 * when encoding is changed by the combo box.
	 */
	public void onChangeEncode() {
		// Stores the selected item's text; both listed items are strings, so toString gives the
		// name itself.
		info.getProjectInfo().getCompileInfo().setEncoding(
			cboEncoding.getSelectedItem().toString()
		);
	}

	/**
	 * when this panel is activated by tabbed pane.
	 */
	public void onSelected() {
		
		this.console.clear();
		
		//ここのデータは常に画面とシンクロナイズされる。
		JcCompileInfo jcdata = this.info.getProjectInfo().getCompileInfo();

		//初期表示、変更があった場合もこの処理をする
		this.cbxDebug.setSelected(jcdata.isDebug());
		// Every option is re-read each time the tab is shown. setSelected fires the item listener
		// only for a box whose state actually changes, and that handler then writes the same value
		// back.
		this.cbxOptimize.setSelected(jcdata.isOptimize());
		this.cbxNowarn.setSelected(jcdata.isNowarn());
		this.cbxVerbose.setSelected(jcdata.isVerbose());
		this.cbxDeprecation.setSelected(jcdata.isDeprecation());
		this.cbxEncoding.setSelected(jcdata.isEncoding());
		// A changed selection here fires ComboListener, which stores the same name back.
		this.cboEncoding.setSelectedItem(jcdata.getEncoding());
	}

	/**
	 * show the description on the bottom panel.
	 */
	public void showDescription( MouseEvent mouseEvent ) {
		
		Object	source = mouseEvent.getSource();

		if (source == this.cbxDebug) {
			this.txaMessage.setText(DEBUG);
		} else if (source == this.cbxOptimize) {
			this.txaMessage.setText(OPTIMIZE);
		} else if (source == this.cbxNowarn) {
			this.txaMessage.setText(NOWARN);
		} else if (source == this.cbxVerbose) {
			this.txaMessage.setText(VERBOSE);
		} else if (source == this.cbxDeprecation) {
			this.txaMessage.setText(DEPRECATION);
		} else if (source == this.cbxEncoding) {
			// The encoding check box, the combo and the encoding panel all share the ENCODING
			// text.
			this.txaMessage.setText(ENCODING);
		} else if (source == this.cboEncoding) {
			this.txaMessage.setText(ENCODING);
		} else if (source == this.pnlEncoding) {
			this.txaMessage.setText(ENCODING);
		}
	}


//=======================================================
//  Inner Class.
//=======================================================

	/**
	 * check-box-listener.
	 */
	class CheckListener implements ItemListener {

		public void itemStateChanged( ItemEvent itemEvent ) {
			onChangeCheckBox( itemEvent );
		}
	}
	
	/**
	 * mouse-listener.
	 */	
	static class MessageManager extends MouseAdapter {

		
		/**
		 * Panel whose showDescription and hideDescription are called. The class is static, so this
		 * link is passed in explicitly.
		 */
		private final ConfigCompileOptionPanel owner;
		
		
		/**
		 * Constructor.
		 */
		MessageManager( ConfigCompileOptionPanel self ) {
			this.owner = self;
		}
		
		/**
		 * mouseEntered.
		 */
		public void mouseEntered(MouseEvent mouseEvent) {
			this.owner.showDescription(mouseEvent);
		}

		/**
		 * mouseExited.
		 */
		public void mouseExited(MouseEvent mouseEvent) {
			// Moving straight from one option to another fires exit and then enter, so the old
			// text is cleared before the new one is set.
			this.owner.hideDescription(mouseEvent);
		}
	}
	
	/**
	 * combo-listener.
	 */
	class ComboListener implements ItemListener {
		
		
		public void itemStateChanged(ItemEvent itemEvent) {
			// A selection change fires DESELECTED for the old item and SELECTED for the new one;
			// reacting only to SELECTED gives one write per change.
			if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
				onChangeEncode();
			}
		}
	}

};
