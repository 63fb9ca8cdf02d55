/*
 * Holds the compiler settings of a project as plain serializable fields, read and written through
 * getters and setters with no checks. Most fields carry a trailing comment naming the command-line
 * option it stands for. The encoding is held in two parts: a flag saying whether it is used and a
 * name, which are set separately.
 */
package solt.jc.project;

import java.io.Serializable;

public class JcCompileInfo
  implements Serializable
{
  public static final long serialVersionUID = 1L;

  /**
   * String fields start empty rather than null, so callers can test them with length or equals
   * without a null check.
   */
  protected String sSourcePath = "";				// -sourcepath <パス>
  protected String sOutputPath = "";				// -d <ディレクトリ>
  protected String sFile = "";						// コンパイル対象ファイル
  protected boolean bDebug = false;
  protected boolean bOptimize = false;				// -O
  protected boolean bNowarn = false;				// -nowarn
  protected boolean bVerbose = false;				// -verbose
  protected boolean bDeprecation = false;                       // -deprecation
  /**
   * Only this flag turns the encoding on; sEncoding keeps its "SJIS" default even while bEncoding
   * is false.
   */
  protected boolean bEncoding = false;                          // -encoding <文字コード名>
  protected String sEncoding = "SJIS";


	/**
	 * コンストラクタ
	 */
  public JcCompileInfo()
  {
  }

  // getter
  public String getEncoding()
  {
    return sEncoding;
  }
  public String getFile()
  {
    return sFile;
  }
  public String getOutputPath()
  {
    return sOutputPath;
  }
  public String getSourcePath()
  {
    return sSourcePath;
  }
  public boolean isDebug()
  {
    return bDebug;
  }
  public boolean isDeprecation()
  {
    return bDeprecation;
  }
  public boolean isEncoding()
  {
    return bEncoding;
  }
  public boolean isNowarn()
  {
    return bNowarn;
  }
  public boolean isOptimize()
  {
    return bOptimize;
  }
  public boolean isVerbose()
  {
    return bVerbose;
  }

  // setter
  public void setDebug(boolean newValue)
  {
    bDebug = newValue;
  }
  public void setDeprecation(boolean newValue)
  {
    bDeprecation = newValue;
  }
  /**
   * This overload sets only the encoding name; the boolean overload below sets only the flag, so
   * enabling an encoding takes both calls.
   */
  public void setEncoding(String newFile)
  {
    sEncoding = newFile;
  }
  public void setEncoding(boolean newValue)
  {
    bEncoding = newValue;
  }
  public void setFile(String newFile)
  {
    sFile = newFile;
  }
  public void setNowarn(boolean newValue)
  {
    bNowarn = newValue;
  }
  public void setOptimize(boolean newValue)
  {
    bOptimize = newValue;
  }
  public void setOutputPath(String newFile)
  {
    sOutputPath = newFile;
  }
  public void setSourcePath(String newFile)
  {
    sSourcePath = newFile;
  }
  public void setVerbose(boolean newValue)
  {
    bVerbose = newValue;
  }
}
