/*
 * Lets the user maintain the list of entries stored under one kind key in the project info, with a
 * label, ADD/REMOVE buttons and a table. The shared field jcFile holds the current candidate. A
 * chooser callback to onFileSelected sets it to a new file, and a mouse release on the table sets
 * it to the clicked row. The ADD and REMOVE buttons then apply jcFile to both the project info and
 * the table model, keeping the two in step. Button enablement tracks whether jcFile can currently
 * be added (not yet listed) or removed (taken from the table).
 */
package solt.jc.config;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import solt.dirfile.DirFileChooserHandler;
import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcFile;
import solt.jc.project.JcFileFactory;
import solt.jc.view.JcDirFileLabel;
import solt.jc.view.JcDirFileSelectionTable;
import solt.view.layout.BasicPanelLayout;

/**
 * projectTab 内の パス/ファイル の設定用の領域です
 * このクラスは２つのファイルを参照します
 * １．DirFileExplorer から選択されたファイル(単数またはフォルダ)
 * ２．TableModel の内容(複数)を参照します
 *
 * テーブルのパスを選択したときに その内容を上部のラベルに出します
 */
public class ConfigSelectPanel extends JPanel implements DirFileChooserHandler
{
	/** エラーなどを出力するための窓 */
	protected ConsoleInterface console;

	/** application info */
	protected JcApplicationInfo info;

	/** どのTabのための選択パネルなのかを表す */
	protected String sKind;

	/** 選択されたファイルのアイコンと名前を表示するためのラベル */
	protected JcDirFileLabel lblFile;

	/** 追加/削除ボタン */
	protected JButton btnAdd;
	protected JButton btnRemove;

	/** 現在指定されている Jc のリスト(SourcePath や ClassPath など)*/
	protected JTable tblSelection;

	/** 現在選択している JcFile */
	protected JcFile jcFile;

	/** ディレクトリ/ファイルの入力を許可するか */
	protected boolean bDir ,bFile;

	/**
	 * 初期化
	 * @param console
	 * @param info
	 * @param sKind
	 * @param bDir
	 * @param bFile
	 */
	public ConfigSelectPanel(ConsoleInterface console, JcApplicationInfo info , String sKind , boolean bDir , boolean bFile )
	{
		super(new BasicPanelLayout(20,0));

		this.console = console;
		this.info = info;
		this.sKind = sKind;
		this.bDir = bDir;
		this.bFile = bFile;
		lblFile = new JcDirFileLabel();
		add("HEAD" , lblFile);

		// ボタンの構築
		btnAdd = new JButton("ADD");
		btnRemove = new JButton("REMOVE");
		tblSelection = new JcDirFileSelectionTable();
		// Both buttons start disabled and are enabled only once a file is chosen or a table row is
		// clicked.
		btnAdd.setEnabled(false);
		btnRemove.setEnabled(false);

		Container pnlButton = new JPanel(new BasicPanelLayout(20,0));
		Container pnlRadio = new JPanel(new GridLayout(1,2));
		pnlRadio.add(btnAdd);
		pnlRadio.add(btnRemove);
		pnlButton.add("HEAD" ,pnlRadio);
		JScrollPane tblScroll = new JScrollPane(tblSelection);
		pnlButton.add("BODY"  , tblScroll);
		add("BODY"  , pnlButton);
		// Must run after the label, buttons and table exist, because resetTable touches all of
		// them.
		resetTable();
		tblSelection.addMouseListener(new TableListener());
		ButtonListener buttonListener = new ButtonListener();
		btnAdd.addActionListener(buttonListener);
		btnRemove.addActionListener(buttonListener);
	}

	/**
	 * 追加ボタンが押された
	 */
	protected void onAddButton()
	{
		// The entry is stored in the project info first and then appended as a one-column row. ADD
		// is then disabled so the same file cannot be added twice in a row; no duplicate check is
		// made here, because onFileSelected has already made it.
		info.getProjectInfo().add(sKind , jcFile);
		Object[] jcFiles = new Object[1];
		DefaultTableModel dtm = (DefaultTableModel)tblSelection.getModel();
		jcFiles[0] = jcFile;
		dtm.addRow(jcFiles);
		btnAdd.setEnabled(false);		// すでに含まれている
	}

	/**
	 * 選択を終了する。
	 * 最後に選択されているファイル（フォルダ）は jcFile
	 * このときに選択できるボタンを Enabled にする
	 * 選択されているディレクトリが AddListにすでに含まれていたら 
	 * 追加ボタンは押せないようにしておく
	 *
	 * @param file 現在選択されているファイル（フォルダ）
	 */
	public void onFileSelected(File file)
	{
		// All state is reset first, so a rejected, null or failing file leaves both buttons
		// disabled and the label showing null.
		btnRemove.setEnabled(false);
		btnAdd.setEnabled(false);
		jcFile = null;
		try
		{
			// A path is accepted only if it is a directory on a panel that allows directories, or
			// a regular file on a panel that allows files. For example, with bDir true and bFile
			// false, a .jar file is rejected.
			if( file != null && ((file.isDirectory() && bDir) || (file.isFile() && bFile )) )
			{
				jcFile = JcFileFactory.create(file);
				btnAdd.setEnabled(true);
				Object[] jcFiles = info.getProjectInfo().get(sKind);

				// This is a linear scan using equals. If the candidate is already stored under
				// sKind, ADD is disabled again, so only new entries can be added.
				for( int i = 0 ; i < jcFiles.length ; i ++ )
				{
					if( jcFiles[i].equals(jcFile) )
					{
						btnAdd.setEnabled(false);
						break;
					}
				}
			}
		}
		catch( Exception ex )
		{
			// Any exception from creating the JcFile or reading the project info is printed to the
			// console, and the selection is dropped.
			console.println(ex.toString());
			jcFile = null;
		}

		lblFile.showJcFile(jcFile);
	}

	/**
	 * file Table で選ばれている Jc のイベントを処理し
	 * Label に表示する
	 */
	protected void onReleased()
	{
		// 現在選択されているテーブルのデータ
		int row = tblSelection.getSelectedRow();
		// getSelectedRow returns -1 when no row is selected; the method then returns with the
		// buttons and the label unchanged.
		if( row < 0 )
		{
			return;
		}

		btnAdd.setEnabled(false);
		btnRemove.setEnabled(true);

		DefaultTableModel dtm = (DefaultTableModel)tblSelection.getModel();
		// Column 0 holds the JcFile objects themselves, as put there by onAddButton and
		// resetTable, so the cast matches what the table contains.
		jcFile = (JcFile)dtm.getValueAt(row, 0);

		// 現在選択されている JcFile をラベルへ出力する
		lblFile.showJcFile(jcFile);
	}

	/**
	 * このイベントで 選択されている Jc を削除する/テーブルから取り除き指定されているデータを削除する
	 */
	protected void onRemoveButton()
	{
		// With nothing selected, the call is a no-op.
		if( jcFile == null )
		{
			return;
		}

		info.getProjectInfo().remove(sKind , jcFile);

		DefaultTableModel dtm = (DefaultTableModel)tblSelection.getModel();
		// The row removed is the table's current selection, while the project info entry removed
		// is the one stored in jcFile by onReleased.
		dtm.removeRow(tblSelection.getSelectedRow());
		jcFile = null;
		lblFile.showJcFile(jcFile);
		btnRemove.setEnabled(false);
	}

	/**
	 * テーブルを再読み込み
	 */
	public void resetTable()
	{
		btnAdd.setEnabled(false);
		btnRemove.setEnabled(false);
		jcFile = null;
		lblFile.showJcFile(jcFile);
		// This local array shadows the jcFile field and is reused as the row buffer for every row,
		// because DefaultTableModel.addRow builds its own row from the array's contents.
		Object[] jcFile = new Object[1];

		// テーブルを再度読み込む
		Object[] jcFiles = info.getProjectInfo().get(sKind);
		DefaultTableModel dtm = (DefaultTableModel)tblSelection.getModel();
		int row = dtm.getRowCount();

		//テーブルのデータをすべて削除
		for( int i = 0 ; i < row ; i++ )
		{
			// Row 0 is removed row times because the indexes shift after each removal; for
			// example, 3 rows means three removals at index 0.
			dtm.removeRow(0);
		}

		//テーブルにデータを設定
		for( int i = 0 ; i < jcFiles.length ; i++ )
		{
			jcFile[0] = jcFiles[i];
			dtm.addRow(jcFile);
		}
	}

	/**
	 *  ボタンのリスナー
	 */
	class ButtonListener implements ActionListener
	{
		protected ButtonListener()
		{
			super();
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent ae)
		{
			// One listener instance serves both buttons, and the event source decides which
			// handler runs.
			if( ae.getSource() == btnAdd )
			{
				onAddButton();
			}
			else if( ae.getSource() == btnRemove )
			{
				onRemoveButton();
			}
		}
	}

	/**
	 * テーブルのリスナー
	 */
	class TableListener implements MouseListener
	{

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent e)
		{
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		public void mouseEntered(MouseEvent e)
		{
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		public void mouseExited(MouseEvent e)
		{
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent e)
		{
		}

		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e)
		{
			// Only the mouse release is handled, by which point the table has already updated its
			// selected row.
			onReleased();
		}
	}
}
