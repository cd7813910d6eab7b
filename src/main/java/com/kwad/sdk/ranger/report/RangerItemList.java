/*
 * Wraps a list of RangerItem values as a JSON-mapped response model with no logic of its own.
 */
package com.kwad.sdk.ranger.report;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseResponse;

import java.util.List;

@KsJson
public class RangerItemList extends BaseResponse {
  public List<RangerItem> items;
}
