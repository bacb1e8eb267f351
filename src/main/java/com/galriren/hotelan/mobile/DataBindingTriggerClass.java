/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.galriren.hotelan.mobile;

public class DataBindingTriggerClass {}
