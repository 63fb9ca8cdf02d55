/*
 * Chooses the JcFile subtype for a file. Directories are checked first, then the name suffix.
 */
package solt.jc.project;

import java.io.File;
import java.io.IOException;

/**
 * ファクトリークラス
 * 
 */
public class JcFileFactory
{
  public static JcFile create(File file) throws IOException
  {
    if (file.isDirectory() == true)
    {
      return new JcPath(file);
    }

    String fileName = file.getName();
    if (fileName.endsWith(".jar"))
    {
      return new JcJar(file);
    }
    if (fileName.endsWith(".java"))
    {
      return new JcSource(file);
    }
    if (fileName.endsWith(".class"))
    {
      return new JcClass(file);
    }
    if (fileName.endsWith(".bat"))
    {
      return new JcBatch(file);
    }

    // Any other suffix gives null, so callers must check. endsWith is case-sensitive, so "A.JAR"
    // also yields null.
    return null;
  }
}
