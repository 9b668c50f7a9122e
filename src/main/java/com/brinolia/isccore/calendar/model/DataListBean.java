/*
 * Serializable class that declares no fields or methods.
 */
package com.brinolia.isccore.calendar.model;

import java.io.Serializable;

public class DataListBean implements Serializable {

}
