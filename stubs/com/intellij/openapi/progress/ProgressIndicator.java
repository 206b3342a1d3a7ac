// Stand-in for the IDE's ProgressIndicator: only its cancel flag.
package com.intellij.openapi.progress;

public class ProgressIndicator {
  private volatile boolean myCanceled;

  public void cancel() {
    myCanceled = true;
  }

  public boolean isCanceled() {
    return myCanceled;
  }
}
