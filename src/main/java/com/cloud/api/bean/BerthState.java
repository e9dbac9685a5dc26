/*
 * No fields here; only its type sets it apart from other beans.
 */
package com.cloud.api.bean;

public class BerthState extends BaseBean {
}
