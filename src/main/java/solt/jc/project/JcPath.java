/*
 * A JcFile subtype with no state of its own; JcFileFactory creates it for any directory.
 */
package solt.jc.project;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class JcPath extends JcFile
  implements Serializable
{
  public static final long serialVersionUID = 1L;

  public JcPath(File file) throws IOException
  {
    super(file);
  }
}
