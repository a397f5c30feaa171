/*
 * Checks that the decoder path from Utils.getDecoder is non-null and names an existing regular
 * file.
 */
package com.st.trace.viewer.core.swtbot.tests;

import com.st.trace.viewer.core.Utils;

import java.io.File;

/**
 * Test decoder path is correctly set.
 *
 */
public class TestOstdecoderPath extends TraceViewerTest
{
  public TestOstdecoderPath()
  {
    super("ostdecoder_path",new File(""),null,false);
    this.setName("TEST: ostdecoder path");
  }

  protected void runTest() throws Throwable
  {
    String OSTDECODER=Utils.getDecoder();
    assertNotNull("OSTDECODER is null",OSTDECODER);
    File file=new File(OSTDECODER);
    // isFile is false both for a missing path and for a directory, so either fails the test.
    assertTrue("OSTDECODER does not exist or is not a file: \""+OSTDECODER+"\"",file.isFile());
  }

}
