/*
 * Field-less bean that shares its simple name with java.util.Collection, so one of the two must be
 * fully qualified wherever both are used.
 */
package com.cloud.api.bean;

public class Collection extends BaseBean {
}
