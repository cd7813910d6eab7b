/*
 * Forwards a throwable to whatever exception gatherer the service provider returns, and drops it
 * silently when none is registered.
 */
package com.kwad.sdk.service;

import com.kwad.sdk.service.api.ExceptionGatherer;

public final class CrashReporter {

  /**
   * 将异常交给已注册的异常收集服务
   */
  public static void gatherException(Throwable throwable) {
    final ExceptionGatherer gatherer = ServiceProvider.get(ExceptionGatherer.class);
    if (gatherer != null) {
      gatherer.gatherException(throwable);
    }
  }
}
