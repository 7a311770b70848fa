package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph API response. Without a server it carries nothing.
 */
public class GraphResponse {
}
