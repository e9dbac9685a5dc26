/*
 * No declared fields; Gson skips every JSON member when it parses into this type.
 */
package com.cloud.api.bean;

public class BargainInfo extends BaseBean {
}
