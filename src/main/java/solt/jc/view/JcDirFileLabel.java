/*
 * Label that shows one JcFile as a look-and-feel icon followed by its name, on a white, opaque,
 * sunken field. The icons are fetched once from UIManager when the class loads. showJcFile picks
 * an icon by the file's kind, and clears both icon and text for null.
 */
package solt.jc.view;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import solt.jc.project.JcFile;

/**
 * ディレクトリ、ファイル情報表示ラベル.
 */
public class JcDirFileLabel extends JLabel {

    /**
     * Shared by every label; each is null when the current look and feel defines no icon under its
     * key.
     */
    protected static Icon directoryIcon;
    protected static Icon fileIcon;
    protected static Icon computerIcon;
    protected static Icon hardDriveIcon;
    protected static Icon floppyDriveIcon;

    public JcDirFileLabel() {
        super();
        
        setForeground(Color.black);
        setBorder(new BevelBorder(BevelBorder.LOWERED));
        setBackground(Color.white);
        // Needed so the white background is actually painted, since a JLabel is transparent by
        // default.
        setOpaque(true);
    }
    
    public void showJcFile(JcFile jcFile) {
        
        if (jcFile == null) {
            setIcon(null);
            setText("");
            return;
        }
        
		Icon currentIcon = null;
		// Checks run in this order, so a floppy root gets the floppy icon, and anything matching
		// none of the tests gets no icon.
		if(jcFile.isFloppy()) {
			currentIcon = floppyDriveIcon;
		} else if(jcFile.isRoot()) {
			currentIcon = hardDriveIcon;
		} else if(jcFile.isDirectory()) {
			currentIcon = directoryIcon;
		} else if(jcFile.isFile()) {
			currentIcon = fileIcon;
		} else {
			currentIcon = null;
		}
        setIcon(currentIcon);
        
        if (jcFile != null) {
            setText(jcFile.getName());
        } else {
            setText("");
        }
    }
    
    static {
        directoryIcon = UIManager.getIcon("FileView.directoryIcon");
        fileIcon = UIManager.getIcon("FileView.fileIcon");
        computerIcon = UIManager.getIcon("FileView.computerIcon");
        hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
        floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
    }
}
