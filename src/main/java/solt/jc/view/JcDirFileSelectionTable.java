/*
 * Table preset with the read-only, single-column selection model from this package.
 */
package solt.jc.view;

import javax.swing.JTable;

/**
 * 選択情報出力用テーブル.
 */
public class JcDirFileSelectionTable extends JTable {

    public JcDirFileSelectionTable() {
        super();

        setModel(new JcDirFileSelectionTableModel());
    }
}
