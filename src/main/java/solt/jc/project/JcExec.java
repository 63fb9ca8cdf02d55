/*
 * Describes one runnable entry: a display name, a class name, and separate arrays of parameters
 * and options. The setters turn a null array into an empty one, so the array getters never return
 * null. copy builds an independent instance, and toString yields the name, so list displays show
 * sName.
 */
package solt.jc.project;

import java.io.Serializable;

public class JcExec
  implements Serializable
{
  public static final long serialVersionUID = 1L;
  protected String sName;
  protected String sClassName;
  protected String[] asParams = new String[0];
  protected String[] asOption = new String[0];

  public JcExec()
  {
  }

  /**
   * Copies both arrays element by element, so editing the copy's arrays leaves this object's
   * arrays unchanged. The String elements themselves are shared.
   */
  public JcExec copy()
  {
    JcExec exec = new JcExec();

    exec.setName(this.sName);
    exec.setClassName(this.sClassName);

    String[] strs = new String[this.asParams.length];
    for (int i = 0; i < strs.length; i++)
    {
      strs[i] = this.asParams[i];
    }
    exec.setParams(strs);

    strs = new String[this.asOption.length];
    for (int i = 0; i < strs.length; i++)
    {
      strs[i] = this.asOption[i];
    }
    exec.setOptions(strs);

    return exec;
  }

  // getter
  public String getClassName()
  {
    return sClassName;
  }
  public String getName()
  {
    return sName;
  }
  public String[] getOptions()
  {
    return asOption;
  }
  public String[] getParams()
  {
    return asParams;
  }

  // setter
  public void setClassName(String newValue)
  {
    sClassName = newValue;
  }
  public void setName(String newValue)
  {
    sName = newValue;
  }
  /**
   * The given array is stored as is, not copied, so a caller that later changes it also changes
   * this entry.
   */
  public void setOptions(String[] newValues)
  {
    if (newValues == null)
    {
      asOption = new String[0];
    }
    else
    {
      asOption = newValues;
    }
  }
  public void setParams(String[] newValues)
  {
    if (newValues == null)
    {
      asParams = new String[0];
    }
    else
    {
      asParams = newValues;
    }
  }

  /**
   * Returns null when no name has been set.
   */
  public String toString()
  {
    return this.sName;
  }
}
