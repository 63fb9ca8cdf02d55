/*
 * Wraps a path as a serializable project entry. It captures the file name, the canonical path and
 * kind flags once, at construction, so later changes on disk are not reflected. The constructor
 * resolves the canonical path, which can throw IOException, and then setKind marks root, floppy,
 * file or directory. equals and hashCode both use the canonical path, so entries built from
 * different spellings of one path compare equal. JcProject's Vector-based remove and indexOf
 * depend on this.
 */
package solt.jc.project;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import solt.dirfile.DirFileInfo;
import solt.system.SoltSystemInfo;

public class JcFile implements Serializable
{
  public static final long serialVersionUID = 1L;
  protected String sFileName;
  protected String sFullPath;

  // attr
  protected boolean bFloppy;
  protected boolean bRoot;
  protected boolean bDirectory;
  protected boolean bFile;

  public JcFile(File file) throws IOException
  {
    this.sFileName = file.getName();
    this.sFullPath = file.getCanonicalPath();

    this.bFloppy = false;
    this.bRoot = false;
    this.bDirectory = false;
    this.bFile = false;

    setKind(file);
  }

  /**
   * The comparison is by canonical path only, so a JcSource and a JcClass with the same path would
   * be equal.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof JcFile))
    {
      return false;
    }

    JcFile jcFile = (JcFile)obj;
    return this.sFullPath.equals(jcFile.getFullPath());
  }

  public String getFullPath()
  {
    return this.sFullPath;
  }

  public String getName()
  {
    return this.sFileName;
  }

  public int hashCode()
  {
    return this.sFullPath.hashCode();
  }

  public boolean isDirectory()
  {
    return this.bDirectory;
  }

  public boolean isFile()
  {
    return this.bFile;
  }

  public boolean isFloppy()
  {
    return this.bFloppy;
  }

  public boolean isRoot()
  {
    return this.bRoot;
  }

  /**
   * A root is matched against each entry of DirFileInfo.getRoots, and its name becomes the root's
   * full string, since File.getName gives an empty name for a root. A root can also be marked as a
   * directory, and a path that does not exist gets neither bFile nor bDirectory.
   */
  protected void setKind(File file)
  {
    if (file == null)
    {
      return;
    }

    File[] roots = DirFileInfo.getRoots();
    int iMax = roots.length;
    for (int i = 0; i < iMax; i++)
    {
      if (file.compareTo(roots[i]) == 0)
      {
        // On Windows, the first root in the returned order is the one flagged as a floppy.
        if (i == 0 && SoltSystemInfo.isWindows())
        {
          this.bFloppy = true;
        }

        this.bRoot = true;
        this.sFileName = file.toString();

        break;
      }
    }

    if (file.isFile())
    {
      this.bFile = true;
    }
    else if (file.isDirectory() == true)
    {
      this.bDirectory = true;
    }
  }

  public String toString()
  {
    return getFullPath();
  }
}
