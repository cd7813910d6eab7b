/*
 * Declares stream-handling settings (a compression flag, a buffer size and a retry limit) and a
 * hook that wraps an input stream.
 */
package com.kwad.sdk.service.api;

import java.io.InputStream;

public interface StreamWrapper {

  boolean isCompressEnabled();

  int getBufferSize();

  InputStream wrapInputStream(InputStream inputStream);

  int getMaxRetry();
}
