package com.raldador.youzi.http.result;

/**
 * The name ApiService uses for the form-endpoint envelope. It adds nothing to ApiResult, so a
 * BaseResult can be mapped wherever an ApiResult is expected.
 */
public class BaseResult<T> extends ApiResult<T> {
}
