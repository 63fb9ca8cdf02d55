/*
 * Shows the operating system, user and directory from the system properties together with the
 * application's version line, and edits three project settings. Each control writes back through
 * its own listener: a checkbox change calls setSafetyMode, a combo SELECTED event calls
 * setSelectedJdkPath, and losing focus on the text field stores the editor file name. onSelected
 * refills the combo from the project's JDK paths and reloads the editor name. The combo listener
 * is detached while the items are replaced, so the refill does not write back a selection.
 */
package solt.jc.config;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.view.event.SelectableInterface;
import solt.view.layout.BasicPanelLayout;

/**
 * システム情報を出力します
 * javaのバージョンなどを確認するためのもの
 */
public class ConfigSystemPanel extends JPanel implements SelectableInterface
{
	/** 環境情報// フレームワークからの出力情報*/
	protected JcApplicationInfo info;
	protected ConsoleInterface console;

	/** エディタのファイル名 */
	protected JTextField txtEditor;
	/** select JDK Version */
	protected JComboBox cboJdk;
	/** select SafetyMode */
	protected JCheckBox chkSafety;
	/** SelectItemListener for cboJdk.Avoid Action Loop. */
	protected ComboListener comboListener;
	
	public ConfigSystemPanel(ConsoleInterface console , JcApplicationInfo info )
	{
		super(new BasicPanelLayout(240,20));
		this.console = console;
		this.info = info;
		Properties prop = System.getProperties();

		//panelの構成に利用
		JPanel pnlMain = new JPanel(new BasicPanelLayout(80,120));
		cboJdk = new JComboBox();
		txtEditor = new JTextField();
		// The checkbox takes its state from info only at construction; onSelected does not refresh
		// it.
		chkSafety = new JCheckBox("SafetyMode",info.isSafetyMode());
		
		// The 4x3 grid fills row by row, and the empty labels act as spacers. This places the
		// title and "JDK Version" in row 1, the checkbox and combo in row 2, "Editor" in the
		// middle of row 3 and the text field in the middle of row 4.
		JPanel pnlHead = new JPanel(new GridLayout(4,3));
		pnlHead.setBorder(new EtchedBorder());
		pnlHead.add(new JLabel(JcApplicationInfo.getProperty("winona.title")));
		pnlHead.add(new JLabel("JDK Version"));
		pnlHead.add(new JLabel(""));
		pnlHead.add(chkSafety);
		pnlHead.add(cboJdk);
		pnlHead.add(new JLabel(""));
		pnlHead.add(new JLabel(""));
		pnlHead.add(new JLabel("Editor"));
		pnlHead.add(new JLabel(""));
		pnlHead.add(new JLabel(""));
		pnlHead.add(txtEditor);		// Editor
		pnlHead.add(new JLabel(""));
		
		pnlMain.add(pnlHead , "HEAD");
		// The six rows hold three caption/value pairs: the OS, the login user and the user
		// directory.
		JPanel pnlFoot = new JPanel(new GridLayout(6,1));
		pnlMain.add(pnlFoot ,"FOOT");
		pnlFoot.setBorder(new EtchedBorder());
		pnlFoot.add(new JLabel("OperationSystem"));		// System
		// Values are indented with spaces under their captions. A missing property appends as the
		// text "null".
		JLabel lbl = new JLabel(new StringBuffer("     ").append(prop.getProperty("os.name")).append("     ").
								append("     ").append("Version  ").append(prop.getProperty("os.version")).append("     ").
								append("     ").append("Arch  ").append(prop.getProperty("os.arch")).toString());
		lbl.setForeground(Color.black);
		pnlFoot.add(lbl);
		pnlFoot.add(new JLabel("LoginUser"));			// User
		lbl = new JLabel(new StringBuffer("     ").append(prop.getProperty("user.name")).toString());
		lbl.setForeground(Color.black);
		pnlFoot.add(lbl);
		pnlFoot.add(new JLabel("UserDirectory"));		// Default Directory
		lbl = new JLabel(new StringBuffer("     ").append(prop.getProperty("user.dir")).toString());
		lbl.setForeground(Color.black);
		pnlFoot.add(lbl);

		// アプリケーションのバージョン情報
		lbl = new JLabel(new StringBuffer(String.valueOf(JcApplicationInfo.getProperty("winona.title"))).append("  ")
				.append("version ").append(JcApplicationInfo.getProperty("winona.version")).append("  ")
				.append(JcApplicationInfo.getProperty("winona.date")).append("  ")
				.append(JcApplicationInfo.getProperty("winona.author")).append("  ")
				.append("mail:").append(JcApplicationInfo.getProperty("winona.mail")).toString(),JLabel.CENTER);
		lbl.setForeground(Color.black);

		add("HEAD" , pnlMain);
		add("BODY" , new JPanel());
		add("FOOT" , lbl);
		
		chkSafety.addItemListener(new CheckListener());
		comboListener = new ComboListener();
		cboJdk.addItemListener(comboListener);
		txtEditor.addFocusListener(new TextFieldFocusLitener(this));

	}

	/**
	 * Callback method when safetyCheck box Click or Leave.
	 * @param e
	 */
	public void onChangeCheckBox(ItemEvent e)
	{
		// The current checkbox state is read rather than the event's, so both select and deselect
		// store the right value.
		info.setSafetyMode(chkSafety.isSelected());
	}

	/**
	 * Callback method when JDK Version Select or DeSelect.
	 */
	public void onChangeJdk()
	{
		// When no JDK paths exist, the stored selection can be the "" placeholder added in
		// onSelected.
		info.getProjectInfo().setSelectedJdkPath(cboJdk.getSelectedItem());
	}

	/* (non-Javadoc)
	 * @see solt.view.event.SelectableInterface#onSelected()
	 */
	public void onSelected()
	{
		console.clear();

		// #################################################################
		// COMBO BOX に JDK.PATH を出力
		// 
		//a.Combo Item Select Event Exclude this method.
		//b.Clear Combo box item
		//c.Add JDK Path Items
		//d.Add Event Combo box item
		//e.Select Default Item
		//##################################################################
		cboJdk.removeItemListener(comboListener);	//a.
		cboJdk.removeAllItems();					//b.
		Object jdkPathes[] = info.getProjectInfo().getJdkPathes();		//c.
		for( int i = 0 ; i < jdkPathes.length ; i ++ )
		{
			cboJdk.addItem(jdkPathes[i]);
		}
		//in case no jdk path is set
		if(jdkPathes.length == 0)	cboJdk.addItem("");
		
		cboJdk.addItemListener(comboListener);	//d.
		// The listener is attached again before this call, so if this programmatic selection
		// changes the item, the change passes through onChangeJdk.
		cboJdk.setSelectedItem(info.getProjectInfo().getSelectedJdkPath());		//e.
		txtEditor.setText(info.getProjectInfo().getEditorFileName());
	}
	
	/**
	 * Set Editor File Name.
	 */
	public void setEditorFileName()
	{
		String name = txtEditor.getText();
		// A null, empty or whitespace-only text is stored as null rather than as blank text.
		if(name == null || name.trim().length() == 0)
		{
			name = null;
		}
		info.getProjectInfo().setEditorFileName(name);
	}


	/**
	 *  ComboItemListener
	 *  Avoid Action Loop
	 *
	 */
	class ComboListener implements ItemListener
	{
		/* (non-Javadoc)
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent e)
		{
			// The DESELECTED event fired for the previous item is ignored, so each change writes
			// the new JDK path exactly once.
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				onChangeJdk();
			}
		}
	}
	
	/**
	 * TextField Focus Listener to Save TextString.
	 *
	 */
	static class TextFieldFocusLitener extends FocusAdapter
	{
		/**
		 * This static nested class reaches the panel through an explicit owner reference instead
		 * of an implicit outer instance.
		 */
		private final ConfigSystemPanel owner;
		
		TextFieldFocusLitener(ConfigSystemPanel panel)
		{
			this.owner = panel;
		}
		
		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		public void focusLost(FocusEvent evt)
		{
			// The editor name is saved only when the field loses focus; typing alone changes
			// nothing in the project info.
			owner.setEditorFileName();
		}

	}
	
	/**
	 * CheckBoxListener
	 */
	class CheckListener implements ItemListener
	{
		/* (non-Javadoc)
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent e)
		{
			onChangeCheckBox(e);
		}
	}
}
