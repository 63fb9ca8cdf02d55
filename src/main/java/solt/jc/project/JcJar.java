/*
 * A JcFile subtype with no state of its own; JcFileFactory creates it for names ending in .jar.
 */
package solt.jc.project;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class JcJar extends JcFile
  implements Serializable
{
  public static final long serialVersionUID = 1L;

  public JcJar(File file) throws IOException
  {
    super(file);
  }
}
