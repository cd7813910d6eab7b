/*
 * Declares a service that returns the cache file for a key and writes string content to a named
 * file in a directory.
 */
package com.kwad.sdk.service.api;

import java.io.File;

public interface FileCacheService {
  File getCacheFile(String key);

  void saveData(boolean curt, String dirPath, String filename, String content);
}
