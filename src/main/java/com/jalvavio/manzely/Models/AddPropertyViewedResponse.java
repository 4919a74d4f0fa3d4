package com.jalvavio.manzely.Models;

/**
 * Reply to recording a property view; the same ResultCode/ResultDesc pair as LikeResponse.
 */
public class AddPropertyViewedResponse extends LikeResponse {
}
