package com.facebook;

/**
 * Stand-in for the Facebook sign-in service's reply to a profile request.
 */
public class GraphResponse {
}
