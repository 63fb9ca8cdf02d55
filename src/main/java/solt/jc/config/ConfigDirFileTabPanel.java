package solt.jc.config;

import javax.swing.JSplitPane;

import solt.dirfile.DirFileChooser;
import solt.dirfile.SoltFileFilter;
import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.view.event.SelectableInterface;

/**
 * This is a panel having GUI FileChooser and a selection panel.
 */
public class ConfigDirFileTabPanel extends JSplitPane implements SelectableInterface {
	
	//Argument
	protected JcApplicationInfo info;
	protected ConsoleInterface console;

	//Components
	protected ConfigSelectPanel pnlSelect;
	
	//Flag
	protected boolean bFirst;
	
//====================================================================
// Constructor
//====================================================================
	/**
	 * define horizontal-split-panel for FileChooser and ResultTable.
	 *  
	 * @param console console.
	 * @param info JcApplicationInfo.
	 * @param title title passed to the selection panel.
	 * @param filter extension 
	 * @param containDirs passed to the selection panel.
	 * @param containFiles passed to the selection panel.
	 */
	public ConfigDirFileTabPanel ( ConsoleInterface console, JcApplicationInfo info,
	                               String title, String filter, 
	                               boolean containDirs, boolean containFiles ) {

		this.console = console;
		this.info = info;
		
		// The selection panel sits on the right and is registered as the chooser's handler, so
		// choices made in the chooser reach it.
		this.pnlSelect = new ConfigSelectPanel(console, info, title, containDirs, containFiles);
		
		this.setRightComponent( this.pnlSelect );

		DirFileChooser dfc = new DirFileChooser( console );
		dfc.addHandler( this.pnlSelect );

		SoltFileFilter sff = new SoltFileFilter(  );
		// A null filter adds no extension.
		if ( filter != null ) sff.addExtension( filter );
		dfc.setFileFilter( sff );
		this.setLeftComponent( dfc );
		
		// Divider placement waits for the first onSelected.
		this.bFirst = true;
	}
	
	/**
	 * define horizontal-split-panel for FileChooser and ResultTable.
	 *  
	 * @param console console.
	 * @param info JcApplicationInfo.
	 * @param title title passed to the selection panel.
	 * @param filters array of extensions 
	 * @param containDirs passed to the selection panel.
	 * @param containFiles passed to the selection panel.
	 */
	public ConfigDirFileTabPanel ( ConsoleInterface console, JcApplicationInfo info,
	                               String title, String[] filters, 
	                               boolean containDirs, boolean containFiles ) {

		this.console = console;
		this.info = info;
		
		// A null array is treated as empty, leaving the filter with no extensions.
		if ( filters == null ) filters = new String[0];
		
		this.pnlSelect = new ConfigSelectPanel(console, info, title, containDirs, containFiles);
		
		this.setRightComponent( this.pnlSelect );

		DirFileChooser dfc = new DirFileChooser( console );
		dfc.addHandler( this.pnlSelect );

		SoltFileFilter sff = new SoltFileFilter(  );
		for ( int i = 0; i < filters.length; i++ ) sff.addExtension( filters[i] );
		
		dfc.setFileFilter( sff );
		this.setLeftComponent( dfc );
		
		this.bFirst = true;
	}
	

//====================================================================
// Method
//====================================================================
	
	/**
	 * call when this panel is activated by tabbed pane.
	 */
	public void onSelected() {
		
		this.console.clear();
		// A proportional divider location takes effect only once the split pane has a size, so it
		// is set on first display and not in the constructor. Later selections keep the position
		// the user dragged it to.
		if ( this.bFirst ) {
			this.setDividerLocation(0.5);
			this.bFirst = false;
		}
		
		// The table is refreshed on every selection, not only the first.
		this.pnlSelect.resetTable();
	}


};
