/*
 * Declares a service that queries a status by string key and renders an ad template, both within a
 * context.
 */
package com.kwad.sdk.service.api;

import android.content.Context;

import com.kwad.sdk.core.response.model.AdTemplate;

public interface AdTemplateService {
  int queryStatus(Context context, String key);

  void renderTemplate(Context context, AdTemplate template);
}
