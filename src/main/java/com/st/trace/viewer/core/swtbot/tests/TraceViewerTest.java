package com.st.trace.viewer.core.swtbot.tests;

import com.st.trace.viewer.core.swtbot.Activator;
import com.st.trace.viewer.core.swtbot.tools.BotFileTools;

import java.io.File;

import junit.framework.TestCase;

/**
 * This is the root class that defines what a Test is in this framework.
 */
public class TraceViewerTest extends TestCase
{
  /**
   * Never null-checked; passed as-is to every file lookup in the constructor.
   */
  final private String testRelPath; // path to the target test item (also used to build path of target reference and temporary copies files).
  final private boolean  needsDump;

  private File rootDir=null; // root dir of all test files (usually srcs dir).
  private File  testFile=null; // target test file path.
  private File  refFile=null; // earlier counter part (usually reference version of the target test file)
  private File  tempFile=null; // to be written file (usually temporary version of target file)
  private File  logFile=null;
  private File  errFile=null;

  /**
   * Constructs a TraceViewerTest case on a given root dir.
   *
   * @param testRelPath relative path of the target file on which test will apply.
   * @param rootdir root dir on which all relative paths will be appended.
   * @param refpath relative path of the reference file. If {@code null}, a default path is built from the target test file.
   */
  public TraceViewerTest(final String testRelPath, final File rootdir, final String refpath)
  {
    // Defaults needsDump to true.
    this(testRelPath,rootdir,refpath,true);
  }

  /**
   * Constructs a TraceViewerTest case on a given root dir.
   *
   * @param testRelPath relative path of the target file on which test will apply.
   * @param rootDir root dir on which all relative paths will be appended.
   * @param refpath relative path of the reference file. If {@code null}, a default path is built from the target test file.
   * @param needsDump assume that test file(s) has been dumped. This includes test file itself and test extra files (libs, scripts, etc.)
   */
  public TraceViewerTest(final String testRelPath, final File rootDir, final String refpath, final boolean needsDump)
  {
    this.needsDump=needsDump;

    this.testRelPath=testRelPath;

    this.rootDir=rootDir;

    // test (target objet)
    try
    {
      // When rootDir is null, every file lookup is skipped and all file fields stay null. A
      // failing lookup is only printed and leaves just its own field null, so the other files are
      // still resolved. Getters can therefore return null.
      if (this.rootDir!=null) this.testFile=BotFileTools.getTestFile(rootDir,testRelPath);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // reference file
    try
    {
      // A null refpath lets BotFileTools build a default reference path from testRelPath.
      if (rootDir!=null) this.refFile=BotFileTools.getRefFile(rootDir,refpath,testRelPath);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // tmp file
    try
    {
      if (rootDir!=null) this.tempFile=BotFileTools.getTempFile(testRelPath);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // log file
    try
    {
      if (rootDir!=null) this.logFile=BotFileTools.getLogFile(testRelPath);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // error file
    try
    {
      if (rootDir!=null) this.errFile=BotFileTools.getErrorFile(testRelPath);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /*
   * (non-Javadoc)
   * @see junit.framework.TestCase#setUp()
   */
  protected void setUp () throws Exception
  {
    // Resetting both before and after each test keeps one test's open views or dialogs from
    // leaking into the next.
    Activator.getBot().resetWorkbench();
  }

  /*
   * (non-Javadoc)
   * @see junit.framework.TestCase#tearDown()
   */
  protected void tearDown() throws Exception
  {
    Activator.getBot().resetWorkbench();
  }

  /**
   * Gets the root dir on which all file paths are made.
   *
   * @return the root directory.
   */
  public File getRootDir()
  {
    return this.rootDir;
  }

  /**
   *  Gets the relative path of the target file on which test will apply.
   */
  public String getRelPath()
  {
    return this.testRelPath;
  }

  /**
   * Gets the target test file.
   *
   */
  public File getTestFile()
  {
    return this.testFile;
  }

  /**
   * Gets  the reference file (usualluy used test comparison basis).
   *
   */
  public File getRefFile()
  {
    return this.refFile;
  }

  /**
   *
   * Gets the temporary file (usually used for test to-be-checked version).
   */
  public File getTempFile()
  {
    return this.tempFile;
  }

  /**
   * Gets the log file (collect decoder stderr for investigations).
   */
  public File getLogFile()
  {
    return this.logFile;
  }
  /**
   * Gets the error file (used to store errors).
   */
  public File getErrFile()
  {
    return this.errFile;
  }

  /**
   *
   * Says whether if test file(s) has been dumped.
   */
  public boolean needsDump()
  {
    // Set at construction and never changed afterwards.
    return this.needsDump;
  }


}
