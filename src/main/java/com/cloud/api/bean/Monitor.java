/*
 * Bean without fields; Gson produces an empty instance for it.
 */
package com.cloud.api.bean;

public class Monitor extends BaseBean {
}
