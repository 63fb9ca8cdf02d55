/*
 * Table model listing selected entries in one read-only column titled "Selected List".
 */
package solt.jc.view;

import javax.swing.table.DefaultTableModel;

/**
 * 選択されたファイル・ディレクトリのリスト表示テーブルモデル.
 */
public class JcDirFileSelectionTableModel extends DefaultTableModel {
    
    // TableModel メソッドオーバーライド
    
    public int getColumnCount() {
        // Fixed at one, regardless of any columns added through DefaultTableModel.
        return 1;
    }
    
    public String getColumnName(int column) {
        return "Selected List";
    }
    
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
