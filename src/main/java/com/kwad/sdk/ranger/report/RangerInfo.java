/*
 * Flattens a list of key/value entries plus a func_ratio_count number into one JSON object. It
 * then nests that object under a "ranger" key, so the returned JSON has a single top-level field.
 */
package com.kwad.sdk.ranger.report;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseResponse;
import com.kwad.sdk.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

@KsJson
public class RangerInfo extends BaseResponse {

  public List<RangerEntry> items;
  public int funcRatioCount;

  @Override
  public JSONObject toJson() {
    final JSONObject json = new JSONObject();
    // items must be set before this is called, because the loop reads it directly.
    for (RangerEntry entry : items) {
      JsonUtils.putValue(json, entry.key, entry.value);
    }
    JsonUtils.putValue(json, "func_ratio_count", funcRatioCount);

    final JSONObject outerJson = new JSONObject();
    JsonUtils.putValue(outerJson, "ranger", json);
    return outerJson;
  }

}
