/*
 * Holds a project's settings: lists of class paths, source paths, jar files, JDK paths, batch
 * files and exec entries, plus compile options, a monitor flag and an editor file name. Each list
 * has its own add, remove and get methods, and the string-keyed add, remove and get dispatch to
 * them. The JDK, batch and exec lists also keep a selected index, with -1 meaning none. The first
 * item added is selected, and removals shift the index through selectionAfterRemove. readObject
 * restores each field by name, with a default.
 */
package solt.jc.project;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

public class JcProject
  implements Serializable
{
  public static final long serialVersionUID = 1L;

	/**
	 * These keys are matched with equals in add, get and remove. A key with no branch makes add
	 * and remove do nothing and makes get return null.
	 */
	public static final String CLASSPATH = "CLASSPATH";
	public static final String SOURCEPATH = "SOURCEPATH";
	public static final String JARFILE = "JARFILE";
	public static final String OUTPUTPATH = "OUTPUTPATH";
	public static final String JDKPATH = "JDKPATH";
  public static final String BATCH = "BATCH";
  public static final String EXEC = "EXEC";

  protected Vector vecClassPathes = new Vector();
  protected Vector vecSourcePathes = new Vector();
  protected Vector vecJarFiles = new Vector();
  protected JcCompileInfo compileInfo = new JcCompileInfo();
  protected Vector vecJdkPathes = new Vector();
  /**
   * This is an index into vecJdkPathes, or -1 when nothing is selected. iSelectedBatch and
   * iSelectedExec follow the same rule for their lists.
   */
  protected int iSelectedJdk = -1;
  protected Vector vecBatchFiles = new Vector();
  protected int iSelectedBatch = -1;
  /**
   * The elements are untyped, but getSelectedExec casts them to JcExec, so only JcExec objects
   * belong here.
   */
  protected Vector vecExecs = new Vector();
  protected int iSelectedExec = -1;
  protected boolean bMonitor;
  protected String sEditorFileName;

  /**
   * target must not be null, because equals is called on it.
   */
  public void add(String target, Object item)
  {
	  if (target.equals(JcProject.CLASSPATH))
		{
		  this.addClassPath(item);
		}
	  else
	  if (target.equals(JcProject.SOURCEPATH))
		{
		  this.addSourcePath(item);
		}
	  else
	  if (target.equals(JcProject.JARFILE))
		{
		  this.addJarFile(item);
		}
	  else
	  if (target.equals(JcProject.JDKPATH))
		{
		  this.addJdkPath(item);
		}
	  else
	  if (target.equals(JcProject.BATCH))
		{
		  this.addBatchFile(item);
		}
	  else
	  if (target.equals(JcProject.EXEC))
		{
		  this.addExec(item);
		}
  }

  public void addBatchFile(Object jcBatch)
	{
    this.vecBatchFiles.add(jcBatch);

	  // Only the item that makes the list size 1 is selected automatically. Later adds leave the
	  // selection unchanged, even when it is -1.
	  if (this.vecBatchFiles.size() == 1)
    {
      this.iSelectedBatch = 0;
    }
  }

  public void addClassPath(Object jcPathFile)
	{
    this.vecClassPathes.add(jcPathFile);
  }

  public void addExec(Object jcExec)
	{
    this.vecExecs.add(jcExec);

	  if (this.vecExecs.size() == 1)
    {
      this.iSelectedExec = 0;
    }
  }

  public void addJarFile(Object jcJarFile)
	{
    this.vecJarFiles.add(jcJarFile);
  }

  public void addJdkPath(Object jcPathFile)
	{
    this.vecJdkPathes.add(jcPathFile);

	  if (this.vecJdkPathes.size() == 1)
    {
      this.iSelectedJdk = 0;
    }
  }

  public void addSourcePath(Object jcPathFile)
	{
    this.vecSourcePathes.add(jcPathFile);
  }

  /**
   * Each branch returns a new array from Vector.toArray, so changing that array does not change
   * the project, although the elements are shared.
   */
  public Object[] get(String target)
	{
	  if (target.equals(JcProject.CLASSPATH))
		{
		  return this.getClassPathes();
		}
	  else
	  if (target.equals(JcProject.SOURCEPATH))
		{
		  return this.getSourcePathes();
		}
	  else
	  if (target.equals(JcProject.JARFILE))
		{
		  return this.getJarFiles();
		}
	  else
	  if (target.equals(JcProject.JDKPATH))
		{
		  return this.getJdkPathes();
		}
	  else
	  if (target.equals(JcProject.BATCH))
		{
		  return this.getBatchFiles();
		}
	  else
	  if (target.equals(JcProject.EXEC))
		{
		  return this.getExecs();
		}

	  return null;
	}

  public Object[] getBatchFiles()
  {
    return this.vecBatchFiles.toArray();
  }

  public Object[] getClassPathes()
  {
    return this.vecClassPathes.toArray();
  }

  public JcCompileInfo getCompileInfo()
  {
    return this.compileInfo;
  }

  public String getEditorFileName()
  {
    return this.sEditorFileName;
  }

  public Object[] getExecs()
  {
    return this.vecExecs.toArray();
  }

  public Object[] getJarFiles()
  {
    return this.vecJarFiles.toArray();
  }

  public Object[] getJdkPathes()
  {
    return this.vecJdkPathes.toArray();
  }

  public Object getSelectedBatch()
  {
    if (this.iSelectedBatch > -1)
    {
      return this.vecBatchFiles.elementAt(iSelectedBatch);
    }

    return null;
  }

  public JcExec getSelectedExec()
  {
    if (this.iSelectedExec > -1)
    {
      // This throws ClassCastException if something other than a JcExec was added through addExec
      // or add(EXEC, ...).
      return (JcExec)this.vecExecs.elementAt(iSelectedExec);
    }

    return null;
  }

  public Object getSelectedJdkPath()
  {
    if (this.iSelectedJdk > -1)
    {
      return this.vecJdkPathes.elementAt(iSelectedJdk);
    }

    return null;
  }

  public Object[] getSourcePathes()
  {
    return this.vecSourcePathes.toArray();
  }


	// 保存データに無いフィールドは既定値で補って読み込む
  private void readObject(ObjectInputStream s)	throws IOException, ClassNotFoundException
	{
    // The names passed to get must match the declared field names and types. The defaults repeat
    // the field initializers, so a missing selection reads as -1 and a missing list reads as an
    // empty Vector.
    ObjectInputStream.GetField gf = s.readFields();

    this.vecClassPathes = (Vector)gf.get("vecClassPathes", new Vector());
    this.vecSourcePathes = (Vector)gf.get("vecSourcePathes", new Vector());
    this.vecJarFiles = (Vector)gf.get("vecJarFiles", new Vector());
    this.compileInfo = (JcCompileInfo)gf.get("compileInfo", new JcCompileInfo());
    this.vecJdkPathes = (Vector)gf.get("vecJdkPathes", new Vector());
    this.vecBatchFiles = (Vector)gf.get("vecBatchFiles", new Vector());
    this.vecExecs = (Vector)gf.get("vecExecs", new Vector());
    this.iSelectedJdk = gf.get("iSelectedJdk", -1);
    this.iSelectedBatch = gf.get("iSelectedBatch", -1);
    this.iSelectedExec = gf.get("iSelectedExec", -1);
    this.bMonitor = gf.get("bMonitor", false);
    this.sEditorFileName = (String)gf.get("sEditorFileName", null);
  }

  public void remove(String target, Object item)
  {
	  if (target.equals(JcProject.CLASSPATH))
		{
		  this.removeClassPath(item);
		}
	  else
	  if (target.equals(JcProject.SOURCEPATH))
		{
		  this.removeSourcePath(item);
		}
	  else
	  if (target.equals(JcProject.JARFILE))
		{
		  this.removeJarFile(item);
		}
	  else
	  if (target.equals(JcProject.JDKPATH))
		{
		  this.removeJdkPath(item);
		}
	  else
	  if (target.equals(JcProject.BATCH))
		{
		  this.removeBatchFile(item);
		}
	  else
	  if (target.equals(JcProject.EXEC))
		{
		  this.removeExec(item);
		}
  }

  public void removeBatchFile(Object jcBatch)
	{
    // The index is taken before removal, because the selection shift depends on where the item
    // was. indexOf and remove both act on the first element equal to the argument. For JcFile
    // entries, equal means the same canonical path.
    int iRemoved = this.vecBatchFiles.indexOf(jcBatch);
    this.vecBatchFiles.remove(jcBatch);
    this.iSelectedBatch = selectionAfterRemove(this.iSelectedBatch, iRemoved, this.vecBatchFiles.size());

	  // This guarantees -1 for an empty list, whatever selectionAfterRemove returned.
	  if (this.vecBatchFiles.size() == 0)
    {
      this.iSelectedBatch = -1;
    }
  }

  public void removeClassPath(Object jcPathFile)
	{
    // The class, source and jar lists have no selection to maintain, so removal is a plain
    // Vector.remove.
    this.vecClassPathes.remove(jcPathFile);
  }

  public void removeExec(Object jcExec)
	{
    int iRemoved = this.vecExecs.indexOf(jcExec);
    this.vecExecs.remove(jcExec);
    this.iSelectedExec = selectionAfterRemove(this.iSelectedExec, iRemoved, this.vecExecs.size());

    if (this.vecExecs.size() == 0)
    { // １つもなくなった
      this.iSelectedExec = -1;
    }
  }

  public void removeJarFile(Object jcJarFile)
	{
    this.vecJarFiles.remove(jcJarFile);
  }

  public void removeJdkPath(Object jcPathFile)
	{
    int iRemoved = this.vecJdkPathes.indexOf(jcPathFile);
    this.vecJdkPathes.remove(jcPathFile);
    this.iSelectedJdk = selectionAfterRemove(this.iSelectedJdk, iRemoved, this.vecJdkPathes.size());

	  if (this.vecJdkPathes.size() == 0)
    {
      this.iSelectedJdk = -1;
    }
  }

  public void removeSourcePath(Object jcPathFile)
	{
    this.vecSourcePathes.remove(jcPathFile);
  }

  public void replaceExec(int index, Object newItem)
  {
    // Overwriting keeps iSelectedExec, so if the replaced slot was selected, newItem is now
    // selected. An index at or past the end appends instead, and addExec selects that item if the
    // list was empty. A negative index reaches setElementAt, which throws.
    if (index < this.vecExecs.size())
    {
      this.vecExecs.setElementAt(newItem, index);
    }
    else
    {
      this.addExec(newItem);
    }
  }

  /**
   * The selection index after the item at iRemoved (-1 when it was not in the list) has gone,
   * leaving iSize items. Removing an item before the selection, or the selected last item, moves
   * the selection back by one, so it keeps pointing into the list.
   */
  private static int selectionAfterRemove(int iSelected, int iRemoved, int iSize)
  {
    // With [A,B,C] and C selected (2): removing A gives iRemoved 0 < 2, so the selection becomes
    // 1, still on C. Removing C gives iSize 2 == iSelected, so the selection becomes 1, on B.
    // Removing B with A selected (0) leaves 0. An item not in the list leaves the size unchanged,
    // so the selection stays.
    if ((iRemoved > -1 && iRemoved < iSelected) || iSelected == iSize)
    {
      return iSelected - 1;
    }

    return iSelected;
  }

  public void setCompileInfo(JcCompileInfo newValue)
  {
    this.compileInfo = newValue;
  }

  public void setEditorFileName(String newValue)
  {
    this.sEditorFileName = newValue;
  }

  public void setMonitor(boolean newValue)
  {
    this.bMonitor = newValue;
  }

  public void setSelectedBatch(Object item)
  {
    // indexOf returns -1 for an item that is not in the list, so selecting an unknown item clears
    // the selection.
    this.iSelectedBatch = this.vecBatchFiles.indexOf(item);
  }

  public void setSelectedExec(JcExec jcExec)
  {
    this.iSelectedExec = this.vecExecs.indexOf(jcExec);
  }

  public void setSelectedJdkPath(Object item)
  {
    this.iSelectedJdk = this.vecJdkPathes.indexOf(item);
  }

  public boolean useMonitor()
  {
    return this.bMonitor;
  }

}
