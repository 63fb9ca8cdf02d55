package solt.view.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Basic implementation of a DefaultTableModel
 * with isCellEditable set to always return false
 */
public class SoltBasicTableModel extends DefaultTableModel {

	public SoltBasicTableModel() {
		super();
	}

	/**
	 * @param rowCount
	 * @param columnCount
	 */
	public SoltBasicTableModel(
			int rowCount,
			int columnCount) {
		super(rowCount, columnCount);
	}

	/**
	 * @param data
	 * @param columnCount
	 */
	public SoltBasicTableModel(
			Vector data,
			int columnCount) {
		super(data, columnCount);
	}

	/**
	 * @param data
	 * @param columnNames
	 */
	public SoltBasicTableModel(
			Vector data,
			Vector columnNames) {
		super(data, columnNames);
	}

	/**
	 * @param data
	 * @param columnCount
	 */
	public SoltBasicTableModel(
			Object[] data,
			int columnCount) {
		super(data, columnCount);
	}

	/**
	 * @param data
	 * @param columnNames
	 */
	public SoltBasicTableModel(
			Object[][] data,
			Object[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(
			int row,
			int column) {
		// JTable never starts an editor, but setValueAt still changes values from code.
		return false;
	}

	/**
	 * Sets only the name of a specific column
	 * without clearing the other values
	 *
	 * @param column
	 * @param name
	 */
	public void setColumnName(
			int column,
			String name) {
		// An index past the end adds unnamed columns, and every row gets a cell for each. With 2
		// columns and column 4, indices 2 to 4 are added and 2 and 3 stay "". A negative index throws.
		while (columnIdentifiers.size() <= column) {
			addColumn("");
		}

		columnIdentifiers.set(column, name);
		// This makes JTable rebuild its columns from the new identifiers.
		fireTableStructureChanged();
	}
}
