/*
 * Holds one code/name pair as a JSON-mapped response model with no logic of its own.
 */
package com.kwad.sdk.ranger.report;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseResponse;

@KsJson
public class RangerItem extends BaseResponse {
  public String code;
  public String name;
}
